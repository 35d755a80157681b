/*
 * Stand-in for the appcompat library's AppCompatActivity, which can't be had: a FragmentActivity
 * whose support action bar is the framework one (a Toolbar given to setSupportActionBar becomes
 * the activity's action bar, so the theme must have no window action bar), whose up button goes to
 * onSupportNavigateUp, and whose menu inflater also reads app:showAsAction.
 */
package androidx.appcompat.app;

import android.view.MenuInflater;
import android.widget.Toolbar;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;
    private MenuInflater menuInflater;

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) {
            return null;
        }
        if (supportActionBar == null || supportActionBar.bar != bar) {
            supportActionBar = new ActionBar(bar);
        }
        return supportActionBar;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        menuInflater = null;
    }

    // Up goes to the parent activity named in the manifest, if any
    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }

    // The framework calls this for the action bar's up button
    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }

    @Override
    public MenuInflater getMenuInflater() {
        if (menuInflater == null) {
            android.app.ActionBar bar = getActionBar();
            menuInflater = new SupportMenuInflater(bar != null ? bar.getThemedContext() : this);
        }
        return menuInflater;
    }
}
