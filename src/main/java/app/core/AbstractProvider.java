/*
 * Builds Provider's direct lookups on the subclass's provider methods: get returns null when no
 * provider exists, and getSet reads from the set provider.
 */
package app.core;

import java.util.Set;

import inject.ValueProvider;

public abstract class AbstractProvider implements Provider {

    @Override
    public <T> T get(Class<T> clazz) {
        ValueProvider<T> provider = getProvider(clazz);
        return provider == null ? null : provider.get();
    }

    @Override
    public <T> Set<T> getSet(Class<T> clazz) {
        return getSetProvider(clazz).get();
    }
}
