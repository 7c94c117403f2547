/*
 * Binds the activity_magic_elements layout and keeps the choose text, the VIP label image and the
 * elements list. The inflate overloads create the tree and pass it through bind, which checks the
 * three views in order. It either returns a full binding or throws a NullPointerException naming
 * the first view that is absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActivityMagicElementsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView chooseTextView;

  @NonNull
  public final ImageView labelVip;

  @NonNull
  public final RecyclerView recyclerViewElements;

  private ActivityMagicElementsBinding(@NonNull ConstraintLayout root,
      @NonNull TextView chooseTextView, @NonNull ImageView labelVip,
      @NonNull RecyclerView recyclerViewElements) {
    this.root = root;
    this.chooseTextView = chooseTextView;
    this.labelVip = labelVip;
    this.recyclerViewElements = recyclerViewElements;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMagicElementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMagicElementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the view returned is the layout's own root. Attaching with
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_magic_elements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMagicElementsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.chooseTextView;
      TextView chooseTextView = (TextView) rootView.findViewById(id);
      if (chooseTextView == null) {
        break missingId;
      }

      // The layout id and chooseTextView come from the imported com.dalritro.pipi.wallpaper.R,
      // while labelVip and recyclerViewElements are read from com.sunny.qtbz.R. findViewById
      // matches only the plain int, so each value must equal the id used in the inflated tree.
      id = com.sunny.qtbz.R.id.labelVip;
      ImageView labelVip = (ImageView) rootView.findViewById(id);
      if (labelVip == null) {
        break missingId;
      }

      id = com.sunny.qtbz.R.id.recyclerViewElements;
      RecyclerView recyclerViewElements = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewElements == null) {
        break missingId;
      }

      return new ActivityMagicElementsBinding((ConstraintLayout) rootView, chooseTextView, labelVip,
          recyclerViewElements);
    }
    // id names chooseTextView, labelVip or recyclerViewElements, whichever check broke first.
    // getResourceName resolves it through rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
