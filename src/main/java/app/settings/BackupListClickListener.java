/*
 * Drives the backup list and the storage-permission prompt on ProfilesFragment, with the branch
 * picked by the constructor's action number. Action 0 checks external storage permissions, then
 * builds a single-choice list of the .lspeed files in the fragment's backup folder, with
 * underscores turned into spaces. It hands the adapter and the fragment to DialogActionListener,
 * which handles the chosen row. Any other action asks for storage permission and shows a longer
 * reminder to grant it. Only action 0 bumps the fragment's click count, on both its granted and
 * denied paths.
 */
package app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import java.io.File;
import java.util.regex.Pattern;

import app.scripts.KernelPaths;
import kotlin.jvm.internal.Intrinsics;

public final class BackupListClickListener implements View.OnClickListener {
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
                        View root;
                        // A missing path and an empty folder both end in the same "no backups"
                        // snackbar, shown from two separate branches below.
                        if (fragment.systemTweaker.fileExists(String.valueOf(KernelPaths.externalBackupDir))) {
                            File[] files = fragment.backupFile.listFiles();
                            Intrinsics.checkNotNullExpressionValue(files, "BACKUP_DIR_FILE.listFiles()");
                            boolean empty;
                            if (files.length == 0) {
                                empty = true;
                            } else {
                                empty = false;
                            }

                            // The folder counts as non-empty when it has any entry, so a folder
                            // holding only non-.lspeed files still opens the dialog, but with no
                            // rows.
                            if (!empty) {
                                String[] names = fragment.backupFile.list();
                                Intrinsics.checkNotNullExpressionValue(names, "BACKUP_DIR_FILE.list()");
                                Activity activity = fragment.hostActivity;
                                Intrinsics.checkNotNull(activity);
                                ArrayAdapter adapter = new ArrayAdapter<>(activity,
                                        android.R.layout.select_dialog_singlechoice);
                                int length = names.length;
                                int index = 0;
                                // List backup files with underscores shown as spaces
                                while (index < length) {
                                    String name = names[index];
                                    index++;
                                    // Example: "night_mode.lspeed" is listed as "night
                                    // mode.lspeed", while "notes.txt" is skipped.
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
                                // DialogActionListener gets the adapter, so the item it reads is a
                                // label with spaces, not the stored file name.
                                builder.setAdapter(adapter, new DialogActionListener(adapter, fragment));
                                builder.setTitle(R.string.backup_list);
                                builder.show();
                            } else {
                                root = fragment.getView();
                                Intrinsics.checkNotNull(root);
                                Snackbar.make(root, fragment.getString(R.string.backup_none), Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            root = fragment.getView();
                            Intrinsics.checkNotNull(root);
                            Snackbar.make(root, fragment.getString(R.string.backup_none), Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        fragment.showPermissionDenied();
                    }
                    // Runs after the permission and no-permission paths alike.
                    fragment.incrementClickCount();
                    return;
                }
            default:
                {
                    ProfilesFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The permission request and the snackbar are issued in the same pass, so the
                    // reminder does not wait for the user's answer; this path does not count a
                    // click.
                    fragment.requestStoragePermission();
                    View root = fragment.getView();
                    Intrinsics.checkNotNull(root);
                    Snackbar.make(root, fragment.getString(R.string.grant), Snackbar.LENGTH_LONG).show();
                    return;
                }
        }
    }

    public BackupListClickListener(ProfilesFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
