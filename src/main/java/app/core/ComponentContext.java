/*
 * Pairs a component with the source its factory resolves dependencies from. Both references are
 * fixed at construction.
 */
package app.core;

/**
 * The context a component's factory gets: the component and the source of its dependencies.
 */
public final class ComponentContext {
    public final Component component;
    public final ComponentSource source;

    public ComponentContext(Component component, ComponentSource source) {
        this.component = component;
        this.source = source;
    }
}
