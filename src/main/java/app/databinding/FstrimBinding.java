/*
 * Gathers the fstrim screen's views into final fields fixed by the constructor. Thirteen views are
 * passed in and nineteen fields hold them: the scheduler spinner and its help button, the run
 * button, the log text, the collapsible options panel with its header and arrow, and the four
 * partition checkboxes.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * The fstrim screen's views (fragment_fstrim). The listeners reach the checkboxes, the options
 * panel and its arrow under second names, which are the same views.
 */
public final class FstrimBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView arrowImage;
    public final AppCompatImageView expandIcon;
    public final LinearLayout collapsingLayout;
    public final MaterialButton fstrimNow;
    public final LinearLayout optionsCollapsingButton;
    public final LinearLayout optionsLayout;
    public final LinearLayout trimOptionsLayout;
    public final AppCompatSpinner fstrimScheduler;
    public final AppCompatImageButton fstrimSchedulerExplanation;
    public final MaterialCheckBox trimCache;
    public final MaterialCheckBox trimCacheCheck;
    public final MaterialCheckBox trimData;
    public final MaterialCheckBox trimDataCheck;
    public final TextView trimLog;
    public final MaterialCheckBox trimPersist;
    public final MaterialCheckBox trimPersistCheck;
    public final MaterialCheckBox trimSystem;
    public final MaterialCheckBox trimSystemCheck;

    /**
     * Order matters more than the types show. The four MaterialCheckBox arguments and the three
     * LinearLayout arguments can be swapped without a compile error, and the TextView trimLog sits
     * between trimData and trimPersist.
     */
    public FstrimBinding(ConstraintLayout root, AppCompatImageView arrowImage, LinearLayout collapsingLayout,
                                   MaterialButton fstrimNow, LinearLayout optionsCollapsingButton, LinearLayout optionsLayout,
                                   AppCompatSpinner fstrimScheduler, AppCompatImageButton fstrimSchedulerExplanation,
                                   MaterialCheckBox trimCache, MaterialCheckBox trimData, TextView trimLog,
                                   MaterialCheckBox trimPersist, MaterialCheckBox trimSystem) {
        this.root = root;
        // A chained assignment stores one reference in both fields, so arrowImage == expandIcon
        // always holds, and rotating the arrow through one name shows through the other.
        this.arrowImage = this.expandIcon = arrowImage;
        this.collapsingLayout = collapsingLayout;
        this.fstrimNow = fstrimNow;
        this.optionsCollapsingButton = optionsCollapsingButton;
        this.optionsLayout = this.trimOptionsLayout = optionsLayout;
        this.fstrimScheduler = fstrimScheduler;
        this.fstrimSchedulerExplanation = fstrimSchedulerExplanation;
        // Each partition has one checkbox under two names. Checking trimCacheCheck also makes
        // trimCache report as checked.
        this.trimCache = this.trimCacheCheck = trimCache;
        this.trimData = this.trimDataCheck = trimData;
        this.trimLog = trimLog;
        this.trimPersist = this.trimPersistCheck = trimPersist;
        this.trimSystem = this.trimSystemCheck = trimSystem;
    }
}
