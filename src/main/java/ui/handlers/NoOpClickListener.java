package ui.handlers;

import android.content.DialogInterface;

// Dialog click listener that does nothing.
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * The class holds no state, so one shared instance serves every dialog.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    /**
     * A click has no effect.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
