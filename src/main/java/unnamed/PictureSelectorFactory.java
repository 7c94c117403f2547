/*
 * Serves as the entry point for media selection. It keeps soft references to a host Activity and
 * an optional Fragment, and passes itself to image, video, audio, preview and camera builders. Its
 * static helpers store a LocalMedia list in an Intent and read it back under the key
 * "extra_result_media".
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public final class PictureSelectorFactory {
    /**
     * Soft references let the garbage collector reclaim the host, so both getters may return null.
     */
    private final SoftReference<Activity> activityRef;
    private final SoftReference<Fragment> fragmentRef;

    private PictureSelectorFactory(Activity activity) {
        this(activity, null);
    }

    private PictureSelectorFactory(Fragment fragment) {
        // If the fragment has no Activity attached, the activity reference holds null.
        this(fragment.getActivity(), fragment);
    }

    private PictureSelectorFactory(Activity activity, Fragment fragment) {
        this.activityRef = new SoftReference<>(activity);
        this.fragmentRef = new SoftReference<>(fragment);
    }

    public static PictureSelectorFactory create(Context context) {
        // Throws ClassCastException when the context is not an Activity.
        return new PictureSelectorFactory((Activity) context);
    }

    public static PictureSelectorFactory create(FragmentActivity fragmentActivity) {
        return new PictureSelectorFactory(fragmentActivity);
    }

    public static PictureSelectorFactory create(Fragment fragment) {
        return new PictureSelectorFactory(fragment);
    }

    public static PictureSelectorFactory create(AppCompatActivity appCompatActivity) {
        return new PictureSelectorFactory(appCompatActivity);
    }

    @Nullable
    public Activity getActivity() {
        return this.activityRef.get();
    }

    @Nullable
    public Fragment getFragment() {
        SoftReference<Fragment> fragment = this.fragmentRef;
        // The reference is always set by the constructor. In the Activity-only case it wraps null,
        // so this returns null.
        return fragment != null ? fragment.get() : null;
    }

    public ImageSelectionBuilder image(int mimeType) {
        return new ImageSelectionBuilder(this, mimeType);
    }

    public VideoSelectionBuilder video(int mimeType) {
        return new VideoSelectionBuilder(this, mimeType);
    }

    public AudioSelectionBuilder audio(int mimeType) {
        return new AudioSelectionBuilder(this, mimeType);
    }

    public PreviewBuilder preview() {
        return new PreviewBuilder(this);
    }

    public static ArrayList<LocalMedia> getResult(Intent intent) {
        if (intent == null) {
            // Callers always get a list, even for a null intent.
            return new ArrayList();
        }
        // A missing extra also yields an empty list rather than null.
        ArrayList<LocalMedia> result = (ArrayList) intent.getParcelableArrayListExtra("extra_result_media");
        return result == null ? new ArrayList() : result;
    }

    public static Intent putResult(ArrayList<LocalMedia> medias) {
        // Uses the same key that getResult reads.
        return new Intent().putParcelableArrayListExtra("extra_result_media", medias);
    }

    public CameraBuilder camera(int mimeType) {
        return new CameraBuilder(this, mimeType);
    }

}
