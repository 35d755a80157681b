/*
 * Gathers the network optimizer screen's views into final fields so callers read them directly
 * instead of finding them by id. The constructor takes thirty-five views and derives five more
 * fields from them, so the object holds forty field references but only thirty-five distinct
 * views. Most options come as a control and an explanation button, and several Wi-Fi values also
 * have a LinearLayout row. getRoot hands back the ConstraintLayout that holds all of them.
 */
package databinding;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * View binding of layout fragment_lnet_optimizer: the views the screen finds, as public fields.
 */
public final class NetOptimizerBinding {
    /**
     * Top of the inflated hierarchy; getRoot returns this same object.
     */
    public final ConstraintLayout root;
    /**
     * Explanation buttons pair with the control they describe; dnsExplanation goes with the
     * dnsOptimization spinner.
     */
    public final AppCompatImageButton dnsExplanation;
    /**
     * Two spinners, dnsOptimization and netBuffers, pick among several options; the other
     * top-level options are on/off switches.
     */
    public final AppCompatSpinner dnsOptimization;
    public final AppCompatSpinner netBuffers;
    public final AppCompatImageButton netBuffersExplanation;
    /**
     * netSpeedPlus, netTcpTweaks and rilTweaks are switches with an explanation button but no row
     * layout of their own.
     */
    public final SwitchMaterial netSpeedPlus;
    public final AppCompatImageButton netSpeedPlusExplanation;
    public final SwitchMaterial netTcpTweaks;
    public final AppCompatImageButton netTcpTweaksExplanation;
    /**
     * The only button among these fields that is not an explanation button.
     */
    public final MaterialButton networkStatistics;
    public final SwitchMaterial rilTweaks;
    public final AppCompatImageButton rilTweaksExplanation;
    /**
     * Wi-Fi numeric values are edit texts; each has a matching explanation button and, except
     * wifiSupplicantScanInterval, a LinearLayout row.
     */
    public final AppCompatEditText wifiIdleMs;
    public final AppCompatImageButton wifiIdleMsExplanation;
    public final LinearLayout wifiIdleMsLayout;
    public final AppCompatEditText wifiMaxDhcpRetryCount;
    public final AppCompatImageButton wifiMaxDhcpRetryCountExplanation;
    public final LinearLayout wifiMaxDhcpRetryCountLayout;
    /**
     * Here the explanation button is declared before its edit text, the reverse of the other Wi-Fi
     * values, and the constructor parameters follow the same order.
     */
    public final AppCompatImageButton wifiMobileDataTransitionWakelockExplanation;
    public final AppCompatEditText wifiMobileDataTransitionWakelockTimeout;
    public final LinearLayout wifiMobileDataTransitionWakelockTimeoutLayout;
    public final AppCompatEditText wifiNetworksAvailableRepeatDelay;
    public final AppCompatImageButton wifiNetworksAvailableRepeatDelayExplanation;
    public final LinearLayout wifiNetworksAvailableRepeatDelayLayout;
    public final AppCompatEditText wifiNumOpenNetworksKept;
    public final AppCompatImageButton wifiNumOpenNetworksKeptExplanation;
    public final LinearLayout wifiNumOpenNetworksKeptLayout;
    /**
     * wifiScanning and wifiWatchdog are switches, not edit texts, though they sit among the Wi-Fi
     * values and have rows of their own.
     */
    public final SwitchMaterial wifiScanning;
    public final AppCompatImageButton wifiScanningExplanation;
    public final LinearLayout wifiScanningLayout;
    public final AppCompatEditText wifiSupplicantScanInterval;
    public final AppCompatImageButton wifiSupplicantScanIntervalExplanation;
    public final SwitchMaterial wifiWatchdog;
    public final AppCompatImageButton wifiWatchdogExplanation;
    public final LinearLayout wifiWatchdogLayout;
    /**
     * The five fields from here down are second names for edit texts declared above, not separate
     * views; the constructor sets each from its matching parameter, so dhcpRetryCount is the
     * wifiMaxDhcpRetryCount view.
     */
    public final AppCompatEditText dhcpRetryCount;
    /**
     * Same view as wifiNetworksAvailableRepeatDelay; text set through either name shows in the one
     * field.
     */
    public final AppCompatEditText wifiDelayInput;
    /**
     * Same view as wifiMobileDataTransitionWakelockTimeout.
     */
    public final AppCompatEditText wifiTimeoutInput;
    /**
     * Same view as wifiSupplicantScanInterval.
     */
    public final AppCompatEditText intervalInput;
    /**
     * Same view as wifiIdleMs.
     */
    public final AppCompatEditText idleInput;

