/*
 * Static helpers that turn Bundleable objects into Bundles and back, for single values, lists and
 * SparseArrays. A Bundleable.Creator rebuilds each item. When the input is null, restore methods
 * return the caller's default or null.
 */
package unnamed;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Utility methods for working with {@link Bundle Bundles}. */
public final class BundleUtils {

  private BundleUtils() {}

  /**
   * Sets the class loader of {@code bundle} to the class loader of this class if {@code bundle} is
   * not null.
   */
  public static void applyClassLoader(@Nullable Bundle bundle) {
    if (bundle != null) {
      // Lets the bundle resolve classes visible to the loader of BundleUtils when it unmarshals
      // its contents; a null bundle is skipped.
      bundle.setClassLoader(Util.castNonNull(BundleUtils.class.getClassLoader()));
    }
  }

  public static <T extends Bundleable> T restoreOr(
      Bundleable.Creator<T> creator, @Nullable Bundle bundle, T defaultValue) {
    // The default is returned only for a null bundle; a non-null bundle is always passed to the
    // creator.
    if (bundle != null) {
      defaultValue = creator.fromBundle(bundle);
    }
    return defaultValue;
  }

  public static <T extends Bundleable> SparseArray<T> restoreSparseArray(
      Bundleable.Creator<T> creator, @Nullable SparseArray<Bundle> bundleSparseArray, SparseArray<T> defaultValue) {
    // Null input returns the default as given; otherwise the keys are kept, so keys 3 and 7 map to
    // the items restored from the bundles at 3 and 7.
    if (bundleSparseArray == null) {
      return defaultValue;
    }
    SparseArray<T> sparseArray = new SparseArray<>(bundleSparseArray.size());
    for (int i = 0; i < bundleSparseArray.size(); i++) {
      sparseArray.put(bundleSparseArray.keyAt(i), creator.fromBundle(bundleSparseArray.valueAt(i)));
    }
    return sparseArray;
  }

  public static <T extends Bundleable> ImmutableList<T> restoreImmutableList(
      Bundleable.Creator<T> creator, List<Bundle> bundleList) {
    ImmutableList.Builder<T> builder = ImmutableList.builder();
    for (int i = 0; i < bundleList.size(); i++) {
      // A null element makes checkNotNull throw, so the whole restore fails instead of skipping
      // that element.
      builder.add(creator.fromBundle(Assertions.checkNotNull(bundleList.get(i))));
    }
    return builder.build();
  }

  /**
   * Converts items in list order; a null item fails on its toBundle call.
   */
  public static <T extends Bundleable> ImmutableList<Bundle> toBundleList(List<T> singleBundleList) {
    ImmutableList.Builder<Bundle> builder = ImmutableList.builder();
    for (int i = 0; i < singleBundleList.size(); i++) {
      builder.add(singleBundleList.get(i).toBundle());
    }
    return builder.build();
  }

  @Nullable
  public static Bundle toBundleOrNull(@Nullable Bundleable bundleable) {
    return bundleable == null ? null : bundleable.toBundle();
  }

  public static <T extends Bundleable> SparseArray<Bundle> toBundleSparseArray(SparseArray<T> sparseArray) {
    SparseArray<Bundle> bundleSparseArray = new SparseArray<>(sparseArray.size());
    for (int i = 0; i < sparseArray.size(); i++) {
      bundleSparseArray.put(sparseArray.keyAt(i), sparseArray.valueAt(i).toBundle());
    }
    return bundleSparseArray;
  }

  /**
   * Returns a mutable ArrayList sized to the collection, filled in its iteration order.
   */
  public static <T extends Bundleable> ArrayList<Bundle> toBundleArrayList(Collection<T> list) {
    ArrayList<Bundle> bundleList = new ArrayList<>(list.size());
    for (T bundleable : list) {
      bundleList.add(bundleable.toBundle());
    }
    return bundleList;
  }

  public static <T extends Bundleable> List<T> restoreListOr(
      Bundleable.Creator<T> creator, @Nullable List<Bundle> bundleList, List<T> defaultValue) {
    // A non-null list yields an ImmutableList, so the result can be modified only when it is the
    // caller's own default.
    return bundleList != null ? restoreImmutableList(creator, bundleList) : defaultValue;
  }

  @Nullable
  public static <T extends Bundleable> T restoreOrNull(
      Bundleable.Creator<T> creator, @Nullable Bundle bundle) {
    return bundle == null ? null : creator.fromBundle(bundle);
  }
}
