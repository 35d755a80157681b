/*
 * Stand-in for the appcompat library's ActionBar, which can't be had: it hands on to the framework
 * ActionBar of the activity (the Toolbar set by setSupportActionBar).
 */
package androidx.appcompat.app;

/**
 * Concrete and forwarding to the framework ActionBar in this stub, unlike appcompat, whose
 * ActionBar is abstract.
 */
public class ActionBar {
    final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void show() {
        bar.show();
    }

    public CharSequence getTitle() {
        return bar.getTitle();
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public void setTitle(int resId) {
        bar.setTitle(resId);
    }

    // Shows the up arrow, whose click goes to onSupportNavigateUp
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }
}
