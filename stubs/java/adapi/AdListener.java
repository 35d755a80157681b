/*
 * Stand-in for the ad SDK's ad listener; no ad ever loads, so nothing calls it.
 */
package adapi;

public abstract class AdListener {
}
