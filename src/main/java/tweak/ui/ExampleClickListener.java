/*
 * Handles clicks on the intro's help buttons by opening an explanation dialog on the owning
 * fragment's activity. The title and text pair is chosen by the index fixed at construction.
 */
package tweak.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarenor.lspeedv2.jupryao.R;

import app.scripts.DialogHelper;

public final class ExampleClickListener implements View.OnClickListener {

    public final int index;
    public final IntroSecondFragment owner;

    public ExampleClickListener(IntroSecondFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 shows the example tweak text. Any other index, such as the 1 used for the
        // more-example button, falls to default. requireActivity throws IllegalStateException if
        // the fragment is not attached.
        switch (index) {
            case 0: {
                Fragment fragment = owner;
                FragmentActivity activity = fragment.requireActivity();
                DialogHelper.showExplanation(activity, R.string.example_tweak,
                        R.string.example_tweak_explanation);
                return;
            }
            default: {
                Fragment fragment = owner;
                FragmentActivity activity = fragment.requireActivity();
                DialogHelper.showExplanation(activity, R.string.more_example, R.string.more_example_explanation);
            }
        }
    }

}
