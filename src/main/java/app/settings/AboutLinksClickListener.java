package app.settings;

import android.view.View;

import com.brarenor.lspeedv2.jupryao.R;

import app.scripts.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the about-screen links and the changelog. kind chooses which one, and the value given at
 * construction must match the view the listener is bound to.
 */
public final class AboutLinksClickListener implements View.OnClickListener {
    public final AboutFragment fragment;
    public final int kind;

    public AboutLinksClickListener(AboutFragment fragment, int i) {
        this.kind = i;
        // Every kind stores the fragment the same way, because the switch has only a default arm.
        switch (i) {
            default:
                this.fragment = fragment;
                return;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AboutFragment this$0 = this.fragment;
                int i = AboutFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                DialogHelper.openUrl(this$0.hostActivity, "https://www.facebook.com/ExamplePage");
                return;
            case 1:
                AboutFragment this$02 = this.fragment;
                int i2 = AboutFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Kind 1 is the only one that shows a dialog instead of opening a web page.
                DialogHelper.showExplanation(this$02.hostActivity, R.string.changelog, R.string.changelog_list);
                return;
            case 2:
                AboutFragment this$03 = this.fragment;
                int i3 = AboutFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                DialogHelper.openUrl(this$03.hostActivity, "https://play.google.com/store/apps/dev?id=0000000000000000000&hl=en");
                return;
            case 3:
                AboutFragment this$04 = this.fragment;
                int i4 = AboutFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                DialogHelper.openUrl(this$04.hostActivity, "https://forum.xda-developers.com/member.php?u=1000001");
                return;
            case 4:
                AboutFragment this$05 = this.fragment;
                int i5 = AboutFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                DialogHelper.openUrl(this$05.hostActivity, "https://forum.xda-developers.com/member.php?u=1000002");
                return;
            case 5:
                AboutFragment this$06 = this.fragment;
                int i6 = AboutFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                DialogHelper.openUrl(this$06.hostActivity, "https://forum.xda-developers.com/member.php?u=1000003");
                return;
            // Kind 6 and any unmatched value open the community page.
            default:
                AboutFragment this$07 = this.fragment;
                int i7 = AboutFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                DialogHelper.openUrl(this$07.hostActivity, "https://www.reddit.com/r/ExampleCommunity");
                return;
        }
    }
}
