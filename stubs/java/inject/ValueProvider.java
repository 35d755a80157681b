/*
 * Stand-in for the component library's value provider, which can't be had.
 */
package inject;

public interface ValueProvider<T> {
    T get();
}
