/*
 * Hosts the app's UI in one window: a toolbar, a bottom-sheet navigation drawer and a container
 * that shows one screen fragment at a time. onCreate applies the saved language and theme, wires
 * up the toolbar, sheet, navigation view and ads, and may show one-off sheets. It then registers a
 * back-stack listener, picks the first screen from an intent extra or falls back to the dashboard
 * on a fresh start, publishes launcher shortcuts and starts an update check. Navigation runs
 * through showFragmentById, which checks the matching drawer item and then calls
 * navigateToFragment. updateNavigationState sets the up arrow, the menu button and sheet dragging
 * from the back-stack depth, and reboot and reset actions open confirmation dialogs.
 */
package com.brarenor.lspeed.jupryan.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ads.BannerAdListener;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.UtilsAsync;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.jupryanlowlight;
import com.brarenor.lspeedv2.jupryao.R;

import androidx.core.content.ContextCompat;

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

import androidx.appcompat.app.AppCompatActivity;

import ui.handlers.ActionClickListener;
import ui.handlers.ActionDialogListener;
import ui.handlers.BackStackListener;
import ui.handlers.MainDialogClickListener;
import ui.handlers.MenuClickListener;
import handlers.ScrimCallback;

import java.io.File;
import java.util.ArrayList;

import androidx.appcompat.view.SupportMenuInflater;

import listeners.BackPressResetTask;
import listeners.NavigationItemListener;

import app.scripts.AdsManager;
import app.scripts.AppStoreLinkListener;
import app.scripts.AppVersionSaver;
import app.scripts.DismissSheetListener;
import app.scripts.KernelPaths;
import app.scripts.LocaleHelper;
import app.scripts.OpenStoreListener;

import device.settings.shell.SystemTweaker;

/**
 * Besides being the activity, it is its own popup-menu click listener, so the reboot popup built
 * in onOptionsItemSelected calls back into onMenuItemClick.
 */
