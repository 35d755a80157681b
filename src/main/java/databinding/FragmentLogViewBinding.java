/*
 * Holds the log viewer's views as final fields, set once by the constructor from views the caller
 * has found. getRoot returns the top layout.
 */
package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

// The log viewer's views (fragment_log_view); the scroll view is its MaxHeightScrollView
public final class FragmentLogViewBinding {
    public final ConstraintLayout root;
    public final TextView mainLog;
    /**
     * The argument must be a NestedScrollView or a subclass of it.
     */
    public final NestedScrollView maxHeightScrollView;
    /**
     * The three save buttons share a type, so passing them out of order compiles but swaps which
     * button is which.
     */
    public final MaterialButton saveDmesg;
    public final MaterialButton saveLastKmsg;
    public final MaterialButton saveLogcat;

    public FragmentLogViewBinding(ConstraintLayout root, TextView mainLog, NestedScrollView maxHeightScrollView,
                                  MaterialButton saveDmesg, MaterialButton saveLastKmsg, MaterialButton saveLogcat) {
        this.root = root;
        this.mainLog = mainLog;
        this.maxHeightScrollView = maxHeightScrollView;
        this.saveDmesg = saveDmesg;
        this.saveLastKmsg = saveLastKmsg;
        this.saveLogcat = saveLogcat;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
