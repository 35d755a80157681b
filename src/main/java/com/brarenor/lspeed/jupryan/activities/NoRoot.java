/*
 * Shows the screen from the activity_no_root layout, with the saved language applied and a banner
 * ad loaded into its container. Back presses use a two-step exit. The first press sets
 * backPressed, shows a toast and posts a BackPressResetTask to run 2000 ms later. A press that
 * comes while backPressed is still true gets the default back handling.
 */
package com.brarenor.lspeed.jupryan.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import ads.BannerAdListener;

import androidx.appcompat.app.AppCompatActivity;

import com.brarenor.lspeedv2.jupryao.R;

import androidx.core.content.ContextCompat;

import app.scripts.AdsManager;
import app.scripts.LocaleHelper;

import tasks.BackPressResetTask;

public final class NoRoot extends AppCompatActivity {
    public SharedPreferences prefs;
    public boolean backPressed;
    public final AdsManager adManager = new AdsManager(null);
    public FrameLayout bannerContainer;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.prefs = this.getSharedPreferences("app_preferences", MODE_PRIVATE);
        Window window = this.getWindow();
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.semi_transparent));
        LocaleHelper.applySavedLanguage(this, this.prefs);
        this.setContentView(R.layout.activity_no_root);
        // Ad initialization runs before the container is looked up and the banner is requested
        // into it.
        AdsManager.Companion.initialize(this);
        this.bannerContainer = (FrameLayout) this.findViewById(R.id.banner_ad_container);
        BannerAdListener listener = new BannerAdListener(this);
        adManager.showBanner(this, listener, this.bannerContainer);
        // The saved language is applied a second time, after the layout and the banner setup.
        LocaleHelper.applySavedLanguage(this, this.prefs);
    }

    @Override
    public void onBackPressed() {
        if (!this.backPressed) {
            this.backPressed = true;
            Toast.makeText(this, this.getString(R.string.double_back_pressed), Toast.LENGTH_SHORT).show();
            // onBackPressed runs on the main thread, so the delayed task is posted to the main
            // looper.
            Looper looper = Looper.myLooper();
            (new Handler(looper)).postDelayed(new BackPressResetTask(this), 2000L);
        } else {
            super.onBackPressed();
        }
    }
}
