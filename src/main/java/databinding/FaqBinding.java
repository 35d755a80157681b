/*
 * Holds the FAQ screen's root and its single card as final fields set by the constructor, with no
 * lookup of its own.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

// The FAQ screen's views (fragment_faq)
public final class FaqBinding {
    public final ConstraintLayout root;
    public final MaterialCardView liveSupport;

    public FaqBinding(ConstraintLayout root, MaterialCardView liveSupport) {
        this.root = root;
        this.liveSupport = liveSupport;
    }
}
