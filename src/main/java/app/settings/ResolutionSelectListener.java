package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps spinner positions to the value stored under "allow_higher_youtube_resolution": 0 disabled,
 * 1 480p, 2 720p, 3 1080p, 4 1440p, 5 4K. Any other position does nothing.
 */
public final class ResolutionSelectListener implements AdapterView.OnItemSelectedListener {

    public final MiscTweaksFragment fragment;

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int res1, long res2) {
        SharedPreferences.Editor edit;
        if (res1 == 0) {
            int PatternBox = MiscTweaksFragment.ZERO;
            SharedPreferences str3 = this.fragment.scriptPrefs;
            // A missing key reads as "disabled", so choosing position 0 before anything was stored
            // is a no-op. If scriptPrefs is null, the read gives null, which passes this check.
            // The write below is then skipped, but the snackbar and click count still happen.
            if (!Intrinsics.areEqual(str3 == null ? null : str3.getString("allow_higher_youtube_resolution", "disabled"), "disabled")) {
                SharedPreferences sharedPreferences = this.fragment.scriptPrefs;
                if (sharedPreferences != null && (edit = sharedPreferences.edit()) != null) {
                    // Disabling writes the preference directly instead of going through
                    // executeScripts.
                    SharedPreferences.Editor editor3 = edit.putString("allow_higher_youtube_resolution", "disabled");
                    if (editor3 != null) {
                        editor3.apply();
                    }
                }
                // appPrefs must be non-null here. show_toast counts as true when it was never set.
                SharedPreferences sharedPreferences2 = this.fragment.appPrefs;
                Intrinsics.checkNotNull(sharedPreferences2);
                if (sharedPreferences2.getBoolean("show_toast", true)) {
                    // -1 is Snackbar.LENGTH_SHORT.
                    Snackbar.make(this.fragment.requireView(), this.fragment.getString(R.string.activate_higher_resolution_disabled), -1).show();
                }
                this.fragment.incrementClickCount();
            }
        }
        if (res1 == 1) {
            int patternBox2 = MiscTweaksFragment.ZERO;
            SharedPreferences scriptPreferences = this.fragment.scriptPrefs;
            // Each guard skips a selection equal to the value already stored, so no script reruns
            // and the click count stays put.
            if (!Intrinsics.areEqual(scriptPreferences == null ? null : scriptPreferences.getString("allow_higher_youtube_resolution", "disabled"), "480p")) {
                MiscTweaksFragment patternBox = this.fragment;
                // The key and value in this row are the same pair the guard above compares; keep
                // them in step when editing.
                patternBox.executeScripts(patternBox.getString(R.string.activate_480p_resolution), new Object[][]{{Boolean.TRUE, "allow_higher_youtube_resolution", "480p", "allow_higher_youtube_resolution_480p"}});
                this.fragment.incrementClickCount();
            }
        }
        if (res1 == 2) {
            int PatternBox = MiscTweaksFragment.ZERO;
            SharedPreferences str4 = this.fragment.scriptPrefs;
            if (!Intrinsics.areEqual(str4 == null ? null : str4.getString("allow_higher_youtube_resolution", "disabled"), "720p")) {
                MiscTweaksFragment patternBox3 = this.fragment;
                patternBox3.executeScripts(patternBox3.getString(R.string.activate_720p_resolution), new Object[][]{{Boolean.TRUE, "allow_higher_youtube_resolution", "720p", "allow_higher_youtube_resolution_720p"}});
                this.fragment.incrementClickCount();
            }
        }
        if (res1 == 3) {
            int patternBox = MiscTweaksFragment.ZERO;
            SharedPreferences editor = this.fragment.scriptPrefs;
            if (!Intrinsics.areEqual(editor == null ? null : editor.getString("allow_higher_youtube_resolution", "disabled"), "1080p")) {
                MiscTweaksFragment patternBox2 = this.fragment;
                patternBox2.executeScripts(patternBox2.getString(R.string.activate_1080p_resolution), new Object[][]{{Boolean.TRUE, "allow_higher_youtube_resolution", "1080p", "allow_higher_youtube_resolution_1080p"}});
                this.fragment.incrementClickCount();
            }
        }
        if (res1 == 4) {
            int PatternBox = MiscTweaksFragment.ZERO;
            SharedPreferences Int = this.fragment.scriptPrefs;
            if (!Intrinsics.areEqual(Int == null ? null : Int.getString("allow_higher_youtube_resolution", "disabled"), "1440p")) {
                MiscTweaksFragment preferences = this.fragment;
                preferences.executeScripts(preferences.getString(R.string.activate_1440p_resolution), new Object[][]{{Boolean.TRUE, "allow_higher_youtube_resolution", "1440p", "allow_higher_youtube_resolution_1440p"}});
                this.fragment.incrementClickCount();
            }
        }
        // Positions outside 0–5 end here.
        if (res1 != 5) {
            return;
        }
        int PatternBox2 = MiscTweaksFragment.ZERO;
        SharedPreferences con = this.fragment.scriptPrefs;
        if (Intrinsics.areEqual(con == null ? null : con.getString("allow_higher_youtube_resolution", "disabled"), "4K")) {
            return;
        }
        MiscTweaksFragment tr = this.fragment;
        tr.executeScripts(tr.getString(R.string.activate_4K_resolution), new Object[][]{{Boolean.TRUE, "allow_higher_youtube_resolution", "4K", "allow_higher_youtube_resolution_4K"}});
        this.fragment.incrementClickCount();
    }


    public final void onNothingSelected(AdapterView<?> regex) {
    }

    public ResolutionSelectListener(MiscTweaksFragment miscTweaksFragment) {
        this.fragment = miscTweaksFragment;
    }
}