    /**
     * Arguments must come in exactly the field order above; many share a type, so swapping two
     * edit texts or two buttons compiles and binds the wrong view. The five alias fields take no
     * parameters of their own.
     */
    public NetOptimizerBinding(ConstraintLayout root, AppCompatImageButton dnsExplanation, AppCompatSpinner dnsOptimization, AppCompatSpinner netBuffers, AppCompatImageButton netBuffersExplanation, SwitchMaterial netSpeedPlus, AppCompatImageButton netSpeedPlusExplanation, SwitchMaterial netTcpTweaks, AppCompatImageButton netTcpTweaksExplanation, MaterialButton networkStatistics, SwitchMaterial rilTweaks, AppCompatImageButton rilTweaksExplanation, AppCompatEditText wifiIdleMs, AppCompatImageButton wifiIdleMsExplanation, LinearLayout wifiIdleMsLayout, AppCompatEditText wifiMaxDhcpRetryCount, AppCompatImageButton wifiMaxDhcpRetryCountExplanation, LinearLayout wifiMaxDhcpRetryCountLayout, AppCompatImageButton wifiMobileDataTransitionWakelockExplanation, AppCompatEditText wifiMobileDataTransitionWakelockTimeout, LinearLayout wifiMobileDataTransitionWakelockTimeoutLayout, AppCompatEditText wifiNetworksAvailableRepeatDelay, AppCompatImageButton wifiNetworksAvailableRepeatDelayExplanation, LinearLayout wifiNetworksAvailableRepeatDelayLayout, AppCompatEditText wifiNumOpenNetworksKept, AppCompatImageButton wifiNumOpenNetworksKeptExplanation, LinearLayout wifiNumOpenNetworksKeptLayout, SwitchMaterial wifiScanning, AppCompatImageButton wifiScanningExplanation, LinearLayout wifiScanningLayout, AppCompatEditText wifiSupplicantScanInterval, AppCompatImageButton wifiSupplicantScanIntervalExplanation, SwitchMaterial wifiWatchdog, AppCompatImageButton wifiWatchdogExplanation, LinearLayout wifiWatchdogLayout) {
        this.root = root;
        this.dnsExplanation = dnsExplanation;
        this.dnsOptimization = dnsOptimization;
        this.netBuffers = netBuffers;
        this.netBuffersExplanation = netBuffersExplanation;
        this.netSpeedPlus = netSpeedPlus;
        this.netSpeedPlusExplanation = netSpeedPlusExplanation;
        this.netTcpTweaks = netTcpTweaks;
        this.netTcpTweaksExplanation = netTcpTweaksExplanation;
        this.networkStatistics = networkStatistics;
        this.rilTweaks = rilTweaks;
        this.rilTweaksExplanation = rilTweaksExplanation;
        this.wifiIdleMs = wifiIdleMs;
        this.wifiIdleMsExplanation = wifiIdleMsExplanation;
        this.wifiIdleMsLayout = wifiIdleMsLayout;
        this.wifiMaxDhcpRetryCount = wifiMaxDhcpRetryCount;
        this.wifiMaxDhcpRetryCountExplanation = wifiMaxDhcpRetryCountExplanation;
        this.wifiMaxDhcpRetryCountLayout = wifiMaxDhcpRetryCountLayout;
        this.wifiMobileDataTransitionWakelockExplanation = wifiMobileDataTransitionWakelockExplanation;
        this.wifiMobileDataTransitionWakelockTimeout = wifiMobileDataTransitionWakelockTimeout;
        this.wifiMobileDataTransitionWakelockTimeoutLayout = wifiMobileDataTransitionWakelockTimeoutLayout;
        this.wifiNetworksAvailableRepeatDelay = wifiNetworksAvailableRepeatDelay;
        this.wifiNetworksAvailableRepeatDelayExplanation = wifiNetworksAvailableRepeatDelayExplanation;
        this.wifiNetworksAvailableRepeatDelayLayout = wifiNetworksAvailableRepeatDelayLayout;
        this.wifiNumOpenNetworksKept = wifiNumOpenNetworksKept;
        this.wifiNumOpenNetworksKeptExplanation = wifiNumOpenNetworksKeptExplanation;
        this.wifiNumOpenNetworksKeptLayout = wifiNumOpenNetworksKeptLayout;
        this.wifiScanning = wifiScanning;
        this.wifiScanningExplanation = wifiScanningExplanation;
        this.wifiScanningLayout = wifiScanningLayout;
        this.wifiSupplicantScanInterval = wifiSupplicantScanInterval;
        this.wifiSupplicantScanIntervalExplanation = wifiSupplicantScanIntervalExplanation;
        this.wifiWatchdog = wifiWatchdog;
        this.wifiWatchdogExplanation = wifiWatchdogExplanation;
        this.wifiWatchdogLayout = wifiWatchdogLayout;
        // Aliases are assigned last, from the parameters rather than the fields, but both hold the
        // same reference at this point.
        this.dhcpRetryCount = wifiMaxDhcpRetryCount;
        this.wifiDelayInput = wifiNetworksAvailableRepeatDelay;
        this.wifiTimeoutInput = wifiMobileDataTransitionWakelockTimeout;
        this.intervalInput = wifiSupplicantScanInterval;
        this.idleInput = wifiIdleMs;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
