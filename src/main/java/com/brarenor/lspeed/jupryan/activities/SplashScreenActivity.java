/*
 * Runs as a splash screen. It prepares the app's kernel paths and files, opens the bundled busybox
 * binaries and makes sure the working directories exist. It then applies the saved theme and plays
 * a fade-in on the launch icon. The order matters: KernelPaths is set up before its path fields
 * are used, and the theme is set before the layout is inflated. What follows the animation is left
 * to SplashAnimationListener. The shell used for the directory work is closed in onDestroy.
 */
package com.brarenor.lspeed.jupryan.activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.brarenor.lspeedv2.jupryao.R;

import androidx.core.content.ContextCompat;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import ui.handlers.SplashAnimationListener;

import java.io.File;
import java.io.IOException;

import app.util.AdSplash;


import app.scripts.KernelPaths;

import device.settings.shell.SystemTweaker;

@SuppressLint("CustomSplashScreen")
public final class SplashScreenActivity extends AppCompatActivity {
    public final SystemTweaker shell = new SystemTweaker(1);
    public SharedPreferences appPrefs;
    public SharedPreferences deviceSupportPrefs;
    public SharedPreferences scriptsPrefs;
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    @Override
    public void onCreate(Bundle bundle) {
        AdSplash.show();
        super.onCreate(bundle);

        // This gets the app's files directory before any KernelPaths path field is read below.
        KernelPaths.initDirectories(getFilesDir(), this);

        AssetManager assets = this.getAssets();
        try {
            // The opened streams are kept in static fields for later use. If the ARM open throws,
            // the x86 open is skipped, the trace is printed and startup goes on with whatever was
            // assigned.
            KernelPaths.armBusybox = assets.open("busybox/arm/busybox");
            KernelPaths.x86Busybox = assets.open("busybox/x86/busybox");
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.appPrefs = this.getSharedPreferences("app_preferences", MODE_PRIVATE);
        this.deviceSupportPrefs = this.getSharedPreferences("device_support", MODE_PRIVATE);
        this.scriptsPrefs = this.getSharedPreferences("act_scripts", MODE_PRIVATE);
        this.shell.ensureDirectory(new File(KernelPaths.logDir));
        this.shell.ensureDirectory(new File(KernelPaths.binDir));
        this.shell.ensureDirectory(new File(KernelPaths.setupDir));
        this.shell.ensureDirectory(new File(KernelPaths.cpuDetectPath));

        SharedPreferences preferences = this.appPrefs;
        // If no theme has been saved, "amoled" is used. Any value that matches none of the three
        // cases keeps the manifest theme and the default navigation bar color.
        String theme = preferences.getString("theme", "amoled");
        if (theme != null) {
            // The switch is on the string's hash, and each case still checks equals, so a
            // different string that happens to share the hash falls through without changing
            // anything.
            switch(theme.hashCode()) {
                case -1413862040:
                    if (theme.equals("amoled")) {
                        // setTheme has to run before setContentView, or the inflated views would
                        // not pick up the chosen style.
                        this.setTheme(R.style.AppTheme_Amoled_Transparent);
                        Window window = this.getWindow();
                        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.amoled_background_color));
                    }
                    break;
                case 3075958:
                    if (theme.equals("dark")) {
                        this.setTheme(R.style.AppTheme_Dark_Transparent);
                        Window window = this.getWindow();
                        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.dark_background_color));
                    }
                    break;
                case 102970646:
                    if (theme.equals("light")) {
                        this.setTheme(R.style.AppTheme_Light_Transparent);
                        Window window = this.getWindow();
                        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.light_background_color));
                    }
            }
        }

        // The layout is inflated only after the theme is chosen.
        this.setContentView(R.layout.activity_splash_screen);
        ImageView icon = (ImageView) this.findViewById(R.id.launch_screen_icon);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        icon.setAnimation(animation);
        // The listener is attached to the same Animation object the icon runs, so it gets that
        // animation's start and end callbacks.
        animation.setAnimationListener(new SplashAnimationListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This releases the shell connection opened for the directory checks in onCreate.
        this.shell.closeConnection();
    }
}
