/*
 * A mutable holder of a handler and a provider. The provider starts as EmptyProvider, so reads
 * return null until it is replaced.
 */
package app.core;

import inject.DeferredValue;
import inject.ValueProvider;

/**
 * A provider that is given later, with the handler waiting for it.
 */
public final class PendingProvider {
    public DeferredValue.Handler handler;
    public ValueProvider provider = EmptyProvider.INSTANCE;
}
