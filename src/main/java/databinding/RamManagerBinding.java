/*
 * Collects every view of the RAM manager screen into final fields: the six minfree value inputs,
 * the tweak switches and spinners, the collapsible section headers and the text views that show
 * current memory figures. The constructor stores forty-nine views and then points fourteen extra
 * fields at some of them, so code written against different names reaches the same EditText,
 * LinearLayout or arrow image. There is no getRoot method here, so callers read the root field
 * directly.
 */
package databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * The views of layout fragment_ram_manager, found by the fragment that inflates it.
 */
public final class RamManagerBinding {
    public final ConstraintLayout root;
    /**
     * advancedOptionsCollapsingButton and advancedOptionsLayout are separate views, the header and
     * the section body; the expandableLayout alias below points at the body only.
     */
    public final LinearLayout advancedOptionsCollapsingButton;
    public final LinearLayout advancedOptionsLayout;
    /**
     * Two arrow images; only arrowImage also gets a second name, expandArrow, while arrowImage1
     * has none.
     */
    public final AppCompatImageView arrowImage;
    public final AppCompatImageView arrowImage1;
    /**
     * collapsingLayout and collapsingLayout1 are kept under their own names only; neither is
     * aliased.
     */
    public final LinearLayout collapsingLayout;
    public final LinearLayout collapsingLayout1;
    /**
     * Each of the six minfree slots (foreground, visible, secondary server, hidden, content
     * provider, empty) has an EditText, a LinearLayout row and an explanation button. Fields are
     * listed alphabetically, so a slot's three parts are not always adjacent.
     */
    public final EditText contentProviderInput;
    public final LinearLayout contentProviderLayout;
    public final AppCompatImageButton contentProvidersExplanation;
    /**
     * Four text views for current figures; currentMinfree and currentMinfreeTextView are distinct
     * views despite the similar names.
     */
    public final TextView currentMinFreeKbytes;
    public final TextView currentMinfree;
    public final TextView currentMinfreeTextView;
    public final TextView currentRamStats;
    /**
     * Switches each carry an on/off tweak and an explanation button; only lmkFastRun and
     * lowRAMFlag also have a row layout.
     */
    public final SwitchMaterial disableMultitaskingLimitations;
    public final AppCompatImageButton disableMultitaskingLimitationsExplanation;
    public final EditText emptyAppInput;
    public final LinearLayout emptyAppLayout;
    public final AppCompatImageButton emptyAppsExplanation;
    public final AppCompatImageButton foregroundAppExplanation;
    public final EditText foregroundAppInput;
    public final LinearLayout foregroundAppLayout;
    public final SwitchMaterial heapOptimization;
    public final AppCompatImageButton heapOptimizationExplanation;
    public final EditText hiddenAppInput;
    public final LinearLayout hiddenAppLayout;
    public final AppCompatImageButton hiddenAppsExplanation;
    public final SwitchMaterial lmkFastRun;
    public final AppCompatImageButton lmkFastRunExplanation;
    public final LinearLayout lmkFastRunLayout;
    public final SwitchMaterial lowRAMFlag;
    public final AppCompatImageButton lowRAMFlagExplanation;
    public final LinearLayout lowRAMFlagLayout;
    /**
     * memoryInformationLayout is the section later also reachable as advancedLayout.
     */
    public final TextView memoryInformation;
    public final LinearLayout memoryInformationLayout;
    public final SwitchMaterial oomKiller;
    public final AppCompatImageButton oomKillerExplanation;
    /**
     * Three spinners, ramManager, swappinessTendency and virtualMemoryTweaks, each with its own
     * explanation button.
     */
    public final AppCompatSpinner ramManager;
    public final AppCompatImageButton ramManagerExplanation;
    public final EditText secondaryServerInput;
    public final LinearLayout secondaryServerLayout;
    public final AppCompatImageButton secondaryServersExplanation;
    public final AppCompatSpinner swappinessTendency;
    public final AppCompatImageButton swappinessTendencyExplanation;
    public final AppCompatSpinner virtualMemoryTweaks;
    public final AppCompatImageButton virtualMemoryTweaksExplanation;
    public final EditText visibleAppInput;
    public final LinearLayout visibleAppLayout;
    public final AppCompatImageButton visibleAppsExplanation;

