/*
 * One dialog click listener that runs one of three behaviours, chosen by the action code its
 * constructor sets. Action 0 trims the text typed into an EditText, writes it to the global Wi-Fi
 * DHCP retry count setting, logs the outcome and refreshes the network optimizer screen. Action 1
 * reads the tapped profile name from an adapter and opens a confirm dialog whose Yes button is a
 * new action 2 listener. Action 2 deletes the matching backup file, refreshes the backup date when
 * the folder ends up empty, dismisses the dialog and shows a snackbar.
 */
package app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import java.io.File;
import java.util.Objects;
import java.util.regex.Pattern;

import app.scripts.DateFormatter;
import app.scripts.KernelPaths;
import databinding.NetOptimizerBinding;
import device.settings.shell.SystemTweaker;
import app.permissions.PermissionHelper;
import kotlin.jvm.internal.Intrinsics;

public final class DialogActionListener implements DialogInterface.OnClickListener {
   /**
    * Picks the branch in onClick: 0, 1, or anything else; the constructors only ever set 0, 1 or
    * 2.
    */
   public final int action;
   /**
    * Holds the EditText, the ArrayAdapter or the profile name String, depending on the action;
    * onClick casts it back to that type.
    */
   public final Object value;
   /**
    * The fragment the branch works on: a NetOptimizerFragment for action 0, a ProfilesFragment
    * otherwise.
    */
   public final Object owner;

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      // The casts in each branch rely on value and owner matching the action, which holds because
      // each constructor sets all three fields together.
      switch (action) {
         case 0: {
            EditText editText = (EditText) this.value;
            NetOptimizerFragment netOptimizerFragment = (NetOptimizerFragment) this.owner;
            Intrinsics.checkNotNullParameter(editText, "$input");
            Intrinsics.checkNotNullParameter(netOptimizerFragment, "this$0");
            final String input = editText.getText().toString();
            int end = input.length() - 1;
            int start = 0;
            boolean startFound = false;
            // trims characters <= ' ' from both ends
            while (start <= end) {
               // Any char at or below 32 (space) counts as blank, so control characters are
               // trimmed too. Example: "  5\n" moves start from 0 to 2, then end from 3 to 2, so
               // the trimmed text is "5".
               boolean isBlank = Intrinsics.compare(input.charAt(!startFound ? start : end), 32) <= 0;
               if (!startFound) {
                  if (isBlank) {
                     start++;
                  } else {
                     startFound = true;
                  }
               } else if (isBlank) {
                  end--;
               } else {
                  break;
               }
            }
            String trimmed = input.subSequence(start, end + 1).toString();
            // Empty or all-whitespace input leaves trimmed as "", and the whole branch is skipped,
            // so nothing is written, logged or refreshed.
            if (!Intrinsics.areEqual(trimmed, "")) {
               PermissionHelper permissionHelper = netOptimizerFragment.permissionHelper;
               Activity activity = netOptimizerFragment.hostActivity;
               Intrinsics.checkNotNull(activity);
               // Asks for WRITE_SECURE_SETTINGS when it is missing but does not wait for the
               // answer; the write below runs at once, and a denial shows up as the
               // SecurityException caught below.
               if (!permissionHelper.hasPermission(activity)) {
                  netOptimizerFragment.permissionHelper.requestPermission(true, "android.permission.WRITE_SECURE_SETTINGS");
               }
               SystemTweaker tweaker = netOptimizerFragment.systemTweaker;
               Context context = netOptimizerFragment.hostActivity;
               Objects.requireNonNull(tweaker);
               try {
                  // The trimmed text is stored as given, with no numeric check here.
                  Settings.Global.putString(context.getContentResolver(), "wifi_max_dhcp_retry_count", trimmed);
                  tweaker.appendToFile(KernelPaths.mainLogPath,
                        DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " WiFi max dhcp retry count "
                        + trimmed, true, true, false);
               } catch (SecurityException e) {
                  // On a denial the user sees a toast, and the log gets a permission-denial line
                  // in place of the value line.
                  Toast.makeText(context, R.string.fatal_exception, Toast.LENGTH_SHORT).show();
                  tweaker.appendToFile(KernelPaths.mainLogPath,
                        Intrinsics.stringPlus(DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true),
                        " Permission denial: writing to settings requires:android.permission.WRITE_SECURE_SETTINGS "),
                        true, true, false);
               }
               NetOptimizerBinding binding = netOptimizerFragment.binding;
               Intrinsics.checkNotNull(binding);
               // The label is set to the entered text on both the success and the denial paths,
               // before the screen reloads its settings.
               binding.dhcpRetryCount.setText(trimmed);
               netOptimizerFragment.reloadSettings();
            }
            return;
         }
         case 1: {
            ArrayAdapter arrayAdapter = (ArrayAdapter) this.value;
            ProfilesFragment profilesFragment = (ProfilesFragment) this.owner;
            Intrinsics.checkNotNullParameter(arrayAdapter, "$arrayAdapter");
            Intrinsics.checkNotNullParameter(profilesFragment, "this$0");
            // which is the index of the tapped row, so getItem returns that row's profile name.
            final String profileName = (String) arrayAdapter.getItem(which);
            Activity profilesActivity = profilesFragment.hostActivity;
            AlertDialog.Builder builder = new AlertDialog.Builder(profilesActivity);
            builder.setMessage(profileName);
            builder.setTitle(profilesFragment.getString(R.string.delete_question));
            // The Yes button gets a fresh action 2 listener carrying the name, so a profile is
            // deleted only after this second confirmation.
            builder.setPositiveButton(profilesFragment.getString(R.string.yes), new DialogActionListener(profileName, profilesFragment));
            builder.setNegativeButton(profilesFragment.getString(R.string.cancel), DeleteProfileDismissListener.INSTANCE);
            builder.show();
            return;
         }
         default: {
            String profileName = (String) this.value;
            ProfilesFragment profilesFragment = (ProfilesFragment) this.owner;
            Intrinsics.checkNotNullParameter(profilesFragment, "this$0");
            Intrinsics.checkNotNullParameter(dialogInterface, "dialog1");
            // Builds externalBackupDir + "/" + name with each space replaced by an underscore; for
            // example "My Game" becomes ".../My_Game".
            StringBuilder pathBuilder = new StringBuilder().append(KernelPaths.externalBackupDir).append('/');
            String fileName;
            if (profileName == null) {
               fileName = null;
            } else {
               Pattern pattern = Pattern.compile(" ");
               Intrinsics.checkNotNullExpressionValue(pattern, "Pattern.compile(pattern)");
               // Every single space is replaced on its own, so two spaces in a row become two
               // underscores.
               fileName = pattern.matcher(profileName).replaceAll("_");
               Intrinsics.checkNotNullExpressionValue(fileName, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
            }
            pathBuilder.append(fileName);
            String backupPath = pathBuilder.toString();
            // The folder is checked only when the file was actually deleted; a failed delete goes
            // straight on to dismissing the dialog.
            if (new File(backupPath).delete()) {
               File[] listFiles = profilesFragment.backupFile.listFiles();
               Intrinsics.checkNotNullExpressionValue(listFiles, "BACKUP_DIR_FILE.listFiles()");
               // An empty backup folder means no backups are left, so the fragment refreshes its
               // backup date display.
               if (listFiles.length == 0) {
                  profilesFragment.refreshBackupDate();
               }
            }
            // The dismiss and the "deleted" snackbar below happen whether or not the delete
            // succeeded.
            dialogInterface.dismiss();
            View fragmentView = profilesFragment.getView();
            Intrinsics.checkNotNull(fragmentView);
            Snackbar.make(fragmentView, profilesFragment.getString(R.string.backup_deleted), Snackbar.LENGTH_SHORT).show();
            return;
         }
      }
   }

   /**
    * Builds the action 1 listener for the profile list dialog.
    */
   public DialogActionListener(ArrayAdapter arrayAdapter, ProfilesFragment profilesFragment) {
      this.action = 1;
      this.value = arrayAdapter;
      this.owner = profilesFragment;
   }

   /**
    * Builds the action 0 listener for the DHCP retry count input dialog.
    */
   public DialogActionListener(EditText editText, NetOptimizerFragment netOptimizerFragment) {
      this.action = 0;
      this.value = editText;
      this.owner = netOptimizerFragment;
   }

   /**
    * Builds the action 2 listener used as the Yes button of the delete confirmation.
    */
   public DialogActionListener(String profileName, ProfilesFragment profilesFragment) {
      this.action = 2;
      this.value = profileName;
      this.owner = profilesFragment;
   }
}
