/*
 * Runs a four-slide introduction on the AppIntro2 base. onCreate prepares the app directories,
 * opens the "app_preferences" store, applies the saved language and adds the slides. Skipping asks
 * for confirmation in a dialog, while finishing records that the first start is over and hands
 * control to MainActivity. The preferences field is filled in onCreate and read in onDonePressed,
 * so onCreate must run first.
 */
package com.brarenor.lspeed.jupryan.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro2;
import com.brarenor.lspeedv2.jupryao.R;

import ui.handlers.ClickHandler;
import ui.handlers.NoOpClickListener;

import java.io.File;

import app.scripts.KernelPaths;
import app.scripts.LocaleHelper;

import tweak.ui.IntroFirstFragment;
import tweak.ui.IntroFourthFragment;
import tweak.ui.IntroSecondFragment;
import tweak.ui.IntroThirdFragment;

public final class AppIntroductionActivity extends AppIntro2 {
    public static final int defaultValue = 0;
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        File filesDir = getFilesDir();
        KernelPaths.initDirectories(filesDir, this);
        // The field is set here because onDonePressed later writes through it.
        SharedPreferences appPreferences = getSharedPreferences("app_preferences", MODE_PRIVATE);
        this.preferences = appPreferences;
        LocaleHelper.applySavedLanguage(this, appPreferences);
        addSlide(new IntroFirstFragment());
        addSlide(new IntroSecondFragment());
        addSlide(new IntroThirdFragment());
        addSlide(new IntroFourthFragment());
        setBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.dark_color_primary_dark));
        showStatusBar(true);
        // Applies the saved language a second time, now after the slides and bar colour are set,
        // using the same store opened above.
        LocaleHelper.applySavedLanguage(this, this.preferences);
    }

    @Override
    public void onSkipPressed(Fragment fragment) {
        super.onSkipPressed(fragment);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Title and message are written straight into the builder's P parameters instead of
        // through setters. The positive button is handled by a ClickHandler given this activity,
        // and the negative button by the shared NoOpClickListener instance.
        builder.P.mTitle = getString(R.string.skip_check);
        builder.P.mMessage = getString(R.string.skip_check_text);
        builder.setPositiveButton(getString(R.string.yes), new ClickHandler(this));
        builder.setNegativeButton(getString(R.string.no), NoOpClickListener.INSTANCE);
        builder.show();
    }

    @Override
    public void onDonePressed(Fragment fragment) {
        super.onDonePressed(fragment);
        // apply() writes first_start=false asynchronously. Starting MainActivity and then calling
        // finish() removes the intro from the back stack, so Back does not return to it.
        this.preferences.edit().putBoolean("first_start", false).apply();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
}