public final class MainActivity extends AppCompatActivity
        implements PopupMenu.OnMenuItemClickListener, FragmentManager.OnBackStackChangedListener {
    public static final int INITIAL_STATE = 0;
    public SharedPreferences actScriptsPreferences;
    public FrameLayout bannerAdContainer;
    /**
     * Cached by updateNavigationState: true while at least one fragment transaction is on the back
     * stack.
     */
    public boolean hasBackStack;
    public FrameLayout bottomSheetLayout;
    /**
     * Controls the navigation sheet; states used here are 3 (expanded), 4 (collapsed) and 5
     * (hidden), the standard BottomSheetBehavior constants.
     */
    public BottomSheetBehavior<View> bottomSheetBehavior;
    public NavigationView navigationView;
    public ImageButton openMenuButton;
    /**
     * Holds the listener of the last confirmation dialog built; each menu action replaces it
     * before the dialog is shown.
     */
    public DialogInterface.OnClickListener pendingDialogListener;
    /**
     * Set by the first back press at the root screen so that a second press within the delay falls
     * through to the default back handling.
     */
    public boolean exitArmed;
    public SharedPreferences appPreferences;
    /**
     * Shell helper owned by this activity for its whole life; its connection is closed in
     * onDestroy.
     */
    public final SystemTweaker shell = new SystemTweaker(1);
    public final AdsManager adManager = new AdsManager(null);

    /**
     * Replaces whatever is in fragment_container with a new instance of fragmentClass. Passing
     * addToBackStack adds the change to the back stack so Up or Back can undo it. includeAnimation
     * only has an effect while the show_animations preference is true, which is its default.
     */
    public final void navigateToFragment(Class<? extends Fragment> fragmentClass, boolean addToBackStack,
            boolean includeAnimation, Bundle arguments) {
        // Collapse the navigation sheet first so the new screen is not covered by an expanded
        // drawer.
        bottomSheetBehavior.setState(4);
        BackStackRecord fragmentTransaction;
        if (addToBackStack) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentTransaction = new BackStackRecord(fragmentManager);
            // Same effect as setReorderingAllowed(true): the fragment manager may merge and
            // reorder operations within this transaction.
            fragmentTransaction.mReorderingAllowed = true;
            if (includeAnimation) {
                if (appPreferences.getBoolean("show_animations", true)) {
                    fragmentTransaction.mEnterAnim = R.anim.fade_in;
                    fragmentTransaction.mExitAnim = R.anim.fade_out;
                    // Pop animations are zero, so going back swaps screens without the fade.
                    fragmentTransaction.mPopEnterAnim = 0;
                    fragmentTransaction.mPopExitAnim = 0;
                }
            }
            fragmentTransaction.replace(R.id.fragment_container, fragmentClass, arguments);
            // Adds the transaction to the back stack without a name
            if (!fragmentTransaction.mAllowAddToBackStack) {
                // Same guard that FragmentTransaction.addToBackStack applies, kept because the
                // fields are set directly.
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            // Equivalent to addToBackStack(null): the entry is recorded with no name, so it can
            // only be popped by position, not by name.
            fragmentTransaction.mAddToBackStack = true;
            fragmentTransaction.mName = null;
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentTransaction = new BackStackRecord(fragmentManager);
            fragmentTransaction.mReorderingAllowed = true;
            if (includeAnimation) {
                if (appPreferences.getBoolean("show_animations", true)) {
                    fragmentTransaction.mEnterAnim = R.anim.fade_in;
                    fragmentTransaction.mExitAnim = R.anim.fade_out;
                    fragmentTransaction.mPopEnterAnim = 0;
                    fragmentTransaction.mPopExitAnim = 0;
                }
            }
            // Without a back-stack entry, Back cannot restore the replaced fragment; top-level
            // screens opened from the drawer use this path.
            fragmentTransaction.replace(R.id.fragment_container, fragmentClass, arguments);
        }
        // commit is asynchronous; the new fragment is attached on a later main-thread pass, not
        // before this method returns.
        fragmentTransaction.commit();
    }

    /**
     * Called on every back-stack change. With entries present it shows the Up arrow, locks the
     * sheet so it cannot be dragged, and hides the menu button; at the root it does the reverse.
     */
    public final void updateNavigationState() {
        hasBackStack = getSupportFragmentManager().getBackStackEntryCount() > 0;
        getSupportActionBar().setDisplayHomeAsUpEnabled(hasBackStack);
        getSupportActionBar().setDisplayShowHomeEnabled(hasBackStack);
        bottomSheetBehavior.draggable = !hasBackStack;
        // The menu button is shown only at the root level and is otherwise GONE, taking no space.
        openMenuButton.setVisibility(hasBackStack ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is tested, so the outside-touch check runs once, at the start of a
        // gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only an expanded sheet (state 3) is checked; collapsed or hidden sheets let touches
            // pass normally.
            if (bottomSheetBehavior.state == 3) {
                Rect rect = new Rect();
                // Global coordinates are compared with raw screen coordinates, so the check is
                // correct even though the sheet sits inside nested layouts.
                bottomSheetLayout.getGlobalVisibleRect(rect);
                // Collapse the expanded navigation sheet when touching outside of it
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    bottomSheetBehavior.setState(4);
                    // Returning true consumes the down event, so the view under the finger never
                    // sees the touch that closed the sheet.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        jupryanlowlight.lowlight(this);
        // The theme switch below comes after super.onCreate but before setContentView, which is
        // what lets the chosen style apply to the inflated layout.
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, GetGpuInfo.class));
        // Both preference files are private to the app, and they are opened before any code below
        // reads them.
        actScriptsPreferences = getSharedPreferences("act_scripts", MODE_PRIVATE);
        appPreferences = getSharedPreferences("app_preferences", MODE_PRIVATE);
        File filesDir = getFilesDir();
        // Directory setup runs before any screen is created, so fragments shown later can rely on
        // it.
        KernelPaths.initDirectories(filesDir, this);
        LocaleHelper.applySavedLanguage(this, appPreferences);
        // Missing preference means the amoled theme; an unknown stored value falls to default and
        // keeps the theme declared for the activity.
        String theme = appPreferences.getString("theme", "amoled");
        if (theme != null) {
            switch (theme) {
                case "amoled":
                    setTheme(R.style.AppTheme_Amoled_NoActionBar);
                    // The navigation bar is only recoloured when navbar_color is enabled, and then
                    // to the primary colour of the chosen theme.
                    if (appPreferences.getBoolean("navbar_color", false)) {
                        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.amoled_color_primary));
                    }
                    break;
                case "dark":
                    setTheme(R.style.AppTheme_Dark_NoActionBar);
                    if (appPreferences.getBoolean("navbar_color", false)) {
                        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.dark_color_primary));
                    }
                    break;
                case "light":
                    setTheme(R.style.AppTheme_Light_NoActionBar);
                    if (appPreferences.getBoolean("navbar_color", false)) {
                        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.light_color_primary));
                    }
                    break;
                default:
                    break;
            }
        }
        setContentView(R.layout.activity_main);
        MaterialToolbar appToolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(appToolbar);
        appToolbar.setOnClickListener(new MenuClickListener(this));
        ImageButton menuButton = (ImageButton) findViewById(R.id.open_menu);
        openMenuButton = menuButton;
        if (menuButton != null) {
            menuButton.setOnClickListener(new ActionClickListener(this));
        }
        View scrimView = findViewById(R.id.scrim_color);
        FrameLayout sheetLayout = (FrameLayout) findViewById(R.id.bottom_sheet_behavior_navigation);
        bottomSheetLayout = sheetLayout;
        BottomSheetBehavior behavior = BottomSheetBehavior.from(sheetLayout);
        bottomSheetBehavior = behavior;
        ScrimCallback scrimCallback = new ScrimCallback(scrimView, this);
        // The scrim callback is added only if an equal one is not already registered, so a
        // callback is not attached twice to the same behavior.
        if (!behavior.callbacks.contains(scrimCallback)) {
            behavior.callbacks.add(scrimCallback);
        }
        // The sheet starts hidden (state 5); it only appears when another handler changes its
        // state.
        bottomSheetBehavior.setState(5);
        NavigationView navView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView = navView;
        if (navView != null) {
            navView.setNavigationItemSelectedListener(new NavigationItemListener(this));
        }
        AdsManager.Companion.initializeMobileAds(this);
        bannerAdContainer = (FrameLayout) findViewById(R.id.banner_ad_container);
        BannerAdListener listener = new BannerAdListener(this);
        // The banner is placed into banner_ad_container, with BannerAdListener receiving its load
        // events; an interstitial is then preloaded for later use.
        adManager.showBanner(this, listener, bannerAdContainer);
        adManager.loadInterstitial(this);
        SharedPreferences versionPreferences = appPreferences;
        // Show the "what's new" sheet once after an update
        if (!"2.6.1.0".equals(versionPreferences.getString("app_version", "v1.0"))) {
            BottomSheetDialog whatsNewSheet = new BottomSheetDialog(this);
            whatsNewSheet.setContentView(LayoutInflater.from(this).inflate(R.layout.bottom_sheet_explanation_dialog, null, false));
            TextView titleView = (TextView) whatsNewSheet.findViewById(R.id.tv_title);
            titleView.setText(R.string.whats_new);
            TextView detailView = (TextView) whatsNewSheet.findViewById(R.id.tv_detail);
            detailView.setText(R.string.whats_new_list);
            Button okButton = (MaterialButton) whatsNewSheet.findViewById(R.id.button_ok);
            okButton.setOnClickListener(new DismissSheetListener(whatsNewSheet, 0));
            whatsNewSheet.setOnDismissListener(new AppVersionSaver(versionPreferences));
            whatsNewSheet.show();
        }
        SharedPreferences counterPreferences = appPreferences;
        // The launch counter is read, incremented and saved before the check. For example, a
        // stored 6 becomes 7, 7 % 7 == 0 shows the sheet, and the next showing is at 14, because
        // the counter is never reset here.
        int appCounter = counterPreferences.getInt("show_my_apps_counter", 0) + 1;
        counterPreferences.edit().putInt("show_my_apps_counter", appCounter).apply();
        // Suggest other apps on every seventh launch until they were checked
        if (!counterPreferences.getBoolean("apps_checked", false) && appCounter % 7 == 0) {
            BottomSheetDialog suggestedAppsSheet = new BottomSheetDialog(this);
            suggestedAppsSheet.setContentView(LayoutInflater.from(this).inflate(R.layout.bottom_sheet_suggested_apps, null, false));
            ImageButton devAccountButton = (ImageButton) suggestedAppsSheet.findViewById(R.id.my_dev_account);
            Button installBatteryGuruButton = (MaterialButton) suggestedAppsSheet.findViewById(R.id.action_install_battery_guru);
            Button installNetSpeedButton = (MaterialButton) suggestedAppsSheet.findViewById(R.id.action_install_net_speed_indicator);
            Button installHelpMeSosButton = (MaterialButton) suggestedAppsSheet.findViewById(R.id.action_install_help_me_sos);
            Button installWorkoutButton = (MaterialButton) suggestedAppsSheet.findViewById(R.id.action_install_workout_timer);
            // The developer-account button and three install buttons each get a store listener;
            // the integer picks which link that listener opens.
            devAccountButton.setOnClickListener(new AppStoreLinkListener(this, 0));
            installBatteryGuruButton.setOnClickListener(new OpenStoreListener(this, 0));
            installNetSpeedButton.setOnClickListener(new AppStoreLinkListener(this, 1));
            installHelpMeSosButton.setOnClickListener(new OpenStoreListener(this, 1));
            installWorkoutButton.setOnClickListener(new AppStoreLinkListener(this, 2));
            suggestedAppsSheet.show();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackListener backStackListener = new BackStackListener(this);
        // The listener list is created lazily by the fragment manager, so it may still be null on
        // a fresh activity.
        if (fragmentManager.mBackStackChangeListeners == null) {
            fragmentManager.mBackStackChangeListeners = new ArrayList<>();
        }
        // Added directly to the list, which is what addOnBackStackChangedListener does;
        // BackStackListener receives the back-stack change events from now on.
        fragmentManager.mBackStackChangeListeners.add(backStackListener);
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            String fragmentName = intentExtras.getString("fragment");
            // The fragment extra chooses the first screen; these three values match the extras put
            // on the launcher shortcuts below.
            if ("settings".equals(fragmentName)) {
                showFragmentById(R.id.action_settings_fragment);
            } else if ("profiles".equals(fragmentName)) {
                showFragmentById(R.id.action_profiles_fragment);
            } else if ("logs".equals(fragmentName)) {
                showFragmentById(R.id.action_view_log_fragment);
            } else if (savedInstanceState == null) {
                showFragmentById(R.id.action_dashboard_fragment);
            }
        } else if (savedInstanceState == null) {
            showFragmentById(R.id.action_dashboard_fragment);
        }
        // Dynamic launcher shortcuts need API 25 (N_MR1) or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                // Clearing first and then calling setDynamicShortcuts means every launch publishes
                // exactly this set of three shortcuts.
                shortcutManager.removeAllDynamicShortcuts();
            }
            // Shortcuts start the splash activity rather than this one, carrying the same fragment
            // extra that the routing above reads.
            Intent settings = new Intent(this, SplashScreenActivity.class).setAction("android.intent.action.VIEW")
                    .putExtra("fragment", "settings");
            Intent logs = new Intent(this, SplashScreenActivity.class).setAction("android.intent.action.VIEW")
                    .putExtra("fragment", "logs");
            Intent profiles = new Intent(this, SplashScreenActivity.class).setAction("android.intent.action.VIEW")
                    .putExtra("fragment", "profiles");
            // The shortcut id is the localised label, so changing the device language produces new
            // ids.
            ShortcutInfo shortcutSettingsInfo = new ShortcutInfo.Builder(this, getString(R.string.settings))
                    .setShortLabel(getString(R.string.settings)).setLongLabel(getString(R.string.settings))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_settings)).setIntent(settings).build();
            ShortcutInfo shortcutLogsInfo = new ShortcutInfo.Builder(this, getString(R.string.logs_view))
                    .setShortLabel(getString(R.string.logs_view)).setLongLabel(getString(R.string.logs_view))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_log)).setIntent(logs).build();
            ShortcutInfo shortcutProfilesInfo = new ShortcutInfo.Builder(this, getString(R.string.profiles))
                    .setShortLabel(getString(R.string.profiles)).setLongLabel(getString(R.string.profiles))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_profiles)).setIntent(profiles).build();
            if (shortcutManager != null) {
                shortcutManager.setDynamicShortcuts(kotlin.collections.CollectionsKt.listOf(new ShortcutInfo[]{shortcutSettingsInfo, shortcutLogsInfo, shortcutProfilesInfo}));
            }
        }
        // Check for updates using the remote update configuration
        AppUpdater appUpdater = new AppUpdater(this);
        appUpdater.updateFrom = 6;
        appUpdater.xmlOrJsonUrl = "https://updates.example/lspeed/update_config.json";
        appUpdater.display = 1;
        Boolean showAppUpdated = appUpdater.showAppUpdated = Boolean.FALSE;
        // The update check runs asynchronously with the settings assigned above; results reach
        // AppUpdater through its LibraryListener, not through this method.
        new UtilsAsync.LatestAppVersion(appUpdater.context, showAppUpdated, appUpdater.updateFrom, appUpdater.xmlOrJsonUrl, new AppUpdater.LibraryListener(appUpdater)).execute(new Void[0]);
        // The saved language is applied again after all setup, in addition to the call before the
        // theme was set.
        LocaleHelper.applySavedLanguage(this, appPreferences);
        Toast.makeText(this,
                "\u00b0\u00b0\u2022\u262cSam\u262cExample\u262c\u2022\u00b0\u00b0",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Handles the reboot popup. Each known item builds a confirmation dialog with its own listener
     * and message, and unknown items return false so other handlers may take them.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ui.dialog.MaterialAlertDialogBuilder dialogBuilder;
        int messageId;
        switch (item.getItemId()) {
            case R.id.reboot:
                // The listener class and its integer together pick the action;
                // MainDialogClickListener and ActionDialogListener each use several indices across
                // the cases below.
                pendingDialogListener = new MainDialogClickListener(this, 0);
                dialogBuilder = new ui.dialog.MaterialAlertDialogBuilder(this);
                messageId = R.string.reboot_confirm;
                break;
            case R.id.reboot_bootloader:
                pendingDialogListener = new ActionDialogListener(this, 2);
                dialogBuilder = new ui.dialog.MaterialAlertDialogBuilder(this);
                messageId = R.string.bootloader_reboot_confirm;
                break;
            case R.id.reboot_recovery:
                pendingDialogListener = new MainDialogClickListener(this, 1);
                dialogBuilder = new ui.dialog.MaterialAlertDialogBuilder(this);
                messageId = R.string.recovery_reboot_confirm;
                break;
            case R.id.restart_system_ui:
                pendingDialogListener = new MainDialogClickListener(this, 2);
                dialogBuilder = new ui.dialog.MaterialAlertDialogBuilder(this);
                messageId = R.string.restart_system_ui_confirm;
                break;
            case R.id.soft_reboot:
                pendingDialogListener = new ActionDialogListener(this, 1);
                dialogBuilder = new ui.dialog.MaterialAlertDialogBuilder(this);
                messageId = R.string.soft_reboot_confirm;
                break;
            default:
                return false;
        }
        // The message comes from the resource id chosen in the switch; the same
        // pendingDialogListener is handed to both the yes and the no button, each call receiving
        // the pressed button index.
        String message = getString(messageId);
        dialogBuilder.P.mMessage = message;
        dialogBuilder.f(getString(R.string.yes), pendingDialogListener);
        dialogBuilder.e(getString(R.string.no), pendingDialogListener);
        dialogBuilder.show();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId != R.id.action_reset_default) {
            if (itemId != R.id.reboot_menu) {
                return super.onOptionsItemSelected(item);
            }
            // The popup is anchored to the toolbar view with the reboot_menu id, so it opens next
            // to that action.
            View anchorViewReboot = findViewById(R.id.reboot_menu);
            PopupMenu rebootPopup = new PopupMenu(this, anchorViewReboot);
            rebootPopup.mMenuItemClickListener = this;
            new SupportMenuInflater(this).inflate(R.menu.popup_menu, rebootPopup.mMenu);
            // tryShow fails only when the popup has no anchor view, which is turned into an
            // exception rather than being ignored.
            if (!rebootPopup.mPopup.tryShow()) {
                throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
            }
        } else {
            // Reset to defaults uses its own confirmation dialog, with the same listener for yes
            // and no, as in onMenuItemClick.
            pendingDialogListener = new ActionDialogListener(this, 0);
            ui.dialog.MaterialAlertDialogBuilder alertDialogBuilder = new ui.dialog.MaterialAlertDialogBuilder(this);
            String message = getString(R.string.reset_confirm);
            alertDialogBuilder.P.mMessage = message;
            alertDialogBuilder.f(getString(R.string.yes), pendingDialogListener);
            alertDialogBuilder.e(getString(R.string.no), pendingDialogListener);
            alertDialogBuilder.show();
        }
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Same as popBackStack(): the top entry is popped on the next fragment-manager pass, and
        // the resulting back-stack change then updates the toolbar.
        fragmentManager.enqueueAction(fragmentManager.new PopBackStackState(null, -1, 0), false);
        return true;
    }

    @Override
    public void onBackStackChanged() {
        updateNavigationState();
    }

    /**
     * Maps a drawer action id to its fragment, marks the drawer item at a fixed menu position as
     * checked and opens it without a back-stack entry. The indices must match the order of items
     * in the navigation menu; for example the dashboard id checks item 1. Unknown ids return
     * without changing anything.
     */
    public final void showFragmentById(int id) {
        Class<? extends Fragment> fragmentClass;
        switch (id) {
            case R.id.action_about_fragment:
                navigationView.getMenu().getItem(15).setChecked(true);
                fragmentClass = AboutFragment.class;
                break;
            case R.id.action_battery_fragment:
                navigationView.getMenu().getItem(2).setChecked(true);
                fragmentClass = BatteryFragment.class;
                break;
            case R.id.action_bug_report_fragment:
                navigationView.getMenu().getItem(14).setChecked(true);
                fragmentClass = BugReportFragment.class;
                break;
            case R.id.action_cleaner_fragment:
                navigationView.getMenu().getItem(9).setChecked(true);
                fragmentClass = CleanerFragment.class;
                break;
            case R.id.action_cpu_tuner_fragment:
                navigationView.getMenu().getItem(3).setChecked(true);
                fragmentClass = CpuTunerFragment.class;
                break;
            case R.id.action_dashboard_fragment:
                navigationView.getMenu().getItem(1).setChecked(true);
                fragmentClass = DashboardFragment.class;
                break;
            case R.id.action_faq_fragment:
                navigationView.getMenu().getItem(13).setChecked(true);
                fragmentClass = FaqFragment.class;
                break;
            case R.id.action_fstrim_fragment:
                navigationView.getMenu().getItem(10).setChecked(true);
                fragmentClass = FstrimFragment.class;
                break;
            case R.id.action_gpu_tuner_fragment:
                navigationView.getMenu().getItem(4).setChecked(true);
                fragmentClass = GpuTunerFragment.class;
                break;
            case R.id.action_io_tweaks_fragment:
                navigationView.getMenu().getItem(6).setChecked(true);
                fragmentClass = IoTweaksFragment.class;
                break;
            case R.id.action_lnet_fragment:
                navigationView.getMenu().getItem(5).setChecked(true);
                fragmentClass = NetOptimizerFragment.class;
                break;
            case R.id.action_misc_fragment:
                navigationView.getMenu().getItem(8).setChecked(true);
                fragmentClass = MiscTweaksFragment.class;
                break;
            case R.id.action_profiles_fragment:
                navigationView.getMenu().getItem(0).setChecked(true);
                fragmentClass = ProfilesFragment.class;
                break;
            case R.id.action_ram_manager_fragment:
                navigationView.getMenu().getItem(7).setChecked(true);
                fragmentClass = RamManagerFragment.class;
                break;
            case R.id.action_settings_fragment:
                navigationView.getMenu().getItem(12).setChecked(true);
                fragmentClass = SettingsFragment.class;
                break;
            case R.id.action_view_log_fragment:
                navigationView.getMenu().getItem(11).setChecked(true);
                fragmentClass = LogViewFragment.class;
                break;
            default:
                return;
        }
        // Drawer screens are swapped with animation and no arguments; since they skip the back
        // stack, Back from them goes to the exit check.
        navigateToFragment(fragmentClass, false, true, null);
    }

    @Override
    public void onBackPressed() {
        // Require a second back press within two seconds to leave the app
        if (!exitArmed && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            exitArmed = true;
            Toast.makeText(this, getString(R.string.double_back_pressed), Toast.LENGTH_SHORT).show();
            // The reset task is posted to the main looper and runs 2000 ms later, which is the
            // window for the second press.
            new Handler(Looper.getMainLooper()).postDelayed(new BackPressResetTask(this), 2000L);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The overflow menu supplies the reset and reboot_menu items that onOptionsItemSelected
        // handles.
        getMenuInflater().inflate(R.menu.overflow_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shell connection is closed after the superclass teardown, as the activity's final
        // step.
        shell.closeConnection();
    }
}
