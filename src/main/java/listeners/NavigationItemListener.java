/*
 * Forwards the chosen menu item's id to MainActivity.showFragmentById, which decides which screen
 * to show.
 */
package listeners;

import android.view.MenuItem;

import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.google.android.material.navigation.NavigationView;

// Opens the screen of the navigation sheet's item
public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        activity.showFragmentById(item.getItemId());
        // Returning true marks the item as selected in the NavigationView.
        return true;
    }
}
