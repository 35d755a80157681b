/*
 * Wraps a factory that turns a ComponentContext into the component's value; that value is returned
 * as an unchecked Object.
 */
package app.core;

/**
 * A component whose factory builds its value from a context.
 */
public final class Component {
    public final Factory factory;

    public Component(Factory factory) {
        this.factory = factory;
    }

    public interface Factory {
        Object create(ComponentContext context);
    }
}
