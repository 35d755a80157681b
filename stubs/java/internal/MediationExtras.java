/*
 * Stand-in for the ad SDK's mediation partner extras.
 */
package internal;

public final class MediationExtras {
}
