/*
 * View binding for the widget configure layout: inflate builds the layout and bind looks up the
 * add button and the text field by id, returning a holder with both or throwing when either is
 * absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class AppWidget1ConfigureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button addButton;

  @NonNull
  public final EditText appwidgetText;

  private AppWidget1ConfigureBinding(@NonNull LinearLayout root, @NonNull Button addButton,
      @NonNull EditText appwidgetText) {
    this.root = root;
    this.addButton = addButton;
    this.appwidgetText = appwidgetText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppWidget1ConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidget1ConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout's own root, not the
    // parent; attaching happens separately below.
    View root = inflater.inflate(R.layout.app_widget1_configure, parent, false);
    // attachToParent true with a null parent throws at addView; the one-argument inflate passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidget1ConfigureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.add_button;
      Button addButton = (Button) rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.appwidget_text;
      EditText appwidgetText = (EditText) rootView.findViewById(id);
      if (appwidgetText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new AppWidget1ConfigureBinding((LinearLayout) rootView, addButton, appwidgetText);
    }
    // The message ends with the resource name of the first missing id, e.g. the text field's when
    // only the button was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
