package app.scripts;

import android.widget.CompoundButton;

/**
 * Runs a switch's on-row when it is turned on and its off-row when it is turned off. A switch
 * with no off-row forgets its saved on-state instead, since nothing reverses it.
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
        } else if (fragment.scriptPrefs != null) {
            fragment.scriptPrefs.edit().remove(String.valueOf(enableScript[1])).apply();
        }
    }
}
