/*
 * Handles taps on the about screen's buttons, choosing by the action code given at construction.
 * Code 0 builds a plain-text share intent holding the invite text followed by a store link, and
 * starts it through the fragment. Codes 1 to 5 and any other code each open one fixed web address
 * through DialogHelper.openUrl with the fragment's host activity. Nothing is kept beyond the code
 * and the owning fragment.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brarenor.lspeedv2.jupryao.R;

import app.scripts.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class LinkClickListener implements View.OnClickListener {
    /**
     * Selects the link; codes below 0 or above 5 all fall to the default address.
     */
    public final int action;
    public final AboutFragment owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                AboutFragment aboutFragment = this.owner;
                Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                // A fresh Intent is stored on the fragment on each tap, so extras from an earlier
                // share never carry over; the field is read back with a non-null check before each
                // setter.
                aboutFragment.launchIntent = new Intent();
                Intent intent = aboutFragment.launchIntent;
                Intrinsics.checkNotNull(intent);
                intent.setAction("android.intent.action.SEND");
                Intent intent2 = aboutFragment.launchIntent;
                Intrinsics.checkNotNull(intent2);
                // The address is joined to the localized invite text with a leading space, so the
                // shared message is the invite sentence followed by the link.
                intent2.putExtra("android.intent.extra.TEXT", Intrinsics.stringPlus(aboutFragment.getString(R.string.invite_text), " https://labs.example/store/app/com.example.app"));
                Intent intent3 = aboutFragment.launchIntent;
                Intrinsics.checkNotNull(intent3);
                intent3.setType("text/plain");
                // Starts the stored field rather than a local copy, so the fragment keeps a
                // reference to the last share intent.
                aboutFragment.startActivity(aboutFragment.launchIntent);
                return;
            }
            case 1: {
                AboutFragment aboutFragment = this.owner;
                Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                Activity activity = aboutFragment.hostActivity;
                // The host activity must be set when the tap arrives; checkNotNull throws
                // otherwise, before any address is opened.
                Intrinsics.checkNotNull(activity);
                DialogHelper.openUrl(activity, "https://chat.example/AppDiscussion");
                return;
            }
            case 2: {
                AboutFragment aboutFragment = this.owner;
                Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                Activity activity = aboutFragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.openUrl(activity, "https://forum.example/apps/app/translation-help");
                return;
            }
            case 3: {
                AboutFragment aboutFragment = this.owner;
                Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                Activity activity = aboutFragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                // Codes 3, 4 and 5 differ only in the member number of the profile page they open.
                DialogHelper.openUrl(activity, "https://forum.example/member.php?u=1000001");
                return;
            }
            case 4: {
                AboutFragment aboutFragment = this.owner;
                Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                Activity activity = aboutFragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.openUrl(activity, "https://forum.example/member.php?u=1000002");
                return;
            }
            case 5: {
                AboutFragment aboutFragment = this.owner;
                Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                Activity activity = aboutFragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.openUrl(activity, "https://forum.example/member.php?u=1000003");
                return;
            }
            default: {
                AboutFragment aboutFragment = this.owner;
                Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                Activity activity = aboutFragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.openUrl(activity, "https://forum.example/apps/app");
                return;
            }
        }
    }

    public LinkClickListener(AboutFragment aboutFragment, int action) {
        this.action = action;
        this.owner = aboutFragment;
    }
}
