package ui.handlers;

import android.content.DialogInterface;

import com.brarenor.lspeed.jupryan.activities.AppIntroductionActivity;

// Dialog click listener that does nothing.
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * The class holds no state, so one shared instance serves every dialog.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    /**
     * A click only reads a static field and has no other effect.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = AppIntroductionActivity.defaultValue;
    }
}
