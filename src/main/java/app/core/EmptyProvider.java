/*
 * A single shared, stateless provider whose get always returns null, so a read made before the
 * real provider arrives yields null.
 */
package app.core;

import inject.ValueProvider;

/**
 * The provider a PendingProvider holds until it is given its real one.
 */
public final class EmptyProvider implements ValueProvider<Object> {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    @Override
    public Object get() {
        return null;
    }
}
