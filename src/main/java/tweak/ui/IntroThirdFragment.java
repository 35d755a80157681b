/*
 * Runs the intro's third slide: onCreateView inflates the slide and fills the binding,
 * onViewCreated selects the saved theme and attaches listeners, and onDestroyView drops the
 * binding. applyNamedTweak passes a tweak name along a fixed chain of per-area handlers and
 * reports whether any took it; it logs fstrim_scheduler itself instead of handing it on. Every
 * view access after creation goes through the nullable binding, so code running after the view is
 * destroyed does nothing rather than touch stale views.
 */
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

import databinding.IntroThirdBinding;

import device.settings.shell.SystemTweaker;

import kotlin.jvm.internal.Intrinsics;

import ui.handlers.ActionClickListener;
import ui.handlers.MenuClickListener;

/**
 * Extends BaseScriptFragment, which supplies appPrefs and the applyNamedTweak method overridden
 * here.
 */
public final class IntroThirdFragment extends BaseScriptFragment {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public IntroThirdBinding binding;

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

        // The order matters: the battery, CPU and GPU handlers run before the timestamp and
        // SystemTweaker are created, so those objects exist only for tweaks that pass this check.
        if(!excluded) {
            // Reached only when none of the first three handlers claimed the tweak.
            SystemTweaker system = new SystemTweaker(1);

            // get timestamp for log
            SimpleDateFormat formatter = new SimpleDateFormat("[HH:mm:ss dd-MM-yyyy]", Locale.getDefault());
            // Bracketed time followed by day-month-year, formatted in the default locale.
            String timestamp = formatter.format(new Date());

            // Intrinsics.areEqual is null-safe, so a null tweakName matches no branch here rather
            // than throwing.
            if (Intrinsics.areEqual(tweakName, "fstrim_scheduler")) {
                // log tweak action
                LogUtils.logMessage(KernelPaths.mainLogPath, timestamp, " FStrim scheduler is activated", system, KernelPaths.mainLogPath, true, true, false);

                // Marking fstrim_scheduler handled here short-circuits the IO and network handlers
                // below.
                excluded = true;
            }

            // For other names, the IO handler is asked first, and the network optimizer only if IO
            // returns false.
            excluded = excluded
                    || IoTweaksFragment.applyTweak(tweakName, requireActivity())
                    || NetOptimizerFragment.applyTweakSetting(tweakName, requireActivity())
                    ;

            // Example: a name that the battery, CPU, GPU, IO and network handlers all decline
            // reaches MiscTweaksFragment.runTweak; if that also returns false, RamManagerFragment
            // is asked last and its result becomes the method's result.
            if (!excluded) {
                // throws when the fragment is not attached to an activity
                requireActivity();
                // Runs only when every earlier handler declined; runTweak takes no activity.
                excluded = MiscTweaksFragment.runTweak(tweakName)
                        || RamManagerFragment.applyTweak(tweakName, requireActivity())
                        ;
            }
        }

        // false means no handler in the chain claimed the name.
        return excluded;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws at once when inflater is null, before any inflation.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; passing true would attach it twice.
        View view = inflater.inflate(R.layout.fragment_app_intro_third, container, false);
        // Each lookup stores its id first, so the exception below names the first missing view.
        int id = R.id.profiles;
        // findChildViewById searches the inflated view's descendants for the id; a null result
        // skips to the exception below, with id still naming this view.
        AppCompatSpinner profiles = (AppCompatSpinner) ViewBindings.findChildViewById(view, R.id.profiles);
        if (profiles != null) {
            id = R.id.profiles_explanation;
            AppCompatImageButton profilesExplanation = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.profiles_explanation);
            if (profilesExplanation != null) {
                // The inflated root must be a LinearLayout; it serves both as the binding root and
                // as a binding field.
                LinearLayout layout = (LinearLayout) view;
                id = R.id.theme;
                AppCompatSpinner theme = (AppCompatSpinner) ViewBindings.findChildViewById(view, R.id.theme);
                if (theme != null) {
                    id = R.id.theme_explanation;
                    AppCompatImageButton themeExplanation = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.theme_explanation);
                    if (themeExplanation != null) {
                        binding = new IntroThirdBinding(layout, profiles, profilesExplanation, layout, theme, themeExplanation);
                        // binding was just assigned, so this check and the one below cannot fail
                        // here.
                        Intrinsics.checkNotNull(binding);
                        LinearLayout root = binding.rootView;
                        Intrinsics.checkNotNullExpressionValue(root, "binding!!.root");
                        // This root is the view the fragment framework attaches and later passes
                        // to onViewCreated.
                        return root;
                    }
                }
            }
        }
        // Reached only when a required child view is missing.
        String resourceName = view.getResources().getResourceName(id);
        // The message ends with the full resource name, for example one ending in
        // id/theme_explanation when only that view is absent.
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
        String theme;
        // A missing theme key falls back to "amoled", so a first run selects position 2, not the
        // spinner's initial item.
        theme = sharedPreferences == null ? null : sharedPreferences.getString("theme", "amoled");
        // select the stored theme in the theme spinner
        if (theme != null) {
            // Each hash match is confirmed with equals, so another string with the same hash
            // selects nothing.
            int hashCode = theme.hashCode();
            // A value such as "Dark" differs in case, fails every test and leaves the spinner
            // unchanged, since both hashCode and equals are case-sensitive.
            if (hashCode != -1413862040) {
                if (hashCode != 3075958) {
                    if (hashCode == 102970646 && theme.equals("light")) {
                        // Each branch null-checks binding on its own, so a missing binding skips
                        // the selection instead of throwing.
                        AppCompatSpinner themeSpinner = binding != null ? binding.theme : null;
                        if (themeSpinner != null) {
                            themeSpinner.setSelection(0);
                        }
                    }
                } else if (theme.equals("dark")) {
                    AppCompatSpinner themeSpinner = binding != null ? binding.theme : null;
                    if (themeSpinner != null) {
                        themeSpinner.setSelection(1);
                    }
                }
            } else if (theme.equals("amoled")) {
                AppCompatSpinner themeSpinner = binding != null ? binding.theme : null;
                if (themeSpinner != null) {
                    themeSpinner.setSelection(2);
                }
            }
        }
        // The stored theme is selected before any listener is attached.
        AppCompatSpinner profilesSpinner = binding != null ? binding.profiles : null;
        if (profilesSpinner != null) {
            // Both spinner listeners and both click listeners are built with this fragment as
            // their only argument.
            profilesSpinner.setOnItemSelectedListener(new ProfileSelectedListener(this));
        }
        AppCompatSpinner themeSpinner = binding != null ? binding.theme : null;
        if (themeSpinner != null) {
            themeSpinner.setOnItemSelectedListener(new ThemeSpinnerListener(this));
        }
        AppCompatImageButton profilesExplanation = binding != null ? binding.profilesExplanation : null;
        if (profilesExplanation != null) {
            profilesExplanation.setOnClickListener(new ActionClickListener(this));
        }
        AppCompatImageButton themeExplanation = binding != null ? binding.themeExplanation : null;
        if (themeExplanation != null) {
            themeExplanation.setOnClickListener(new MenuClickListener(this));
        }
    }
}
