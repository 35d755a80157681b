package tweak.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.brarenor.lspeedv2.jupryao.R;

import databinding.IntroSecondBinding;

import kotlin.jvm.internal.Intrinsics;

import ui.handlers.ActionClickListener;

import androidx.viewbinding.ViewBindings;

/**
 * {@link Fragment} second page of intro.
 */
public final class IntroSecondFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0x0;

    /**
     * Holds the views only between onCreateView and onDestroyView. It is null outside that window,
     * so every use checks it first.
     */
    public IntroSecondBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_app_intro_second, container, false);
        final int id = R.id.another_example;
        // A missing required view fails inflation right away, with its resource name in the
        // message, instead of causing a null dereference later.
        final AppCompatImageButton buttonOne = (AppCompatImageButton) ViewBindings.findChildViewById(root, id);

        if (buttonOne == null) {
            // getResourceName returns the package:type/entry form, for example
            // "pkg:id/another_example".
            final String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        final int idTwo = R.id.another_example_tweak;
        final AppCompatSpinner spinnerOne = (AppCompatSpinner) ViewBindings.findChildViewById(root, idTwo);

        if (spinnerOne == null) {
            final String resourceName = root.getResources().getResourceName(idTwo);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        final int idThree = R.id.example;
        final AppCompatImageButton buttonTwo = (AppCompatImageButton) ViewBindings.findChildViewById(root, idThree);

        if (buttonTwo == null) {
            final String resourceName = root.getResources().getResourceName(idThree);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        final int idFour = R.id.example_tweak;
        final AppCompatSpinner spinnerTwo = (AppCompatSpinner) ViewBindings.findChildViewById(root, idFour);

        if (spinnerTwo == null) {
            final String resourceName = root.getResources().getResourceName(idFour);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        final int idFive = R.id.more_example;
        final AppCompatImageButton buttonThree = (AppCompatImageButton) ViewBindings.findChildViewById(root, idFive);

        if (buttonThree == null) {
            final String resourceName = root.getResources().getResourceName(idFive);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        final int idSix = R.id.more_example_tweak;
        final SwitchMaterial swicthOne = (SwitchMaterial) ViewBindings.findChildViewById(root, idSix);

        if (swicthOne == null) {
            final String resourceName = root.getResources().getResourceName(idSix);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        final LinearLayout layout = (LinearLayout) root;
        binding = new IntroSecondBinding(layout, buttonOne, spinnerOne, buttonTwo,
                spinnerTwo, buttonThree, swicthOne);
        Intrinsics.checkNotNull(binding);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each wiring step rechecks binding because it is cleared in onDestroyView.
        if (binding != null) {
            final ImageButton example = (AppCompatImageButton) binding.example;
            if (example != null) {
                // Index 0 selects the example-tweak dialog in ExampleClickListener.
                example.setOnClickListener(new ExampleClickListener(this, 0));
            }
        }

        if (binding != null) {
            final ImageButton anotherExample = (AppCompatImageButton) binding.anotherExample;
            if (anotherExample != null) {
                anotherExample.setOnClickListener(new ActionClickListener(this));
            }
        }

        if (binding != null) {
            final ImageButton moreExample = (AppCompatImageButton) binding.moreExample;
            if (moreExample != null) {
                // Index 1 selects the more-example dialog.
                moreExample.setOnClickListener(new ExampleClickListener(this, 1));
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view tree, which this fragment instance can outlive.
        binding = null;
    }

}
