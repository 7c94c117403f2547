/*
 * Binds the video-community layout, which is rooted in a ConstraintLayout. bind fetches the close
 * image, the preview image and the list in that order and keeps them as final fields. If any one
 * is absent, it throws a NullPointerException carrying that view's resource name, so a returned
 * binding always holds all three references.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sunny.qtbz.R;

import unnamed.StringDecoder;

public final class ActivityLayoutVideoCommunityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgPreView;

  @NonNull
  public final RecyclerView rcvList;

  private ActivityLayoutVideoCommunityBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView imgClose, @NonNull ImageView imgPreView, @NonNull RecyclerView rcvList) {
    this.root = root;
    this.imgClose = imgClose;
    this.imgPreView = imgPreView;
    this.rcvList = rcvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLayoutVideoCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutVideoCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind sees the layout's own top view. With attachToParent true it
    // is then added to parent, which must not be null in that case.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_layout_video_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutVideoCommunityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.imgClose;
      ImageView imgClose = (ImageView) rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgPreView;
      ImageView imgPreView = (ImageView) rootView.findViewById(id);
      if (imgPreView == null) {
        break missingId;
      }

      id = R.id.rcvList;
      // The list is only looked up here; this binding sets no adapter or layout manager on it.
      RecyclerView rcvList = (RecyclerView) rootView.findViewById(id);
      if (rcvList == null) {
        break missingId;
      }

      return new ActivityLayoutVideoCommunityBinding((ConstraintLayout) rootView, imgClose,
          imgPreView, rcvList);
    }
    // Reached only through a break, with id set to the first of imgClose, imgPreView and rcvList
    // that findViewById could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
