/*
 * Spinner listener on the RAM manager screen that maps positions 0 to 6 to a stored swappiness
 * tendency: "default", "1", "10", "25", "50", "75" and "100". Choosing the value already stored
 * does nothing. Position 0 only writes "default" into the script preferences and may show a
 * snackbar. Positions 1 to 6 pass a status message and a one-row spec to the fragment's
 * executeScripts. After any change the fragment's click counter goes up, and positions past 6
 * return at once.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import kotlin.jvm.internal.Intrinsics;

public final class SwappinessSelectionListener implements AdapterView.OnItemSelectedListener {
   public final RamManagerFragment owner;
   
   @Override
   public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
      // Android spinners also report their first selection after layout; the stored-value checks
      // below keep that from repeating a change already in place.
      if (position == 0) {
         final RamManagerFragment fragment = this.owner;

         final SharedPreferences scriptPrefs = fragment.scriptPrefs;
         // A null scriptPrefs reads as null, which never equals "default", so the branch goes on,
         // and the write below is then skipped by its null check.
         if (!Intrinsics.areEqual((scriptPrefs == null) ? null : scriptPrefs.getString("swappiness_tendency", "default"),"default")) {
            final SharedPreferences prefs = this.owner.scriptPrefs;
            if (prefs != null) {
               final SharedPreferences.Editor editor = prefs.edit();
               if (editor != null) {
                  final SharedPreferences.Editor updated = editor.putString("swappiness_tendency", "default");
                  if (updated != null) {
                     updated.apply();
                  }
               }
            }
            final SharedPreferences appPrefs = this.owner.appPrefs;
            Intrinsics.checkNotNull(appPrefs);
            // The snackbar depends on show_toast in the app preferences, which defaults to true
            // when unset; checkNotNull throws if appPrefs is null.
            if (appPrefs.getBoolean("show_toast", true)) {
               Snackbar.make(this.owner.requireView(), this.owner.getString(R.string.swappiness_tendency_state,new Object[] { this.owner.getString(R.string.default_state) }), Snackbar.LENGTH_SHORT).show();
            }
         } else {
            return;
         }
      }
      else if (position == 1) {
         final RamManagerFragment fragment = this.owner;

         final SharedPreferences scriptPrefs = fragment.scriptPrefs;
         if (!Intrinsics.areEqual((scriptPrefs==null)?null:scriptPrefs.getString("swappiness_tendency", "default"), "1")) {
            // The row holds TRUE, the preference key, the new value and a key_value identifier;
            // executeScripts decides how they are used.
            fragment.executeScripts(fragment.getString(R.string.swappiness_tendency_state, new Object[] { fragment.getString(R.string.array_entries_1percent) }), new Object[][] { { Boolean.TRUE, "swappiness_tendency", "1", "swappiness_tendency_1" } });
         } else {
            return;
         }
      }
      else if (position == 2) {
         final RamManagerFragment fragment = this.owner;

         final SharedPreferences scriptPrefs = fragment.scriptPrefs;
         if (!Intrinsics.areEqual((scriptPrefs==null)?null:scriptPrefs.getString("swappiness_tendency", "default"), "10")) {
            fragment.executeScripts(fragment.getString(R.string.swappiness_tendency_state, new Object[] { fragment.getString(R.string.array_entries_10percent) }), new Object[][] { { Boolean.TRUE, "swappiness_tendency", "10", "swappiness_tendency_10" } });
         } else {
            return;
         }
      }
      else if (position == 3) {
         final RamManagerFragment fragment = this.owner;

         final SharedPreferences scriptPrefs = fragment.scriptPrefs;
         if (!Intrinsics.areEqual((scriptPrefs==null)?null:scriptPrefs.getString("swappiness_tendency", "default"), "25")) {
            fragment.executeScripts(fragment.getString(R.string.swappiness_tendency_state, new Object[] { fragment.getString(R.string.array_entries_25percent) }), new Object[][] { { Boolean.TRUE, "swappiness_tendency", "25", "swappiness_tendency_25" } });
         } else {
            return;
         }
      }
      else if (position == 4) {
         final RamManagerFragment fragment = this.owner;

         final SharedPreferences scriptPrefs = fragment.scriptPrefs;
         if (!Intrinsics.areEqual((scriptPrefs==null)?null:scriptPrefs.getString("swappiness_tendency", "default"), "50")) {
            fragment.executeScripts(fragment.getString(R.string.swappiness_tendency_state, new Object[] { fragment.getString(R.string.array_entries_50percent) }), new Object[][] { { Boolean.TRUE, "swappiness_tendency", "50", "swappiness_tendency_50" } });
         } else {
            return;
         }
      }
      else if (position == 5) {
         final RamManagerFragment fragment = this.owner;

         final SharedPreferences scriptPrefs = fragment.scriptPrefs;
         if (!Intrinsics.areEqual((scriptPrefs==null)?null:scriptPrefs.getString("swappiness_tendency", "default"), "75")) {
            fragment.executeScripts(fragment.getString(R.string.swappiness_tendency_state, new Object[] { fragment.getString(R.string.array_entries_75percent) }), new Object[][] { { Boolean.TRUE, "swappiness_tendency", "75", "swappiness_tendency_75" } });
         } else {
            return;
         }
      }
      else {
         // Any position past 6 leaves without running anything or counting a click.
         if (position != 6) {
            return;
         }
         final RamManagerFragment fragment = this.owner;

         final SharedPreferences scriptPrefs = fragment.scriptPrefs;
         // Tests for equality and returns early, which has the same effect as the negated tests in
         // the other branches.
         if (Intrinsics.areEqual((scriptPrefs==null)?null:scriptPrefs.getString("swappiness_tendency", "default"), "100")) {
            return;
         }
         fragment.executeScripts(fragment.getString(R.string.swappiness_tendency_state, new Object[] { fragment.getString(R.string.array_entries_100percent) }), new Object[][] { { Boolean.TRUE, "swappiness_tendency", "100", "swappiness_tendency_100" } });
      }
      // Reached only after a change was made or attempted, so picking the current value again is
      // never counted.
      this.owner.incrementClickCount();
   }
   
   /**
    * When the selection is cleared nothing needs undoing, so this is left empty.
    */
   @Override
   public void onNothingSelected(final AdapterView<?> adapterView) {
   }
   
   public SwappinessSelectionListener(final RamManagerFragment owner) {
      super();
      this.owner = owner;
   }
}
