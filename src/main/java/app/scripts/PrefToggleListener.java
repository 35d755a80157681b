/*
 * A switch listener that passes a row of script data and a message to the fragment's
 * executeScripts. It picks the on-row or the off-row by the switch's new state.
 */
package app.scripts;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.snackbar.Snackbar;

/**
 * Runs a switch's on-row when it is turned on and its off-row when it is turned off. A switch
 * with no off-row forgets its saved on-state instead, since nothing reverses it, and shows its
 * off message as a row's message is shown.
 */
public final class PrefToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final Object[] enableScript;
    private final BaseScriptFragment fragment;
    private final String activated;
    private final Object[] disableScript;
    private final String deactivated;

    public PrefToggleListener(Object[] enableScript, BaseScriptFragment fragment, String activated,
                              Object[] disableScript, String deactivated) {
        this.enableScript = enableScript;
        this.fragment = fragment;
        this.activated = activated;
        this.disableScript = disableScript;
        this.deactivated = deactivated;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.executeScripts(activated, enableScript);
        } else if (disableScript != null) {
            fragment.executeScripts(deactivated, disableScript);
        } else {
            // When scriptPrefs is null, nothing is forgotten, but the message below can still
            // show.
            if (fragment.scriptPrefs != null) {
                // Index 1 of the on-row is used as the preference key, converted to a string. An
                // on-row with fewer than two elements throws here.
                fragment.scriptPrefs.edit().remove(String.valueOf(enableScript[1])).apply();
            }
            View view = fragment.getView();
            // The message needs a view, a non-null message and appPrefs, and show_toast not set to
            // false; a missing show_toast counts as true.
            if (view != null && deactivated != null && fragment.appPrefs != null
                    && fragment.appPrefs.getBoolean("show_toast", true)) {
                Snackbar.make(view, deactivated, Snackbar.LENGTH_SHORT).show();
            }
        }
    }
}
