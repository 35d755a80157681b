/*
 * Lets a long press on a settings row open a titled explanation dialog. Each constructor stores an
 * int type tag together with its fragment, held as Object. onLongClick switches on the tag and
 * casts back to the matching fragment. It then takes that fragment's hostActivity and passes a
 * title and a body string resource to DialogHelper.showExplanation.
 */
package app.settings;

import android.app.Activity;
import android.view.View;

import com.brarenor.lspeedv2.jupryao.R;

import java.util.Objects;

import app.scripts.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Long-press explanation handler. The constructor used decides which fragment and text apply.
 */
public final class ExplanationLongClickListener
implements View.OnLongClickListener {
    /**
     * Set only by the constructors, 0 with a BatteryFragment and 1 with a MiscTweaksFragment, so
     * it always matches the stored fragment's class.
     */
    public final int type;
    /**
     * Held as Object so one field can carry either fragment; onLongClick casts it back by type.
     */
    public final Object fragment;

    public ExplanationLongClickListener(MiscTweaksFragment miscTweaksFragment) {
        // Type 1 means the misc tweaks fragment. The cast in onLongClick relies on this pairing.
        this.type = 1;
        this.fragment = miscTweaksFragment;
    }

    public ExplanationLongClickListener(BatteryFragment batteryFragment) {
        this.type = 0;
        this.fragment = batteryFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Type 0 means the battery fragment. Any other type is cast to MiscTweaksFragment.
        switch (this.type) {
            case 0: {
                BatteryFragment batteryFragment = (BatteryFragment) this.fragment;
                Intrinsics.checkNotNullParameter(batteryFragment, "this$0");
                Activity activity = batteryFragment.hostActivity;
                // Throws NullPointerException if the fragment has no host activity, for example
                // after it is detached, before any dialog is built.
                Objects.requireNonNull(activity);
                DialogHelper.showExplanation(activity, R.string.wipe_battery_stats, R.string.wipe_battery_stats_explanation);
                // Returning true consumes the long press, so the view doesn't also deliver its
                // regular click.
                return true;
            }
            default: {
                MiscTweaksFragment miscTweaksFragment = (MiscTweaksFragment) this.fragment;
                Intrinsics.checkNotNullParameter(miscTweaksFragment, "this$0");
                Activity activity = miscTweaksFragment.hostActivity;
                Objects.requireNonNull(activity);
                DialogHelper.showExplanation(activity, R.string.boost_now, R.string.boost_now_explanation);
                return true;
            }
        }
    }
}
