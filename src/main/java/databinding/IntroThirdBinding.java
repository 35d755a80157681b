/*
 * Holds the six views of the intro's profile and theme slide so the fragment can reach them
 * without repeated lookups. The fragment builds it once per view creation and passes its single
 * LinearLayout for both rootView and root, so those two fields name one object.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;

// The views of fragment_app_intro_third (the intro's profile and theme slide)
public final class IntroThirdBinding {
    public final LinearLayout rootView;
    public final AppCompatSpinner profiles;
    public final AppCompatImageButton profilesExplanation;
    public final LinearLayout root;
    public final AppCompatSpinner theme;
    public final AppCompatImageButton themeExplanation;

    public IntroThirdBinding(LinearLayout rootView, AppCompatSpinner profiles, AppCompatImageButton profilesExplanation,
            LinearLayout root, AppCompatSpinner theme, AppCompatImageButton themeExplanation) {
        this.rootView = rootView;
        this.profiles = profiles;
        this.profilesExplanation = profilesExplanation;
        this.root = root;
        this.theme = theme;
        this.themeExplanation = themeExplanation;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
