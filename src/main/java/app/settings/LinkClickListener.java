package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brarenor.lspeedv2.jupryao.R;

import app.scripts.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the About screen links. Action 0 shares an invite text, actions 1 to 5 open
 * fixed pages, and every other value opens the default page.
 */
public final class LinkClickListener implements View.OnClickListener {
    public final int action;
    public final AboutFragment owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AboutFragment aboutFragment = this.owner;
                int defaultState = AboutFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                // The intent is stored on the fragment field and rebuilt on every click, so no
                // extras carry over from an earlier share.
                aboutFragment.launchIntent = new Intent();
                Intent intent = aboutFragment.launchIntent;
                Intrinsics.checkNotNull(intent);
                intent.setAction("android.intent.action.SEND");
                Intent intent2 = aboutFragment.launchIntent;
                Intrinsics.checkNotNull(intent2);
                intent2.putExtra("android.intent.extra.TEXT", Intrinsics.stringPlus(aboutFragment.getString(R.string.invite_text), " https://labs.example/store/app/com.example.app"));
                Intent intent3 = aboutFragment.launchIntent;
                Intrinsics.checkNotNull(intent3);
                // ACTION_SEND with text/plain lets any app that accepts shared text handle it.
                // startActivity is called directly, without a chooser.
                intent3.setType("text/plain");
                aboutFragment.startActivity(aboutFragment.launchIntent);
                return;
            case 1:
                AboutFragment aboutFragment2 = this.owner;
                int defaultState2 = AboutFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(aboutFragment2, "this$0");
                Activity activity = aboutFragment2.hostActivity;
                Intrinsics.checkNotNull(activity);
                // Every external page goes through DialogHelper.openUrl with the fragment's
                // activity, which must be non-null at click time.
                DialogHelper.openUrl(activity, "https://chat.example/AppDiscussion");
                return;
            case 2:
                AboutFragment aboutFragment3 = this.owner;
                int defaultState3 = AboutFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(aboutFragment3, "this$0");
                Activity activity2 = aboutFragment3.hostActivity;
                Intrinsics.checkNotNull(activity2);
                DialogHelper.openUrl(activity2, "https://forum.example/apps/app/translation-help");
                return;
            case 3:
                AboutFragment aboutFragment4 = this.owner;
                int defaultState4 = AboutFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(aboutFragment4, "this$0");
                Activity activity3 = aboutFragment4.hostActivity;
                Intrinsics.checkNotNull(activity3);
                DialogHelper.openUrl(activity3, "https://forum.example/member.php?u=1000001");
                return;
            case 4:
                AboutFragment aboutFragment5 = this.owner;
                int defaultState5 = AboutFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(aboutFragment5, "this$0");
                Activity activity4 = aboutFragment5.hostActivity;
                Intrinsics.checkNotNull(activity4);
                DialogHelper.openUrl(activity4, "https://forum.example/member.php?u=1000002");
                return;
            case 5:
                AboutFragment aboutFragment6 = this.owner;
                int defaultState6 = AboutFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(aboutFragment6, "this$0");
                Activity activity5 = aboutFragment6.hostActivity;
                Intrinsics.checkNotNull(activity5);
                DialogHelper.openUrl(activity5, "https://forum.example/member.php?u=1000003");
                return;
            default:
                AboutFragment aboutFragment7 = this.owner;
                int defaultState7 = AboutFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(aboutFragment7, "this$0");
                Activity activity6 = aboutFragment7.hostActivity;
                Intrinsics.checkNotNull(activity6);
                DialogHelper.openUrl(activity6, "https://forum.example/apps/app");
                return;
        }
    }

    /**
     * The action code is fixed at construction, so one listener instance serves one link.
     */
    public LinkClickListener(AboutFragment aboutFragment, int action) {
        this.action = action;
        this.owner = aboutFragment;
    }
}
