/*
 * Routes clicks on the about screen's links to an action. One listener class serves every link,
 * and the int kind fixed at construction tells them apart. Kind 1 shows the changelog in an
 * explanation dialog. Every other kind, including values outside 0 to 6, opens a fixed web address
 * through DialogHelper.openUrl. The fragment is stored at construction, and its hostActivity is
 * read only when a click arrives.
 */
package app.settings;

import android.view.View;

import com.brarenor.lspeedv2.jupryao.R;

import app.scripts.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class AboutLinksClickListener implements View.OnClickListener {
    /**
     * Supplies the host activity that each dialog or link opens in; it is read at click time, not
     * copied here.
     */
    public final AboutFragment fragment;
    /**
     * Selects the action in onClick; 1 is the changelog, and any other value opens a link.
     */
    public final int kind;

    public AboutLinksClickListener(AboutFragment fragment, int kind) {
        this.kind = kind;
        // The switch has only a default branch, so every kind stores the fragment and returns.
        switch (kind) {
            default:
                {
                this.fragment = fragment;
                return;
                }
        }
    }

    @Override
    public final void onClick(View view) {
        // Any value not listed, including a negative one, falls through to the default link at the
        // end.
        switch (this.kind) {
            case 0:
                {
                    AboutFragment aboutFragment = this.fragment;
                    // Throws before any intent or dialog is started if no fragment was stored.
                    Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                    DialogHelper.openUrl(aboutFragment.hostActivity, "https://www.facebook.com/ExamplePage");
                    return;
                }
            case 1:
                {
                    AboutFragment aboutFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                    // This is the only kind that stays inside the app, showing the changelog title
                    // and list string resources as a dialog.
                    DialogHelper.showExplanation(aboutFragment.hostActivity, R.string.changelog, R.string.changelog_list);
                    return;
                }
            case 2:
                {
                    AboutFragment aboutFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                    DialogHelper.openUrl(aboutFragment.hostActivity, "https://play.google.com/store/apps/dev?id=0000000000000000000&hl=en");
                    return;
                }
            case 3:
                {
                    AboutFragment aboutFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                    DialogHelper.openUrl(aboutFragment.hostActivity, "https://forum.xda-developers.com/member.php?u=1000001");
                    return;
                }
            case 4:
                {
                    AboutFragment aboutFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                    DialogHelper.openUrl(aboutFragment.hostActivity, "https://forum.xda-developers.com/member.php?u=1000002");
                    return;
                }
            case 5:
                {
                    AboutFragment aboutFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                    DialogHelper.openUrl(aboutFragment.hostActivity, "https://forum.xda-developers.com/member.php?u=1000003");
                    return;
                }
            default:
                {
                    // Reached for 6 and for any other unlisted kind, so an unexpected value still
                    // opens a page rather than doing nothing.
                    AboutFragment aboutFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                    DialogHelper.openUrl(aboutFragment.hostActivity, "https://www.reddit.com/r/ExampleCommunity");
                    return;
                }
        }
    }
}
