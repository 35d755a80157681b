/*
 * Each get calls the component's factory with a new ComponentContext built from the stored
 * component and key.
 */
package app.core;

import java.util.Objects;

import inject.ValueProvider;

public final class ProviderWrapper implements ValueProvider<Object> {

  public final Component component;
  public final ComponentSource key;
  
  public ProviderWrapper(ComponentSource key, Component component) {
    this.key = key;
    this.component = component;
  }

  @Override
  public final Object get() {
    final ComponentSource key = this.key;
    final Component component = this.component;
    // A null key fails here with NullPointerException before the factory is reached.
    Objects.requireNonNull(key);
    return component.factory.create(new ComponentContext(component, key));
  }
}
