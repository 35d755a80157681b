package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brarenor.lspeedv2.jupryao.R;

import app.scripts.DialogHelper;
import t3.h8;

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
                h8.f(aboutFragment, "this$0");
                // The intent is stored on the fragment field and rebuilt on every click, so no
                // extras carry over from an earlier share.
                aboutFragment.launchIntent = new Intent();
                Intent intent = aboutFragment.launchIntent;
                h8.d(intent);
                intent.setAction("android.intent.action.SEND");
                Intent intent2 = aboutFragment.launchIntent;
                h8.d(intent2);
                intent2.putExtra("android.intent.extra.TEXT", h8.j(aboutFragment.getString(R.string.invite_text), " https://labs.example/store/app/com.example.app"));
                Intent intent3 = aboutFragment.launchIntent;
                h8.d(intent3);
                // ACTION_SEND with text/plain lets any app that accepts shared text handle it.
                // startActivity is called directly, without a chooser.
                intent3.setType("text/plain");
                aboutFragment.startActivity(aboutFragment.launchIntent);
                return;
            case 1:
                AboutFragment aboutFragment2 = this.owner;
                int defaultState2 = AboutFragment.DEFAULT_STATE;
                h8.f(aboutFragment2, "this$0");
                Activity activity = aboutFragment2.activity;
                h8.d(activity);
                // Every external page goes through DialogHelper.openUrl with the fragment's
                // activity, which must be non-null at click time.
                DialogHelper.openUrl(activity, "https://chat.example/AppDiscussion");
                return;
            case 2:
                AboutFragment aboutFragment3 = this.owner;
                int defaultState3 = AboutFragment.DEFAULT_STATE;
                h8.f(aboutFragment3, "this$0");
                Activity activity2 = aboutFragment3.activity;
                h8.d(activity2);
                DialogHelper.openUrl(activity2, "https://forum.example/apps/app/translation-help");
                return;
            case 3:
                AboutFragment aboutFragment4 = this.owner;
                int defaultState4 = AboutFragment.DEFAULT_STATE;
                h8.f(aboutFragment4, "this$0");
                Activity activity3 = aboutFragment4.activity;
                h8.d(activity3);
                DialogHelper.openUrl(activity3, "https://forum.example/member.php?u=1000001");
                return;
            case 4:
                AboutFragment aboutFragment5 = this.owner;
                int defaultState5 = AboutFragment.DEFAULT_STATE;
                h8.f(aboutFragment5, "this$0");
                Activity activity4 = aboutFragment5.activity;
                h8.d(activity4);
                DialogHelper.openUrl(activity4, "https://forum.example/member.php?u=1000002");
                return;
            case 5:
                AboutFragment aboutFragment6 = this.owner;
                int defaultState6 = AboutFragment.DEFAULT_STATE;
                h8.f(aboutFragment6, "this$0");
                Activity activity5 = aboutFragment6.activity;
                h8.d(activity5);
                DialogHelper.openUrl(activity5, "https://forum.example/member.php?u=1000003");
                return;
            default:
                AboutFragment aboutFragment7 = this.owner;
                int defaultState7 = AboutFragment.DEFAULT_STATE;
                h8.f(aboutFragment7, "this$0");
                Activity activity6 = aboutFragment7.activity;
                h8.d(activity6);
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
