/*
 * Holds the bug report screen's views as final fields filled once by the constructor. The
 * constructor receives views already found and checks none of them.
 */
package bindings;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

// The bug report screen's views (fragment_bug_report); the report reads the text as descriptionInput
public final class BugReportBinding {
    public final ConstraintLayout root;
    public final AppCompatCheckBox attachLogcat;
    public final AppCompatEditText describeProblem;
    public final AppCompatEditText descriptionInput;
    public final MaterialButton reportBug;

    public BugReportBinding(ConstraintLayout root, AppCompatCheckBox attachLogcat, AppCompatEditText describeProblem,
                            MaterialButton reportBug) {
        this.root = root;
        this.attachLogcat = attachLogcat;
        // The chained assignment makes describeProblem and descriptionInput the same object, so
        // the constructor takes four views for five fields.
        this.describeProblem = this.descriptionInput = describeProblem;
        this.reportBug = reportBug;
    }
}
