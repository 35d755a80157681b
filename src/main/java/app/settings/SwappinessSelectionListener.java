package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import app.scripts.BaseScriptFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps spinner positions 0 to 6 onto swappiness settings: default, 1, 10, 25, 50, 75 and 100.
 * Other positions are ignored.
 */
public final class SwappinessSelectionListener implements AdapterView.OnItemSelectedListener {
   public final RamManagerFragment owner;
   
   @Override
   public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
      // Every branch returns early when the stored value already equals the choice. This way,
      // reselecting the current item does nothing and the click count does not grow.
      if (position == 0) {
         final BaseScriptFragment owner = this.owner;
         final int zero = RamManagerFragment.ZERO;

         final SharedPreferences scriptPrefs = owner.scriptPrefs;
         // With no preferences object the lookup yields null, which never equals the target, so
         // the change goes ahead.
         if (!Intrinsics.areEqual((scriptPrefs == null) ? null : scriptPrefs.getString("swappiness_tendency", "default"),"default")) {
            final SharedPreferences scriptPrefs2 = this.owner.scriptPrefs;
            if (scriptPrefs2 != null) {
               final SharedPreferences.Editor edit = scriptPrefs2.edit();
               if (edit != null) {
                  // The default choice only resets the preference and runs no script.
                  final SharedPreferences.Editor putString = edit.putString("swappiness_tendency", "default");
                  if (putString != null) {
                     putString.apply();
                  }
               }
            }
            final SharedPreferences appPrefs = this.owner.appPrefs;
            Intrinsics.checkNotNull(appPrefs);
            // A missing "show_toast" key counts as true.
            if (appPrefs.getBoolean("show_toast", true)) {
               Snackbar.make(this.owner.requireView(), this.owner.getString(R.string.swappiness_tendency_state,new Object[] { this.owner.getString(R.string.default_state) }), -1).show();
            }
         } else {
            return;
         }
      }
      else if (position == 1) {
         final BaseScriptFragment owner2 = this.owner;
         final int zero2 = RamManagerFragment.ZERO;

         final SharedPreferences scriptPrefs3 = owner2.scriptPrefs;
         if (!Intrinsics.areEqual((scriptPrefs3==null)?null:scriptPrefs3.getString("swappiness_tendency", "default"), "1")) {
            final RamManagerFragment owner3 = this.owner;
            // Entries two and three of the row repeat the preference key and the value tested
            // above.
            owner3.executeScripts(owner3.getString(R.string.swappiness_tendency_state, new Object[] { owner3.getString(R.string.array_entries_1percent) }), new Object[][] { { Boolean.TRUE, "swappiness_tendency", "1", "swappiness_tendency_1" } });
         } else {
            return;
         }
      }
      else if (position == 2) {
         final BaseScriptFragment owner4 = this.owner;
         final int zero3 = RamManagerFragment.ZERO;

         final SharedPreferences scriptPrefs4 = owner4.scriptPrefs;
         if (!Intrinsics.areEqual((scriptPrefs4==null)?null:scriptPrefs4.getString("swappiness_tendency", "default"), "10")) {
            final RamManagerFragment owner5 = this.owner;
            owner5.executeScripts(owner5.getString(R.string.swappiness_tendency_state, new Object[] { owner5.getString(R.string.array_entries_10percent) }), new Object[][] { { Boolean.TRUE, "swappiness_tendency", "10", "swappiness_tendency_10" } });
         } else {
            return;
         }
      }
      else if (position == 3) {
         final BaseScriptFragment owner6 = this.owner;
         final int zero4 = RamManagerFragment.ZERO;

         final SharedPreferences scriptPrefs5 = owner6.scriptPrefs;
         if (!Intrinsics.areEqual((scriptPrefs5==null)?null:scriptPrefs5.getString("swappiness_tendency", "default"), "25")) {
            final RamManagerFragment owner7 = this.owner;
            owner7.executeScripts(owner7.getString(R.string.swappiness_tendency_state, new Object[] { owner7.getString(R.string.array_entries_25percent) }), new Object[][] { { Boolean.TRUE, "swappiness_tendency", "25", "swappiness_tendency_25" } });
         } else {
            return;
         }
      }
      else if (position == 4) {
         final BaseScriptFragment owner8 = this.owner;
         final int zero5 = RamManagerFragment.ZERO;

         final SharedPreferences scriptPrefs6 = owner8.scriptPrefs;
         if (!Intrinsics.areEqual((scriptPrefs6==null)?null:scriptPrefs6.getString("swappiness_tendency", "default"), "50")) {
            final RamManagerFragment owner9 = this.owner;
            owner9.executeScripts(owner9.getString(R.string.swappiness_tendency_state, new Object[] { owner9.getString(R.string.array_entries_50percent) }), new Object[][] { { Boolean.TRUE, "swappiness_tendency", "50", "swappiness_tendency_50" } });
         } else {
            return;
         }
      }
      else if (position == 5) {
         final BaseScriptFragment owner10 = this.owner;
         final int zero6 = RamManagerFragment.ZERO;

         final SharedPreferences scriptPrefs7 = owner10.scriptPrefs;
         if (!Intrinsics.areEqual((scriptPrefs7==null)?null:scriptPrefs7.getString("swappiness_tendency", "default"), "75")) {
            final RamManagerFragment owner11 = this.owner;
            owner11.executeScripts(owner11.getString(R.string.swappiness_tendency_state, new Object[] { owner11.getString(R.string.array_entries_75percent) }), new Object[][] { { Boolean.TRUE, "swappiness_tendency", "75", "swappiness_tendency_75" } });
         } else {
            return;
         }
      }
      else {
         // Positions above 6 fall out here without counting a click.
         if (position != 6) {
            return;
         }
         final BaseScriptFragment owner12 = this.owner;
         final int zero7 = RamManagerFragment.ZERO;

         final SharedPreferences scriptPrefs8 = owner12.scriptPrefs;
         if (Intrinsics.areEqual((scriptPrefs8==null)?null:scriptPrefs8.getString("swappiness_tendency", "default"), "100")) {
            return;
         }
         final RamManagerFragment owner13 = this.owner;
         owner13.executeScripts(owner13.getString(R.string.swappiness_tendency_state, new Object[] { owner13.getString(R.string.array_entries_100percent) }), new Object[][] { { Boolean.TRUE, "swappiness_tendency", "100", "swappiness_tendency_100" } });
      }
      // Reached only after a real change on positions 0 to 6.
      this.owner.incrementClickCount();
   }
   
   @Override
   public void onNothingSelected(final AdapterView<?> adapterView) {
   }
   
   public SwappinessSelectionListener(final RamManagerFragment owner) {
      super();
      this.owner = owner;
   }
}
