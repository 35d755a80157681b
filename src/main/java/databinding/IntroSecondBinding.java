/*
 * Holds the views of the intro's example tweaks page as final fields set once by the constructor.
 * getRoot returns rootView.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.switchmaterial.SwitchMaterial;

// The views of fragment_app_intro_second (the intro's example tweaks)
public final class IntroSecondBinding {
    public final LinearLayout rootView;
    /**
     * Each image button pairs by name with the control after it: anotherExample with
     * anotherExampleTweak, example with exampleTweak, moreExample with moreExampleTweak.
     */
    public final AppCompatImageButton anotherExample;
    public final AppCompatSpinner anotherExampleTweak;
    public final AppCompatImageButton example;
    public final AppCompatSpinner exampleTweak;
    public final AppCompatImageButton moreExample;
    /**
     * The only switch; the other two controls are spinners.
     */
    public final SwitchMaterial moreExampleTweak;

    /**
     * Stored unchecked in field order. The three image buttons share a type, so a swapped pair
     * compiles but binds the wrong view.
     */
    public IntroSecondBinding(LinearLayout rootView, AppCompatImageButton anotherExample,
            AppCompatSpinner anotherExampleTweak, AppCompatImageButton example, AppCompatSpinner exampleTweak,
            AppCompatImageButton moreExample, SwitchMaterial moreExampleTweak) {
        this.rootView = rootView;
        this.anotherExample = anotherExample;
        this.anotherExampleTweak = anotherExampleTweak;
        this.example = example;
        this.exampleTweak = exampleTweak;
        this.moreExample = moreExample;
        this.moreExampleTweak = moreExampleTweak;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
