/*
 * Binds the activity_magic2 layout, which holds an ad container and two included sub-layouts. bind
 * finds the container, then finds each include by id and wraps it in its own binding class.
 * Callers therefore reach an include's children through includeTitle and tabLayoutInclude rather
 * than through raw views. A missing view at any step stops the build with a NullPointerException
 * naming it.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sunny.qtbz.R;

import unnamed.StringDecoder;

public final class ActivityMagic2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout flDetailVideoAd;

  /**
   * Holds the binding object built from the included view rather than the View itself.
   */
  @NonNull
  public final ViewCommentTitleBinding includeTitle;

  @NonNull
  public final BaseTabLayoutBinding tabLayoutInclude;

  private ActivityMagic2Binding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout flDetailVideoAd, @NonNull ViewCommentTitleBinding includeTitle,
      @NonNull BaseTabLayoutBinding tabLayoutInclude) {
    this.root = root;
    this.flDetailVideoAd = flDetailVideoAd;
    this.includeTitle = includeTitle;
    this.tabLayoutInclude = tabLayoutInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMagic2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMagic2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_magic2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMagic2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.flDetailVideoAd;
      FrameLayout flDetailVideoAd = (FrameLayout) rootView.findViewById(id);
      if (flDetailVideoAd == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.includeTitle;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The null check above runs first, so the child bind is only ever given a view that was
      // found. Any failure inside it comes from that child binding, not from this method.
      ViewCommentTitleBinding binding_includeTitle = ViewCommentTitleBinding.bind(includeTitle);

      id = com.dalritro.pipi.wallpaper.R.id.tabLayoutInclude;
      View tabLayoutInclude = rootView.findViewById(id);
      if (tabLayoutInclude == null) {
        break missingId;
      }
      // The tab include follows the same steps of look up, check, then wrap, so both child
      // bindings exist before the constructor runs.
      BaseTabLayoutBinding binding_tabLayoutInclude = BaseTabLayoutBinding.bind(tabLayoutInclude);

      return new ActivityMagic2Binding((ConstraintLayout) rootView, flDetailVideoAd,
          binding_includeTitle, binding_tabLayoutInclude);
    }
    // Here id can be the ad container's id or the id of either included view, whichever lookup
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
