/*
 * Stand-in for the lifecycle-runtime library's LifecycleRegistry, which can't be had (lifecycle-common
 * holds only the abstract Lifecycle): the state of a FragmentActivity or Fragment, moved on by its
 * callbacks, telling each observer every event between its state and the owner's.
 */
package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class OwnerLifecycle extends Lifecycle {
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, Entry> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    OwnerLifecycle(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    // A new observer is brought up to the owner's state at once
    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        Entry entry = new Entry(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, entry);
        entry.sync();
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    // Moves to the event's state and tells the observers
    void handle(Event event) {
        state = event.getTargetState();
        for (Entry entry : new ArrayList<>(observers.values())) {
            entry.sync();
        }
    }

    private final class Entry {
        private final LifecycleObserver observer;
        private final LifecycleEventObserver target;
        private State state;

        Entry(LifecycleObserver observer, State state) {
            this.observer = observer;
            this.target = Lifecycling.lifecycleEventObserver(observer);
            this.state = state;
        }

        void sync() {
            while (observers.get(observer) == this && state != OwnerLifecycle.this.state) {
                Event event = state.compareTo(OwnerLifecycle.this.state) < 0
                        ? Event.upFrom(state) : Event.downFrom(state);
                if (event == null) {
                    state = OwnerLifecycle.this.state;
                    return;
                }
                state = event.getTargetState();
                target.onStateChanged(owner, event);
            }
        }
    }
}