    // The names the minfree dialogs and the collapsible sections use for the same views
    public final EditText firstValueText;
    /**
     * Every alias field below is assigned from a constructor parameter, never a new view, so two
     * names such as firstValueText and dirtyRatioEdit read and write one EditText.
     */
    public final EditText dirtyRatioEdit;
    public final EditText firstValueInput;
    public final EditText minFreeEdit;
    public final EditText secondValueText;
    public final EditText fourthValueInput;
    public final EditText secondValueInput;
    public final EditText swappinessEdit;
    public final EditText thirdValueText;
    public final EditText cachePressureEdit;
    public final EditText thirdValueInput;
    /**
     * expandableLayout is advancedOptionsLayout, advancedLayout is memoryInformationLayout and
     * expandArrow is arrowImage.
     */
    public final LinearLayout expandableLayout;
    public final LinearLayout advancedLayout;
    public final AppCompatImageView expandArrow;

    /**
     * Forty-nine parameters in alphabetical order by field name; many share the EditText,
     * LinearLayout or AppCompatImageButton type, so a swap compiles and binds the wrong view, and
     * every alias built from a swapped parameter inherits the mistake.
     */
    public RamManagerBinding(
            ConstraintLayout root,
            LinearLayout advancedOptionsCollapsingButton,
            LinearLayout advancedOptionsLayout,
            AppCompatImageView arrowImage,
            AppCompatImageView arrowImage1,
            LinearLayout collapsingLayout,
            LinearLayout collapsingLayout1,
            EditText contentProviderInput,
            LinearLayout contentProviderLayout,
            AppCompatImageButton contentProvidersExplanation,
            TextView currentMinFreeKbytes,
            TextView currentMinfree,
            TextView currentMinfreeTextView,
            TextView currentRamStats,
            SwitchMaterial disableMultitaskingLimitations,
            AppCompatImageButton disableMultitaskingLimitationsExplanation,
            EditText emptyAppInput,
            LinearLayout emptyAppLayout,
            AppCompatImageButton emptyAppsExplanation,
            AppCompatImageButton foregroundAppExplanation,
            EditText foregroundAppInput,
            LinearLayout foregroundAppLayout,
            SwitchMaterial heapOptimization,
            AppCompatImageButton heapOptimizationExplanation,
            EditText hiddenAppInput,
            LinearLayout hiddenAppLayout,
            AppCompatImageButton hiddenAppsExplanation,
            SwitchMaterial lmkFastRun,
            AppCompatImageButton lmkFastRunExplanation,
            LinearLayout lmkFastRunLayout,
            SwitchMaterial lowRAMFlag,
            AppCompatImageButton lowRAMFlagExplanation,
            LinearLayout lowRAMFlagLayout,
            TextView memoryInformation,
            LinearLayout memoryInformationLayout,
            SwitchMaterial oomKiller,
            AppCompatImageButton oomKillerExplanation,
            AppCompatSpinner ramManager,
            AppCompatImageButton ramManagerExplanation,
            EditText secondaryServerInput,
            LinearLayout secondaryServerLayout,
            AppCompatImageButton secondaryServersExplanation,
            AppCompatSpinner swappinessTendency,
            AppCompatImageButton swappinessTendencyExplanation,
            AppCompatSpinner virtualMemoryTweaks,
            AppCompatImageButton virtualMemoryTweaksExplanation,
            EditText visibleAppInput,
            LinearLayout visibleAppLayout,
            AppCompatImageButton visibleAppsExplanation) {
        // Direct fields are stored first, each from the parameter of the same name.
        this.root = root;
        this.advancedOptionsCollapsingButton = advancedOptionsCollapsingButton;
        this.advancedOptionsLayout = advancedOptionsLayout;
        this.arrowImage = arrowImage;
        this.arrowImage1 = arrowImage1;
        this.collapsingLayout = collapsingLayout;
        this.collapsingLayout1 = collapsingLayout1;
        this.contentProviderInput = contentProviderInput;
        this.contentProviderLayout = contentProviderLayout;
        this.contentProvidersExplanation = contentProvidersExplanation;
        this.currentMinFreeKbytes = currentMinFreeKbytes;
        this.currentMinfree = currentMinfree;
        this.currentMinfreeTextView = currentMinfreeTextView;
        this.currentRamStats = currentRamStats;
        this.disableMultitaskingLimitations = disableMultitaskingLimitations;
        this.disableMultitaskingLimitationsExplanation = disableMultitaskingLimitationsExplanation;
        this.emptyAppInput = emptyAppInput;
        this.emptyAppLayout = emptyAppLayout;
        this.emptyAppsExplanation = emptyAppsExplanation;
        this.foregroundAppExplanation = foregroundAppExplanation;
        this.foregroundAppInput = foregroundAppInput;
        this.foregroundAppLayout = foregroundAppLayout;
        this.heapOptimization = heapOptimization;
        this.heapOptimizationExplanation = heapOptimizationExplanation;
        this.hiddenAppInput = hiddenAppInput;
        this.hiddenAppLayout = hiddenAppLayout;
        this.hiddenAppsExplanation = hiddenAppsExplanation;
        this.lmkFastRun = lmkFastRun;
        this.lmkFastRunExplanation = lmkFastRunExplanation;
        this.lmkFastRunLayout = lmkFastRunLayout;
        this.lowRAMFlag = lowRAMFlag;
        this.lowRAMFlagExplanation = lowRAMFlagExplanation;
        this.lowRAMFlagLayout = lowRAMFlagLayout;
        this.memoryInformation = memoryInformation;
        this.memoryInformationLayout = memoryInformationLayout;
        this.oomKiller = oomKiller;
        this.oomKillerExplanation = oomKillerExplanation;
        this.ramManager = ramManager;
        this.ramManagerExplanation = ramManagerExplanation;
        this.secondaryServerInput = secondaryServerInput;
        this.secondaryServerLayout = secondaryServerLayout;
        this.secondaryServersExplanation = secondaryServersExplanation;
        this.swappinessTendency = swappinessTendency;
        this.swappinessTendencyExplanation = swappinessTendencyExplanation;
        this.virtualMemoryTweaks = virtualMemoryTweaks;
        this.virtualMemoryTweaksExplanation = virtualMemoryTweaksExplanation;
        this.visibleAppInput = visibleAppInput;
        this.visibleAppLayout = visibleAppLayout;
        this.visibleAppsExplanation = visibleAppsExplanation;
        // The foreground input carries two aliases; writing a value through dirtyRatioEdit changes
        // what firstValueText shows, since both hold one reference.
        firstValueText = foregroundAppInput;
        dirtyRatioEdit = foregroundAppInput;
        // The visible app input doubles as firstValueInput and minFreeEdit.
        firstValueInput = visibleAppInput;
        minFreeEdit = visibleAppInput;
        // The secondary server input is both secondValueText and fourthValueInput, so the numbers
        // in these alias names do not follow the slot order on the screen.
        secondValueText = secondaryServerInput;
        fourthValueInput = secondaryServerInput;
        // The hidden app input is secondValueInput and swappinessEdit.
        secondValueInput = hiddenAppInput;
        swappinessEdit = hiddenAppInput;
        // The content provider input is thirdValueText and cachePressureEdit.
        thirdValueText = contentProviderInput;
        cachePressureEdit = contentProviderInput;
        // The empty app input gets a single alias, thirdValueInput; thirdValueText above is a
        // different view.
        thirdValueInput = emptyAppInput;
        // collapsing_layout opens the advanced options, collapsing_layout1 the memory information
        expandableLayout = advancedOptionsLayout;
        // advancedLayout names the memory information section, not advancedOptionsLayout, despite
        // the similar names; code toggling advancedLayout affects the memory section.
        advancedLayout = memoryInformationLayout;
        expandArrow = arrowImage;
    }
}
