/*
 * Class-keyed lookup contract offering direct values, sets, providers for either, and deferred
 * handles.
 */
package app.core;

import java.util.Set;

import inject.DeferredValue;
import inject.ValueProvider;

public interface Provider {

  <T> T get(Class<T> clazz);

  <T> Set<T> getSet(Class<T> clazz);

  <T> ValueProvider<T> getProvider(Class<T> clazz);

  <T> ValueProvider<Set<T>> getSetProvider(Class<T> clazz);

  <T> DeferredValue<T> getDeferred(Class<T> clazz);
}
