/*
 * Applies a spinner choice of video resolution, stored under the "allow_higher_youtube_resolution"
 * key in the fragment's script preferences. Position 0 writes "disabled" directly and may show a
 * snackbar. Positions 1 to 5 instead pass a one-row table holding the target value to the
 * fragment's executeScripts, labelled with the matching string resource. Each path first compares
 * the stored value with its target and does nothing, click count included, when they already
 * match.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Position order is disabled, 480p, 720p, 1080p, 1440p, 4K, and the spinner entries must follow
 * it.
 */
public final class ResolutionSelectListener implements AdapterView.OnItemSelectedListener {

    public final MiscTweaksFragment fragment;

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Assigned only in the position 0 branch, where it holds the editor obtained from
        // scriptPrefs.
        SharedPreferences.Editor editor;
        if (position == 0) {
            SharedPreferences scriptPrefs = this.fragment.scriptPrefs;
            // A missing key reads as "disabled", so a fresh preference file makes position 0 a
            // no-op; a null scriptPrefs yields null, which differs from "disabled", so the branch
            // runs but the write below is skipped and only the snackbar and count happen.
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("allow_higher_youtube_resolution", "disabled"), "disabled")) {
                SharedPreferences prefs = this.fragment.scriptPrefs;
                if (prefs != null && (editor = prefs.edit()) != null) {
                    SharedPreferences.Editor updated = editor.putString("allow_higher_youtube_resolution", "disabled");
                    if (updated != null) {
                        // apply updates the in-memory value at once and persists it
                        // asynchronously.
                        updated.apply();
                    }
                }
                SharedPreferences appPrefs = this.fragment.appPrefs;
                Intrinsics.checkNotNull(appPrefs);
                if (appPrefs.getBoolean("show_toast", true)) {
                    Snackbar.make(this.fragment.requireView(), this.fragment.getString(R.string.activate_higher_resolution_disabled), Snackbar.LENGTH_SHORT).show();
                }
                this.fragment.incrementClickCount();
            }
        }
        if (position == 1) {
            SharedPreferences scriptPrefs = this.fragment.scriptPrefs;
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("allow_higher_youtube_resolution", "disabled"), "480p")) {
                MiscTweaksFragment target = this.fragment;
                // The row holds Boolean.TRUE, the preference key, the new value and the key joined
                // with the value, e.g. "allow_higher_youtube_resolution_480p"; this listener shows
                // no snackbar on these paths.
                target.executeScripts(target.getString(R.string.activate_480p_resolution), new Object[][]{{Boolean.TRUE, "allow_higher_youtube_resolution", "480p", "allow_higher_youtube_resolution_480p"}});
                this.fragment.incrementClickCount();
            }
        }
        if (position == 2) {
            SharedPreferences scriptPrefs = this.fragment.scriptPrefs;
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("allow_higher_youtube_resolution", "disabled"), "720p")) {
                MiscTweaksFragment target = this.fragment;
                target.executeScripts(target.getString(R.string.activate_720p_resolution), new Object[][]{{Boolean.TRUE, "allow_higher_youtube_resolution", "720p", "allow_higher_youtube_resolution_720p"}});
                this.fragment.incrementClickCount();
            }
        }
        if (position == 3) {
            SharedPreferences scriptPrefs = this.fragment.scriptPrefs;
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("allow_higher_youtube_resolution", "disabled"), "1080p")) {
                MiscTweaksFragment target = this.fragment;
                target.executeScripts(target.getString(R.string.activate_1080p_resolution), new Object[][]{{Boolean.TRUE, "allow_higher_youtube_resolution", "1080p", "allow_higher_youtube_resolution_1080p"}});
                this.fragment.incrementClickCount();
            }
        }
        if (position == 4) {
            SharedPreferences scriptPrefs = this.fragment.scriptPrefs;
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("allow_higher_youtube_resolution", "disabled"), "1440p")) {
                MiscTweaksFragment target = this.fragment;
                target.executeScripts(target.getString(R.string.activate_1440p_resolution), new Object[][]{{Boolean.TRUE, "allow_higher_youtube_resolution", "1440p", "allow_higher_youtube_resolution_1440p"}});
                this.fragment.incrementClickCount();
            }
        }
        // Positions 0 to 4 and any value outside 0 to 5 end here; only position 5 continues.
        if (position != 5) {
            return;
        }
        SharedPreferences scriptPrefs = this.fragment.scriptPrefs;
        // Compares the exact text "4K" with an upper-case K, the same value written just below.
        if (Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("allow_higher_youtube_resolution", "disabled"), "4K")) {
            return;
        }
        MiscTweaksFragment target = this.fragment;
        target.executeScripts(target.getString(R.string.activate_4K_resolution), new Object[][]{{Boolean.TRUE, "allow_higher_youtube_resolution", "4K", "allow_higher_youtube_resolution_4K"}});
        this.fragment.incrementClickCount();
    }


    /**
     * No selection leaves the stored preference as it is.
     */
    public final void onNothingSelected(AdapterView<?> parent) {
    }

    public ResolutionSelectListener(MiscTweaksFragment miscTweaksFragment) {
        this.fragment = miscTweaksFragment;
    }
}
