/*
 * Stand-in for ucrop's UCropFragment (com.yalantis:ucrop 2.2.0, the only ucrop served here, has no such
 * class). Written from the app's caller unnamed/CropListener, which receives the fragment's nested result
 * type and a loading flag: onCropResult(UCropFragment.<result>) and onLoadingChanged(boolean).
 *
 * The arguments are UCrop's extras (UCrop.EXTRA_INPUT_URI, EXTRA_OUTPUT_URI, EXTRA_ASPECT_RATIO_X/Y,
 * EXTRA_MAX_SIZE_X/Y, as in UCrop.of(..).getIntent(..).getExtras()). The fragment shows the input image;
 * cropAndSaveImage() cuts the largest centred region of the requested aspect ratio, scales it down to the
 * maximum size, writes it to the output Uri and reports a UCropResult (RESULT_OK with UCrop's output extras,
 * or UCrop.RESULT_ERROR with EXTRA_ERROR) to the host, which implements UCropFragmentCallback.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This stub extends the platform android.app.Fragment, while the library's fragment is a
 * support-library or AndroidX Fragment.
 */
public class UCropFragment extends Fragment {
    public static final String TAG = "UCropFragment";
    private static final int DEFAULT_MAX_SIDE = 4096;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UCropFragmentCallback callback;
    private ImageView preview;

    public static UCropFragment newInstance(Bundle uCropArgs) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(uCropArgs);
        return fragment;
    }

    /** The crop result: Activity.RESULT_OK or UCrop.RESULT_ERROR, and the data Intent with UCrop's extras. */
    public static class UCropResult {
        public final int resultCode;
        public final Intent resultData;

        public UCropResult(int resultCode, Intent resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }
    }

    public void setCallback(UCropFragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (callback == null && getParentFragment() instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) getParentFragment();
        } else if (callback == null && context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This stub shows a centre-cropped still image with no crop frame, gestures or controls,
        // while the library's view lets the user move and scale the image under the crop frame.
        preview = new ImageView(inflater.getContext());
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadPreview(inflater.getContext().getApplicationContext());
        return preview;
    }

    @Override
    public void onDestroyView() {
        preview = null;
        super.onDestroyView();
    }

    private void loadPreview(Context appContext) {
        Bundle args = getArguments();
        Uri input = args == null ? null : (Uri) args.getParcelable(UCrop.EXTRA_INPUT_URI);
        if (input == null) {
            return;
        }
        setLoading(true);
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(appContext.getContentResolver(), input, 1080);
            } catch (IOException | RuntimeException ignored) {
                // Shown empty; cropAndSaveImage() reports the error.
            }
            Bitmap shown = bitmap;
            mainHandler.post(() -> {
                setLoading(false);
                if (preview != null && shown != null) {
                    preview.setImageBitmap(shown);
                }
            });
        }, "ucrop-preview").start();
    }

    /** Crops the input to the aspect ratio, writes the output Uri and reports the result. */
    public void cropAndSaveImage() {
        Activity activity = getActivity();
        Bundle args = getArguments() == null ? new Bundle() : new Bundle(getArguments());
        if (activity == null) {
            return;
        }
        ContentResolver resolver = activity.getApplicationContext().getContentResolver();
        setLoading(true);
        new Thread(() -> {
            UCropResult result;
            try {
                result = crop(resolver, args);
            } catch (Throwable t) {
                result = new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, t));
            }
            UCropResult done = result;
            mainHandler.post(() -> {
                setLoading(false);
                if (callback != null) {
                    callback.onCropFinish(done);
                }
            });
        }, "ucrop-crop").start();
    }

    private static UCropResult crop(ContentResolver resolver, Bundle args) throws IOException {
        Uri input = args.getParcelable(UCrop.EXTRA_INPUT_URI);
        Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        if (input == null || output == null) {
            throw new IllegalArgumentException("input and output Uri are required");
        }
        float ratioX = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        int maxX = args.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = args.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);

        Bitmap source = decode(resolver, input, Math.max(DEFAULT_MAX_SIDE, Math.max(maxX, maxY)));
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = w;
        int cropH = h;
        // This stub always cuts the largest centred region of the ratio, while the library crops
        // the region the user framed in its view.
        if (ratioX > 0f && ratioY > 0f) {
            float ratio = ratioX / ratioY;
            if ((float) w / h > ratio) {
                cropW = Math.max(1, Math.round(h * ratio));
            } else {
                cropH = Math.max(1, Math.round(w / ratio));
            }
        }
        int left = (w - cropW) / 2;
        int top = (h - cropH) / 2;
        Bitmap cropped = Bitmap.createBitmap(source, left, top, cropW, cropH);
        float scale = 1f;
        if (maxX > 0 && cropW > maxX) {
            scale = Math.min(scale, (float) maxX / cropW);
        }
        if (maxY > 0 && cropH > maxY) {
            scale = Math.min(scale, (float) maxY / cropH);
        }
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropW * scale)),
                    Math.max(1, Math.round(cropH * scale)), true);
        }

        // This stub picks the format from the output path's extension and always uses quality 90.
        // It ignores UCrop's compression format and quality extras, which the library reads and
        // which default to JPEG and 90 there.
        String path = output.toString().toLowerCase();
        Bitmap.CompressFormat format = path.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : path.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = openOutput(resolver, output)) {
            if (!cropped.compress(format, 90, out)) {
                throw new IOException("could not encode the cropped image");
            }
        }

        // This stub leaves out the crop offset extras (EXTRA_OUTPUT_OFFSET_X and
        // EXTRA_OUTPUT_OFFSET_Y) that the library also puts in its result data.
        Intent data = new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, (float) cropped.getWidth() / cropped.getHeight())
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth())
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight());
        return new UCropResult(Activity.RESULT_OK, data);
    }

    /** Decodes the Uri, sampled down so that its longer side stays near maxSide. */
    private static Bitmap decode(ContentResolver resolver, Uri uri, int maxSide) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = openInput(resolver, uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + uri);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = openInput(resolver, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("could not decode " + uri);
        }
        return bitmap;
    }

    private static InputStream openInput(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }

    private static OutputStream openOutput(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileOutputStream(uri.getPath());
        }
        OutputStream out = resolver.openOutputStream(uri);
        if (out == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return out;
    }

    private void setLoading(boolean loading) {
        if (callback != null) {
            callback.loadingProgress(loading);
        }
    }
}
