/*
 * Called with the index picked in a backup list dialog. It maps the label to a file under
 * KernelPaths.externalBackupDir, writes each line into the fragment's scriptPrefs, and asks
 * applyNamedTweak to rerun that tweak. Afterwards it closes the dialog and shows a Snackbar.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Objects;
import java.util.Set;

import app.scripts.KernelPaths;

/**
 * Restores the backup picked from the list: each "key:value" line of the file is saved back as a
 * tweak and applied again through the screens' handlers, the way the boot pass applies them.
 */
public final class BackupRestoreListener implements DialogInterface.OnClickListener {
    private static final Set<String> INT_KEYS = Set.of("fstrim_scheduler", "Boost_Scheduler", "governor_tuner_time");
    public final ArrayAdapter adapter;
    public final ProfilesFragment fragment;

    public BackupRestoreListener(ArrayAdapter adapter, ProfilesFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list shows the file names with spaces for underscores
        String label = (String) adapter.getItem(which);
        // Example: the label Night profile reads the file Night_profile in the backups directory.
        String path = KernelPaths.externalBackupDir + "/" + label.replace(" ", "_");
        // Throws NullPointerException before the file is opened if scriptPrefs is null.
        SharedPreferences prefs = Objects.requireNonNull(fragment.scriptPrefs);
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                // Skips lines with no colon and lines that start with one. indexOf finds the first
                // colon, so a value may itself contain colons.
                if (colon > 0) {
                    String key = line.substring(0, colon);
                    String value = line.substring(colon + 1);
                    // Back in the type the screens read it by: the switches' true/false as booleans,
                    // the schedules' numbers as ints, every other tweak as the string its row saved
                    if (value.equals("true") || value.equals("false")) {
                        prefs.edit().putBoolean(key, Boolean.parseBoolean(value)).apply();
                    } else if (INT_KEYS.contains(key) && value.matches("-?\\d+")) {
                        prefs.edit().putInt(key, Integer.parseInt(value)).apply();
                    } else {
                        prefs.edit().putString(key, value).apply();
                    }
                    // "key_value" first, then the bare key
                    if (!fragment.applyNamedTweak(key + "_" + value)) {
                        fragment.applyNamedTweak(key);
                    }
                }
            }
        } catch (IOException e) {
            // An IOException stops the reading. Lines applied so far stay saved, and the steps
            // below still run.
            e.printStackTrace();
        }
        // A restored governor tuner mode gets its alarm; scheduling again replaces an earlier one
        if (!"disabled".equals(prefs.getString("governor_tuner", "disabled"))) {
            CpuTunerFragment.startZalleTro(fragment);
        }
        dialog.dismiss();
        View root = Objects.requireNonNull(fragment.getView());
        Snackbar.make(root, fragment.getString(R.string.backup_restored), Snackbar.LENGTH_SHORT).show();
    }
}
