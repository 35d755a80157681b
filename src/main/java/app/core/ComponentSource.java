package app.core;

/**
 * Where a component's dependencies are looked up.
 */
public interface ComponentSource {
}
