/*
 * Inflates the cleaner work layout and finds its views once, in the private constructor. inflate
 * is therefore the only entry point, and every caller gets fields already set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarenor.lspeedv2.jupryao.R;
import com.google.android.material.button.MaterialButton;

/**
 * The cleaner work screen's views (fragment_cleaner_work). The cleaners name the size text and the
 * clean button in three ways each; every name is the same view.
 */
public final class FragmentCleanerWorkBinding {
    public final LinearLayout root;
    public final TextView sizeText;
    public final TextView statusText;
    public final TextView tvStatus;
    public final TextView pathText;
    public final MaterialButton button;
    public final MaterialButton cleanButton;
    public final MaterialButton btnCleanCache;
    public final FrameLayout flAdplaceholder;

    private FragmentCleanerWorkBinding(LinearLayout root) {
        this.root = root;
        // The one lookup is cast to TextView, so a view of another type throws ClassCastException,
        // and a missing id leaves all three fields null.
        sizeText = statusText = tvStatus = root.findViewById(R.id.size_text);
        pathText = root.findViewById(R.id.path_text);
        button = cleanButton = btnCleanCache = root.findViewById(R.id.clean_button);
        // The field is typed FrameLayout, so the view with this id must be one or the assignment
        // throws.
        flAdplaceholder = root.findViewById(R.id.fl_adplaceholder);
    }

    public static FragmentCleanerWorkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a non-null parent, inflate returns parent; otherwise it
        // returns the layout root. The cast needs a LinearLayout either way.
        return new FragmentCleanerWorkBinding((LinearLayout) inflater.inflate(R.layout.fragment_cleaner_work, parent, attachToParent));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
