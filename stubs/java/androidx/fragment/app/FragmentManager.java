/*
 * Stand-in for the fragment library's FragmentManager, which can't be had, under the member names
 * the code calls: it wraps the activity's framework FragmentManager, calling its back-stack
 * listeners on every back-stack change.
 */
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentManager {
    final android.app.FragmentManager framework;
    public ArrayList<OnBackStackChangedListener> mBackStackChangeListeners;

    FragmentManager(android.app.FragmentManager framework) {
        this.framework = framework;
        framework.addOnBackStackChangedListener(() -> {
            if (mBackStackChangeListeners != null) {
                for (OnBackStackChangedListener listener : new ArrayList<>(mBackStackChangeListeners)) {
                    listener.onBackStackChanged();
                }
            }
        });
    }

    // The number of entries on the back stack
    public int getBackStackEntryCount() {
        return framework.getBackStackEntryCount();
    }

    // Enqueues the pop; it runs with the manager's next pending actions
    public void enqueueAction(PopBackStackState state, boolean allowStateLoss) {
        if (state.id >= 0) {
            framework.popBackStack(state.id, state.flags);
        } else {
            framework.popBackStack(state.name, state.flags);
        }
    }

    // Pops up to the named entry, or the entry with this id, or (neither given) the top one
    public class PopBackStackState {
        final String name;
        final int id;
        final int flags;

        public PopBackStackState(String name, int id, int flags) {
            this.name = name;
            this.id = id;
            this.flags = flags;
        }
    }

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }
}
