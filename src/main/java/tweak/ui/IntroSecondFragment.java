/*
 * Shows the second intro page with a hand-built view binding. onCreateView looks up each required
 * child and fails if one is missing, then stores the binding. onViewCreated attaches click
 * listeners to the three image buttons, and onDestroyView drops the binding. The binding field is
 * shared state between these lifecycle calls and must be set by onCreateView before onViewCreated
 * reads it. The two spinners and the switch are bound here but get no listeners in this class.
 */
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

    /**
     * Non-null only between onCreateView and onDestroyView. The listeners hold this fragment, not
     * the binding, so they outlive a view rebuild.
     */
    public IntroSecondBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, so the returned root is the layout's own top view and can be
        // cast below.
        final View root = inflater.inflate(R.layout.fragment_app_intro_second, container, false);
        final int anotherExampleId = R.id.another_example;
        final AppCompatImageButton anotherExample = (AppCompatImageButton) ViewBindings.findChildViewById(root, anotherExampleId);

        // A missing child fails fast with its full resource name. A layout edit that drops or
        // renames a view therefore breaks at inflation rather than at the first click.
        if (anotherExample == null) {
            final String resourceName = root.getResources().getResourceName(anotherExampleId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        final int anotherExampleTweakId = R.id.another_example_tweak;
        final AppCompatSpinner anotherExampleTweak = (AppCompatSpinner) ViewBindings.findChildViewById(root, anotherExampleTweakId);

        if (anotherExampleTweak == null) {
            final String resourceName = root.getResources().getResourceName(anotherExampleTweakId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        final int exampleId = R.id.example;
        final AppCompatImageButton example = (AppCompatImageButton) ViewBindings.findChildViewById(root, exampleId);

        if (example == null) {
            final String resourceName = root.getResources().getResourceName(exampleId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        final int exampleTweakId = R.id.example_tweak;
        final AppCompatSpinner exampleTweak = (AppCompatSpinner) ViewBindings.findChildViewById(root, exampleTweakId);

        if (exampleTweak == null) {
            final String resourceName = root.getResources().getResourceName(exampleTweakId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        final int moreExampleId = R.id.more_example;
        final AppCompatImageButton moreExample = (AppCompatImageButton) ViewBindings.findChildViewById(root, moreExampleId);

        if (moreExample == null) {
            final String resourceName = root.getResources().getResourceName(moreExampleId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        final int moreExampleTweakId = R.id.more_example_tweak;
        final SwitchMaterial moreExampleTweak = (SwitchMaterial) ViewBindings.findChildViewById(root, moreExampleTweakId);

        if (moreExampleTweak == null) {
            final String resourceName = root.getResources().getResourceName(moreExampleTweakId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The cast assumes the layout's top element is a LinearLayout; any other root type throws
        // ClassCastException here.
        final LinearLayout layout = (LinearLayout) root;
        // Argument order must match the binding's constructor: root, then the buttons and controls
        // in the order they were looked up.
        binding = new IntroSecondBinding(layout, anotherExample, anotherExampleTweak, example,
                exampleTweak, moreExample, moreExampleTweak);
        Intrinsics.checkNotNull(binding);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each block re-checks binding so listeners are attached only while a view exists. Indices
        // 0 and 1 choose which explanation ExampleClickListener shows, while the middle button
        // gets ActionClickListener.
        if (binding != null) {
            final ImageButton example = binding.example;
            if (example != null) {
                example.setOnClickListener(new ExampleClickListener(this, 0));
            }
        }

        if (binding != null) {
            final ImageButton anotherExample = binding.anotherExample;
            if (anotherExample != null) {
                anotherExample.setOnClickListener(new ActionClickListener(this));
            }
        }

        if (binding != null) {
            final ImageButton moreExample = binding.moreExample;
            if (moreExample != null) {
                moreExample.setOnClickListener(new ExampleClickListener(this, 1));
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding after the view is gone lets the old views be garbage collected
        // while the fragment instance stays alive, for example on the back stack.
        binding = null;
    }

}
