/*
 * Stand-in for the component library's deferred value, which can't be had.
 */
package inject;

public interface DeferredValue<T> {
    interface Handler<T> {
        void handle(ValueProvider<T> provider);
    }
}
