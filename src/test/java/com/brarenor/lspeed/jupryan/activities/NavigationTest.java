/*
 * Opens every navigation item in turn on one MainActivity and checks the class of the fragment
 * each one shows. Items are pairs of the navigation label's string id and the expected fragment
 * class. The loop opens them in list order without restarting the activity, so each item must also
 * open correctly while another screen is showing.
 */
package com.brarenor.lspeed.jupryan.activities;

import static org.junit.Assert.assertEquals;

import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.faq.FaqFragment;
import app.settings.AboutFragment;
import app.settings.BatteryFragment;
import app.settings.BugReportFragment;
import app.settings.CleanerFragment;
import app.settings.CpuTunerFragment;
import app.settings.DashboardFragment;
import app.settings.FstrimFragment;
import app.settings.GpuTunerFragment;
import app.settings.IoTweaksFragment;
import app.settings.LogViewFragment;
import app.settings.MiscTweaksFragment;
import app.settings.NetOptimizerFragment;
import app.settings.ProfilesFragment;
import app.settings.RamManagerFragment;
import app.settings.SettingsFragment;
import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    // Each navigation item opens its own screen
    @Test
    public void eachItemOpensItsScreen() {
        MainActivity activity = AppDriver.startMain();
        // Every navigation label appears once here; a new item needs a row, or it goes untested.
        Object[][] items = {
                {R.string.nav_profiles, ProfilesFragment.class}, {R.string.nav_dashboard, DashboardFragment.class},
                {R.string.nav_battery, BatteryFragment.class}, {R.string.nav_cpu_tuner, CpuTunerFragment.class},
                {R.string.nav_gpu_tuner, GpuTunerFragment.class}, {R.string.nav_lnet, NetOptimizerFragment.class},
                {R.string.nav_io_tweaks, IoTweaksFragment.class}, {R.string.nav_ram_manager, RamManagerFragment.class},
                {R.string.nav_misc, MiscTweaksFragment.class}, {R.string.nav_cleaner, CleanerFragment.class},
                {R.string.nav_fstrim, FstrimFragment.class}, {R.string.nav_view_log, LogViewFragment.class},
                {R.string.nav_settings, SettingsFragment.class}, {R.string.nav_faq, FaqFragment.class},
                {R.string.nav_bug_report, BugReportFragment.class}, {R.string.nav_about, AboutFragment.class},
        };
        for (Object[] item : items) {
            // The check is exact class equality, so a subclass of the expected fragment would
            // fail.
            assertEquals(item[1], AppDriver.open(activity, (Integer) item[0]).getClass());
        }
    }
}
