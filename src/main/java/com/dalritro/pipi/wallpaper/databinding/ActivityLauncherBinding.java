/*
 * Wraps the inflated launch-screen layout and keeps direct references to its eleven child views,
 * so callers don't repeat findViewById lookups. Both inflate overloads build the view tree and
 * then hand it to bind; callers that already have the tree call bind directly. bind looks up every
 * child in a fixed order and builds the object only when all of them are present. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sunny.qtbz.R;
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar;

import unnamed.StringDecoder;

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout flLaunch4Ad;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView ivAppName;

  @NonNull
  public final ImageView ivAppSubTitle;

  @NonNull
  public final ConstraintLayout llLaunchAd;

  @NonNull
  public final LaunchProgressBar progressLaunch;

  @NonNull
  public final RelativeLayout rlLogo4Ad;

  /**
   * space1, space2 and viewBg are typed as plain View, so bind fetches them without a cast and
   * accepts any view class with that id.
   */
  @NonNull
  public final View space1;

  @NonNull
  public final View space2;

  @NonNull
  public final TextView tvOpenVip4Ad;

  @NonNull
  public final View viewBg;

  private ActivityLauncherBinding(@NonNull FrameLayout root, @NonNull FrameLayout flLaunch4Ad,
      @NonNull ImageView img1, @NonNull ImageView ivAppName, @NonNull ImageView ivAppSubTitle,
      @NonNull ConstraintLayout llLaunchAd, @NonNull LaunchProgressBar progressLaunch,
      @NonNull RelativeLayout rlLogo4Ad, @NonNull View space1, @NonNull View space2,
      @NonNull TextView tvOpenVip4Ad, @NonNull View viewBg) {
    this.root = root;
    this.flLaunch4Ad = flLaunch4Ad;
    this.img1 = img1;
    this.ivAppName = ivAppName;
    this.ivAppSubTitle = ivAppSubTitle;
    this.llLaunchAd = llLaunchAd;
    this.progressLaunch = progressLaunch;
    this.rlLogo4Ad = rlLogo4Ad;
    this.space1 = space1;
    this.space2 = space2;
    this.tvOpenVip4Ad = tvOpenVip4Ad;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so the returned view is the layout's
    // own top view, while a given parent still supplies layout params. Attaching, when asked for,
    // is done by hand next and needs a non-null parent, because a null parent with attachToParent
    // true fails on addView.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top view of activity_launcher. It is cast to FrameLayout at the end, so
   * any other root type fails with ClassCastException even when all the children exist.
   */
  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Trace: if flLaunch4Ad is found but img1 is not, id already holds the img1 id when the block
    // exits, and none of the later lookups run.
    missingId: {
      id = R.id.flLaunch4Ad;
      FrameLayout flLaunch4Ad = (FrameLayout) rootView.findViewById(id);
      if (flLaunch4Ad == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.img1;
      ImageView img1 = (ImageView) rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.ivAppName;
      ImageView ivAppName = (ImageView) rootView.findViewById(id);
      if (ivAppName == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.ivAppSubTitle;
      ImageView ivAppSubTitle = (ImageView) rootView.findViewById(id);
      if (ivAppSubTitle == null) {
        break missingId;
      }

      id = R.id.llLaunchAd;
      ConstraintLayout llLaunchAd = (ConstraintLayout) rootView.findViewById(id);
      if (llLaunchAd == null) {
        break missingId;
      }

      id = R.id.progressLaunch;
      LaunchProgressBar progressLaunch = (LaunchProgressBar) rootView.findViewById(id);
      if (progressLaunch == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.rlLogo4Ad;
      RelativeLayout rlLogo4Ad = (RelativeLayout) rootView.findViewById(id);
      if (rlLogo4Ad == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.space1;
      View space1 = rootView.findViewById(id);
      if (space1 == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.space2;
      View space2 = rootView.findViewById(id);
      if (space2 == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.tvOpenVip4Ad;
      TextView tvOpenVip4Ad = (TextView) rootView.findViewById(id);
      if (tvOpenVip4Ad == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.viewBg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      return new ActivityLauncherBinding((FrameLayout) rootView, flLaunch4Ad, img1, ivAppName,
          ivAppSubTitle, llLaunchAd, progressLaunch, rlLogo4Ad, space1, space2, tvOpenVip4Ad,
          viewBg);
    }
    // getResourceName turns the int id into a readable name ending in id/ and the entry name, such
    // as id/img1, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
