/*
 * Stand-in for the ad SDK's AdRequest (called here as u2.d_2) and its Builder (d_2.a_2), which
 * can't be had. No ad ever loads, so the request carries nothing.
 */
package u2;

public class d_2 {
    public d_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
