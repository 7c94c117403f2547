/*
 * Builds a dialog that hosts TrackSelectionView for one renderer and reports the user's choice to
 * an OnTracksSelectedListener when OK is pressed. The state comes from one of two constructors and
 * is adjusted by setters, which must be called before build because build copies the settings into
 * the view. build first tries the AppCompat AlertDialog through reflection and falls back to the
 * platform AlertDialog only when that class is missing. Both paths use buildPositiveClickListener
 * to configure the view and wire the OK button.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class TrackSelectionDialogBuilder {

    /**
     * Listener invoked for track selections.
     */
    public interface OnTracksSelectedListener {


        /**
         * Called once per OK press with the view's disabled flag and its current override list;
         * the constructor that takes TrackSelectionInfo supplies an implementation that applies
         * only the first override.
         */
        void onTracksSelected(boolean isDisabled, List<TrackSelectionInfo.TrackOverride> overrides);
    }

    private final Context context;

    private final CharSequence title;

    /**
     * Read by TrackSelectionView.init at build time, together with rendererIndex, to pick the
     * track groups that are shown.
     */
    private final MappingTrackSelector.MappedTrackInfo mappedTrackInfo;

    private final int rendererIndex;
    private final OnTracksSelectedListener listener;

    /**
     * Initial selection handed to the view; setOverrides and setOverride replace the stored list
     * as given, without copying it.
     */
    private List<TrackSelectionInfo.TrackOverride> overrides;
    private boolean isDisabled;
    private boolean allowAdaptiveSelections;
    private boolean allowMultipleOverrides;
    private boolean showDisableOption;

    @Nullable
    private KeyResolver trackNameProvider;

    /**
     * 0 by default, which AlertDialog.Builder treats as the context's default alert dialog theme.
     */
    @StyleRes
    private int themeResId;

    /**
     * Passed to TrackSelectionView.init at build time; may be null.
     */
    @Nullable
    private Comparator<Format> overrideComparator;

    public TrackSelectionDialogBuilder(
            Context context,
            CharSequence title,
            TrackSelectionInfo trackSelectionInfo,
            int rendererIndex) {
        this.context = context;
        this.title = title;

        // Builds the mapped info from the raw tracks; the renderer's track groups taken from it
        // are used both for the initial override lookup and in the listener below.
        mappedTrackInfo = BundleHelper.toMappedTrackInfo(trackSelectionInfo.getRawTracks());
        this.rendererIndex = rendererIndex;

        TrackFormatInfo formatInfo = mappedTrackInfo.getTrackGroups(rendererIndex);
        final TrackSelectionInfo.OverrideSource source = trackSelectionInfo.getOverrideSource();
        isDisabled = source.isTrackDisabled(rendererIndex);
        TrackSelectionInfo.TrackOverride initialOverride = source.getOverride(rendererIndex, formatInfo);
        // No stored override gives an empty list; otherwise the list holds that one override,
        // matching the view's list-based API.
        overrides =
                initialOverride == null ? Collections.emptyList() : Collections.singletonList(initialOverride);
        // Applies the dialog's result back to trackSelectionInfo. The first override, or null, is
        // passed with the disabled flag to OverrideFactory along with the captured source,
        // renderer index and track groups. Any further overrides from a multiple selection are
        // ignored.
        listener =
                (isDisabled, overrides) -> {
                    TrackSelectionInfo.TrackOverride override = overrides.isEmpty() ? null : overrides.get(0);
                    trackSelectionInfo.applyOverride(
                            OverrideFactory.create(source, rendererIndex, formatInfo, isDisabled, override));
                };
    }

    /**
     * The caller supplies the mapped info and the listener directly; overrides start empty and
     * isDisabled keeps its default of false.
     */
    public TrackSelectionDialogBuilder(
            Context context,
            CharSequence title,
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
            int rendererIndex,
            OnTracksSelectedListener listener) {
        this.context = context;
        this.title = title;
        this.mappedTrackInfo = mappedTrackInfo;
        this.rendererIndex = rendererIndex;
        this.listener = listener;
        overrides = Collections.emptyList();
    }

    /**
     * Returns the AppCompat dialog when that class is on the classpath and a platform AlertDialog
     * otherwise; any other reflection error surfaces as an IllegalStateException from
     * createAppCompatDialog.
     */
    public Dialog build() {
        Dialog dialog = createAppCompatDialog();
        if (dialog == null) {
            dialog = createFallbackDialog();
        }
        return dialog;
    }


    public TrackSelectionDialogBuilder setAllowMultipleOverrides(boolean allowMultipleOverrides) {
        this.allowMultipleOverrides = allowMultipleOverrides;
        return this;
    }


    public TrackSelectionDialogBuilder setThemeResId(@StyleRes int themeResId) {
        this.themeResId = themeResId;
        return this;
    }


    /**
     * null clears the initial selection by storing an empty list.
     */
    public TrackSelectionDialogBuilder setOverride(@Nullable TrackSelectionInfo.TrackOverride override) {
        return setOverrides(override == null ? Collections.emptyList() : Collections.singletonList(override));
    }


    public TrackSelectionDialogBuilder setShowDisableOption(boolean showDisableOption) {
        this.showDisableOption = showDisableOption;
        return this;
    }


    public TrackSelectionDialogBuilder setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
        return this;
    }


    public TrackSelectionDialogBuilder setAllowAdaptiveSelections(boolean allowAdaptiveSelections) {
        this.allowAdaptiveSelections = allowAdaptiveSelections;
        return this;
    }


    public TrackSelectionDialogBuilder setTrackNameProvider(
            @Nullable KeyResolver trackNameProvider) {
        this.trackNameProvider = trackNameProvider;
        return this;
    }


    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setOverrideComparator(
            @Nullable Comparator<Format> comparator) {
        overrideComparator = comparator;
    }


    public TrackSelectionDialogBuilder setOverrides(
            List<TrackSelectionInfo.TrackOverride> overrides) {
        this.overrides = overrides;
        return this;
    }

    /**
     * Configures the inflated TrackSelectionView from the current builder state, so setters called
     * after build do not affect a dialog that is already built. The track name provider is set
     * only when non-null. The returned listener reads the view's state only at click time, so it
     * reports what the user chose rather than the initial values.
     */
    private DialogInterface.OnClickListener buildPositiveClickListener(View dialogView) {
        final TrackSelectionView selectionView = dialogView.findViewById(R.id.exo_track_selection_view);
        selectionView.setAllowMultipleOverrides(allowMultipleOverrides);
        selectionView.setAllowAdaptiveSelections(allowAdaptiveSelections);
        selectionView.setShowDisableOption(showDisableOption);
        if (trackNameProvider != null) {
            selectionView.setTrackNameProvider(trackNameProvider);
        }
        selectionView.init(
                mappedTrackInfo, rendererIndex, isDisabled, overrides, overrideComparator, null);
        return (dialog, which) -> {
            TrackSelectionDialogBuilder.this.onPositiveClick(selectionView,dialog,which);
        };
    }

    private Dialog createFallbackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeResId);
        // Inflating with the builder's context applies the theme chosen by themeResId to the view.
        View dialogView = LayoutInflater.from(builder.getContext()).inflate(R.layout.exo_track_selection_dialog, null);
        DialogInterface.OnClickListener onClickListener = buildPositiveClickListener(dialogView);
        return builder
                .setTitle(title)
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Repeats createFallbackDialog through reflection so the AppCompat dependency is not required:
     * a missing class returns null, which makes build use the fallback, while any other failure is
     * rethrown wrapped.
     */
    @Nullable
    private Dialog createAppCompatDialog() {
        Dialog dialog = null;
        try {
            Class<?> builderClass = Class.forName("androidx.appcompat.app.AlertDialog$Builder");
            Object builder = builderClass.getConstructor(Context.class, int.class).newInstance(context, themeResId);
            // The builder's themed context is used for inflation, as in the fallback path.
            Context builderContext = (Context) builderClass.getMethod("getContext").invoke(builder);
            View dialogView = LayoutInflater.from(builderContext).inflate(R.layout.exo_track_selection_dialog, null);
            DialogInterface.OnClickListener onClickListener = buildPositiveClickListener(dialogView);
            builderClass.getMethod("setTitle", CharSequence.class).invoke(builder, title);
            builderClass.getMethod("setView", View.class).invoke(builder, dialogView);
            builderClass.getMethod("setPositiveButton", int.class, DialogInterface.OnClickListener.class).invoke(builder, android.R.string.ok, onClickListener);
            builderClass.getMethod("setNegativeButton", int.class, DialogInterface.OnClickListener.class).invoke(builder, android.R.string.cancel, null);
            dialog = (Dialog) builderClass.getMethod("create").invoke(builder);
        } catch (ClassNotFoundException e) {
            // androidx.appcompat.app.AlertDialog is not available. AppCompat dependency not being
            // used?
        } catch (Exception e) {
            // This shouldn't happen. Throw a runtime exception to make any issue obvious.
            throw new IllegalStateException(e);
        }
        return dialog;
    }

    /**
     * dialog and which are unused; only the view's disabled flag and its overrides reach the
     * listener.
     */
    private void onPositiveClick(TrackSelectionView selectionView, DialogInterface dialog, int which) {
        listener.onTracksSelected(selectionView.getIsDisabled(), selectionView.getOverrides());
    }
}
