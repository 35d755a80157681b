package tweak.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBindings;

import com.brarenor.lspeedv2.jupryao.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.LogUtils;

import app.settings.BatteryFragment;
import app.settings.CpuTunerFragment;
import app.settings.GpuTunerFragment;
import app.settings.IoTweaksFragment;
import app.settings.MiscTweaksFragment;
import app.settings.NetOptimizerFragment;
import app.settings.RamManagerFragment;

import app.scripts.BaseScriptFragment;
import app.scripts.KernelPaths;

import databinding.ProfilesBinding;

import device.settings.shell.SystemTweaker;

import kotlin.jvm.internal.Intrinsics;

import ui.handlers.ActionClickListener;
import ui.handlers.MenuClickListener;

public final class ThemeSettingsFragment extends BaseScriptFragment {
    public static final int DEFAULT_STATE = 0;
    public static final int DEFAULT_INDEX = 0;
    public ProfilesBinding binding;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its views, so the binding is dropped here; later code
        // null-checks it.
        binding = null;
    }

    // true when one of the tweak handlers took the tweak
    @Override
    public boolean applyNamedTweak(String tweakName) {
        // Handlers are tried in order and || stops at the first that returns true, so a tweak
        // claimed early never reaches later handlers.
        boolean excluded =
                BatteryFragment.applyTweak(tweakName, requireActivity())
                || CpuTunerFragment.applyTweak(tweakName, requireActivity())
                || GpuTunerFragment.applyTweakSetting(tweakName, requireActivity())
                ;

        if(!excluded) {
            // Reached only when none of the first three handlers claimed the tweak.
            SystemTweaker system = new SystemTweaker(1);

            // get timestamp for log
            SimpleDateFormat formatter = new SimpleDateFormat("[HH:mm:ss dd-MM-yyyy]", Locale.getDefault());
            // Bracketed time followed by day-month-year, formatted in the default locale.
            String timestamp = formatter.format(new Date());

            if (Intrinsics.areEqual(tweakName, "fstrim_scheduler")) {
                // log tweak action
                LogUtils.logMessage(KernelPaths.mainLogPath, timestamp, " FStrim scheduler is activated", system, KernelPaths.mainLogPath, true, true, false);

                // Marking fstrim_scheduler handled here short-circuits the IO and network handlers
                // below.
                excluded = true;
            }

            excluded = excluded
                    || IoTweaksFragment.applyTweak(tweakName, requireActivity())
                    || NetOptimizerFragment.applyTweakSetting(tweakName, requireActivity())
                    ;

            if (!excluded) {
                // throws when the fragment is not attached to an activity
                requireActivity();
                // Runs only when every earlier handler declined; runTweak takes no activity.
                excluded = MiscTweaksFragment.runTweak(tweakName)
                        || RamManagerFragment.applyTweak(tweakName, requireActivity())
                        ;
            }
        }

        return excluded;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_app_intro_third, container, false);
        // Each lookup stores its id first, so the exception below names the first missing view.
        int id = R.id.profiles;
        AppCompatSpinner appCompatSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(inflate, R.id.profiles);
        if (appCompatSpinner != null) {
            id = R.id.profiles_explanation;
            AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(inflate, R.id.profiles_explanation);
            if (appCompatImageButton != null) {
                // The inflated root must be a LinearLayout; it serves both as the binding root and
                // as a binding field.
                LinearLayout linearLayout = (LinearLayout) inflate;
                id = R.id.theme;
                AppCompatSpinner appCompatSpinner2 = (AppCompatSpinner) ViewBindings.findChildViewById(inflate, R.id.theme);
                if (appCompatSpinner2 != null) {
                    id = R.id.theme_explanation;
                    AppCompatImageButton appCompatImageButton2 = (AppCompatImageButton) ViewBindings.findChildViewById(inflate, R.id.theme_explanation);
                    if (appCompatImageButton2 != null) {
                        binding = new ProfilesBinding(linearLayout, appCompatSpinner, appCompatImageButton, linearLayout, appCompatSpinner2, appCompatImageButton2);
                        Intrinsics.checkNotNull(binding);
                        LinearLayout linearLayout2 = (LinearLayout) binding.rootView;
                        Intrinsics.checkNotNullExpressionValue(linearLayout2, "binding!!.root");
                        return linearLayout2;
                    }
                }
            }
        }
        // Reached only when a required child view is missing.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Positions set here must match those read by ThemeSpinnerListener: light 0, dark 1,
        // amoled 2. With no preferences or an unrecognised value the spinner keeps its default
        // position.
        SharedPreferences sharedPreferences = appPrefs;
        String string;
        string = sharedPreferences == null ? null : sharedPreferences.getString("theme", "amoled");
        // select the stored theme in the theme spinner
        if (string != null) {
            // Each hash match is confirmed with equals, so another string with the same hash
            // selects nothing.
            int hashCode = string.hashCode();
            if (hashCode != -1413862040) {
                if (hashCode != 3075958) {
                    if (hashCode == 102970646 && string.equals("light")) {
                        ProfilesBinding profilesBinding = binding;
                        AppCompatSpinner appCompatSpinner = profilesBinding != null ? (AppCompatSpinner) profilesBinding.theme : null;
                        if (appCompatSpinner != null) {
                            appCompatSpinner.setSelection(0);
                        }
                    }
                } else if (string.equals("dark")) {
                    ProfilesBinding profilesBinding2 = binding;
                    AppCompatSpinner appCompatSpinner2 = profilesBinding2 != null ? (AppCompatSpinner) profilesBinding2.theme : null;
                    if (appCompatSpinner2 != null) {
                        appCompatSpinner2.setSelection(1);
                    }
                }
            } else if (string.equals("amoled")) {
                ProfilesBinding profilesBinding3 = binding;
                AppCompatSpinner appCompatSpinner3 = profilesBinding3 != null ? (AppCompatSpinner) profilesBinding3.theme : null;
                if (appCompatSpinner3 != null) {
                    appCompatSpinner3.setSelection(2);
                }
            }
        }
        // The stored theme is selected before any listener is attached.
        ProfilesBinding profilesBinding4 = binding;
        AppCompatSpinner appCompatSpinner4 = profilesBinding4 != null ? (AppCompatSpinner) profilesBinding4.profiles : null;
        if (appCompatSpinner4 != null) {
            appCompatSpinner4.setOnItemSelectedListener(new ProfileSelectedListener(this));
        }
        ProfilesBinding profilesBinding5 = binding;
        AppCompatSpinner appCompatSpinner5 = profilesBinding5 != null ? (AppCompatSpinner) profilesBinding5.theme : null;
        if (appCompatSpinner5 != null) {
            appCompatSpinner5.setOnItemSelectedListener(new ThemeSpinnerListener(this));
        }
        ProfilesBinding profilesBinding6 = binding;
        AppCompatImageButton appCompatImageButton = profilesBinding6 != null ? (AppCompatImageButton) profilesBinding6.profilesExplanation : null;
        if (appCompatImageButton != null) {
            appCompatImageButton.setOnClickListener(new ActionClickListener(this));
        }
        ProfilesBinding profilesBinding7 = binding;
        AppCompatImageButton appCompatImageButton2 = profilesBinding7 != null ? (AppCompatImageButton) profilesBinding7.themeExplanation : null;
        if (appCompatImageButton2 != null) {
            appCompatImageButton2.setOnClickListener(new MenuClickListener(this));
        }
    }
}
