/*
 * View binding for the tab page layout, holding its more-options icon, TabLayout and ViewPager2.
 * Inflating always goes through bind, which looks the three views up in that order and either
 * returns the holder or throws naming the first one it could not find.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritro.pipi.wallpaper.R;
import com.google.android.material.tabs.TabLayout;

import unnamed.StringDecoder;

public final class BaseTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView baseTabMoreOptionsIcon;

  @NonNull
  public final TabLayout baseTabLayout;

  @NonNull
  public final ViewPager2 baseTabViewPager;

  private BaseTabLayoutBinding(@NonNull LinearLayout root, @NonNull ImageView baseTabMoreOptionsIcon,
      @NonNull TabLayout baseTabLayout, @NonNull ViewPager2 baseTabViewPager) {
    this.root = root;
    this.baseTabMoreOptionsIcon = baseTabMoreOptionsIcon;
    this.baseTabLayout = baseTabLayout;
    this.baseTabViewPager = baseTabViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BaseTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the return value the layout root even
    // when a parent is given.
    View root = inflater.inflate(R.layout.base_tab_layout, parent, false);
    // A null parent with attachToParent set fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseTabLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run icon, tab bar, pager; if both the tab bar and the pager are absent, only the tab
    // bar's name is reported.
    missingId: {
      id = R.id.baseTabMoreOptionsIcon;
      ImageView baseTabMoreOptionsIcon = (ImageView) rootView.findViewById(id);
      if (baseTabMoreOptionsIcon == null) {
        break missingId;
      }

      id = R.id.baseTabLayout;
      TabLayout baseTabLayout = (TabLayout) rootView.findViewById(id);
      if (baseTabLayout == null) {
        break missingId;
      }

      id = R.id.baseTabViewPager;
      ViewPager2 baseTabViewPager = (ViewPager2) rootView.findViewById(id);
      if (baseTabViewPager == null) {
        break missingId;
      }

      // rootView must be this layout's LinearLayout root or the cast fails.
      return new BaseTabLayoutBinding((LinearLayout) rootView, baseTabMoreOptionsIcon, baseTabLayout,
          baseTabViewPager);
    }
    // getResourceName turns the failed id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
