/*
 * Handles two storage-backed profile actions on ProfilesFragment, chosen by the action number
 * given to the constructor: 0 asks for a name for a new backup, and any other value lists saved
 * backups to restore. Both paths first check read and write external storage permissions through
 * the fragment's permission checker, and fall back to the fragment's denial message when they are
 * missing. The dialogs here only collect input. Saving and restoring are handed to
 * InputSaveListener and BackupRestoreListener, which receive the fragment and the widget or
 * adapter they need. Each click, granted or denied, ends by bumping the fragment's click count.
 */
package app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import java.util.regex.Pattern;

import app.scripts.KernelPaths;
import kotlin.jvm.internal.Intrinsics;

public final class BackupClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 opens the backup-name dialog, and every other value, not
     * just 1, opens the restore list.
     */
    public final int action;
    public final ProfilesFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                {
                    ProfilesFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    if (fragment.permissionChecker.hasPermissions(fragment.hostActivity, "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        // Creates the backup folder before the dialog opens, so the later save has
                        // a place to write to.
                        fragment.systemTweaker.ensureDirectory(fragment.backupFile);
                        Activity activity = fragment.hostActivity;
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(fragment.getString(R.string.name_backup));
                        Activity context = fragment.hostActivity;
                        EditText input = new EditText(context);
                        input.setInputType(InputType.TYPE_CLASS_TEXT);
                        builder.setView(input);
                        // The listener keeps the EditText itself, so it reads whatever text is
                        // present when OK is pressed, not the empty text present when the dialog
                        // is built.
                        builder.setPositiveButton(fragment.getString(R.string.ok), new InputSaveListener(fragment, input));
                        // The negative button uses one shared listener instance instead of
                        // building a new one per dialog.
                        builder.setNegativeButton(fragment.getString(R.string.no), CancelSettingsDialogListener.INSTANCE);
                        builder.show();
                    } else {
                        fragment.showPermissionDenied();
                    }
                    // Runs after both the granted and the denied paths, so refused clicks are
                    // counted too.
                    fragment.incrementClickCount();
                    return;
                }
            default:
                {
                    ProfilesFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    if (fragment.permissionChecker.hasPermissions(fragment.hostActivity, "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        // Both conditions must hold for the list to appear: the backup path must
                        // exist, and the fragment's backup folder must contain at least one entry
                        // of any kind.
                        if (fragment.systemTweaker.fileExists(String.valueOf(KernelPaths.externalBackupDir))
                                && fragment.backupFile.listFiles().length != 0) {
                            String[] names = fragment.backupFile.list();
                            Intrinsics.checkNotNullExpressionValue(names, "BACKUP_DIR_FILE.list()");
                            Activity activity = fragment.hostActivity;
                            Intrinsics.checkNotNull(activity);
                            ArrayAdapter adapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_singlechoice);
                            int length = names.length;
                            int index = 0;
                            // List backup files with underscores shown as spaces
                            while (index < length) {
                                String name = names[index];
                                index++;
                                // Only .lspeed files are listed, and if the folder holds only
                                // other files the dialog still opens with no rows; for example
                                // "my_fast_profile.lspeed" is shown as "my fast profile.lspeed".
                                if (name.endsWith(".lspeed")) {
                                    Pattern pattern = Pattern.compile("_");
                                    Intrinsics.checkNotNullExpressionValue(pattern, "Pattern.compile(pattern)");
                                    String label = pattern.matcher(name).replaceAll(" ");
                                    Intrinsics.checkNotNullExpressionValue(label, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                                    adapter.add(label);
                                }
                            }
                            Activity context = fragment.hostActivity;
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            // BackupRestoreListener receives this adapter, so it sees the display
                            // labels, not the raw file names.
                            builder.setAdapter(adapter, new BackupRestoreListener(adapter, fragment));
                            builder.setTitle(R.string.backup_list);
                            builder.show();
                        } else {
                            View root = fragment.getView();
                            Intrinsics.checkNotNull(root);
                            // Reached when the backup path is missing or the folder has no entries
                            // at all.
                            Snackbar.make(root, fragment.getString(R.string.backup_none), Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        fragment.showPermissionDenied();
                    }
                    fragment.incrementClickCount();
                    return;
                }
        }
    }

    public BackupClickListener(ProfilesFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
