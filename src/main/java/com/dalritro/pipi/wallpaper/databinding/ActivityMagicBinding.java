/*
 * Binds the activity_magic layout: a title include, a refreshable list, an ad container, and a
 * no-network block made of a container, an image and two text views. bind walks the eight ids in
 * field order and wraps the title include in ViewCommentTitleBinding. Only when all eight are
 * found does it pass them, with the root cast to ConstraintLayout, to the private constructor. The
 * first missing id ends the walk and is reported in a NullPointerException, so no partial binding
 * is returned.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunny.qtbz.R;

import unnamed.StringDecoder;

public final class ActivityMagicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * clNoNetRoot, imgNoNet, tvNoNet1 and tvNoNet2 are kept as separate fields. The binding never
   * shows or hides them, so their visibility is whatever the layout and the caller set.
   */
  @NonNull
  public final ConstraintLayout clNoNetRoot;

  @NonNull
  public final FrameLayout flDetailVideoAd;

  @NonNull
  public final ImageView imgNoNet;

  @NonNull
  public final ViewCommentTitleBinding includeTitle;

  @NonNull
  public final RecyclerView recyclerViewMagic;

  /**
   * findViewById searches the whole subtree under rootView. The list is therefore found by its own
   * id wherever it sits, including inside this refresh layout, and both are stored separately.
   */
  @NonNull
  public final SmartRefreshLayout refreshMagic;

  @NonNull
  public final TextView tvNoNet1;

  @NonNull
  public final TextView tvNoNet2;

  private ActivityMagicBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clNoNetRoot, @NonNull FrameLayout flDetailVideoAd,
      @NonNull ImageView imgNoNet, @NonNull ViewCommentTitleBinding includeTitle,
      @NonNull RecyclerView recyclerViewMagic, @NonNull SmartRefreshLayout refreshMagic,
      @NonNull TextView tvNoNet1, @NonNull TextView tvNoNet2) {
    this.root = root;
    this.clNoNetRoot = clNoNetRoot;
    this.flDetailVideoAd = flDetailVideoAd;
    this.imgNoNet = imgNoNet;
    this.includeTitle = includeTitle;
    this.recyclerViewMagic = recyclerViewMagic;
    this.refreshMagic = refreshMagic;
    this.tvNoNet1 = tvNoNet1;
    this.tvNoNet2 = tvNoNet2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMagicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the layout's top view. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_magic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMagicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.clNoNetRoot;
      ConstraintLayout clNoNetRoot = (ConstraintLayout) rootView.findViewById(id);
      if (clNoNetRoot == null) {
        break missingId;
      }

      id = R.id.flDetailVideoAd;
      FrameLayout flDetailVideoAd = (FrameLayout) rootView.findViewById(id);
      if (flDetailVideoAd == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.imgNoNet;
      ImageView imgNoNet = (ImageView) rootView.findViewById(id);
      if (imgNoNet == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.includeTitle;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The include is wrapped as soon as it is found, before the remaining lookups. Its child
      // binding is therefore built even when a later view turns out to be missing and bind then
      // throws.
      ViewCommentTitleBinding binding_includeTitle = ViewCommentTitleBinding.bind(includeTitle);

      id = R.id.recyclerViewMagic;
      RecyclerView recyclerViewMagic = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewMagic == null) {
        break missingId;
      }

      id = R.id.refreshMagic;
      SmartRefreshLayout refreshMagic = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshMagic == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvNoNet1;
      TextView tvNoNet1 = (TextView) rootView.findViewById(id);
      if (tvNoNet1 == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvNoNet2;
      TextView tvNoNet2 = (TextView) rootView.findViewById(id);
      if (tvNoNet2 == null) {
        break missingId;
      }

      return new ActivityMagicBinding((ConstraintLayout) rootView, clNoNetRoot, flDetailVideoAd,
          imgNoNet, binding_includeTitle, recyclerViewMagic, refreshMagic, tvNoNet1, tvNoNet2);
    }
    // Shared exit for all eight null checks. id still holds the value assigned just before the
    // lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
