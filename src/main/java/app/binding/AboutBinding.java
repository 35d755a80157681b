/*
 * Holds the about screen's views in public final fields, each set once by the constructor. Callers
 * read the fields directly to wire clicks and fill in the version text; nothing here inflates or
 * looks up views.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

// The about screen's views (fragment_about); the credit cards go by their order on the screen
public final class AboutBinding {
    public final FrameLayout root;
    public final MaterialCardView secondCreditsCard;
    public final MaterialCardView betaVersion;
    public final MaterialCardView changelog;
    public final MaterialCardView fifthCreditsCard;
    public final MaterialCardView sixthCreditsCard;
    public final MaterialCardView thirdCreditsCard;
    public final AppCompatImageButton facebookLspeed;
    public final MaterialButton inviteFriends;
    public final MaterialCardView firstCreditsCard;
    public final MaterialCardView fourthCreditsCard;
    public final AppCompatImageButton reddit;
    public final MaterialCardView seventhCreditsCard;
    public final MaterialCardView translation;
    public final TextView versionName;
    public final AppCompatImageButton xdaLspeed;

    /**
     * The parameters come in alphabetical order of their names, not in field order. The
     * credit-card parameters carry other names and are mapped to ordinal fields below.
     */
    public AboutBinding(FrameLayout root, MaterialCardView alda, MaterialCardView betaVersion, MaterialCardView changelog,
                           MaterialCardView christoffer, MaterialCardView debuffer, MaterialCardView f4,
                           AppCompatImageButton facebookLspeed, MaterialButton inviteFriends, MaterialCardView paget96,
                           MaterialCardView peter, AppCompatImageButton reddit, MaterialCardView senthil360,
                           MaterialCardView translation, TextView versionName, AppCompatImageButton xdaLspeed) {
        this.root = root;
        // Each credit card goes to the field for its screen position, not its parameter name. The
        // 2nd argument fills secondCreditsCard, but the 10th fills firstCreditsCard and the 7th
        // fills thirdCreditsCard. All of them are MaterialCardView, so swapped arguments still
        // compile and only show up as the wrong card on screen.
        this.secondCreditsCard = alda;
        this.betaVersion = betaVersion;
        this.changelog = changelog;
        this.fifthCreditsCard = christoffer;
        this.sixthCreditsCard = debuffer;
        this.thirdCreditsCard = f4;
        this.facebookLspeed = facebookLspeed;
        this.inviteFriends = inviteFriends;
        this.firstCreditsCard = paget96;
        this.fourthCreditsCard = peter;
        this.reddit = reddit;
        this.seventhCreditsCard = senthil360;
        this.translation = translation;
        this.versionName = versionName;
        this.xdaLspeed = xdaLspeed;
    }
}
