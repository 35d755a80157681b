/*
 * Stand-in for the root-shell library's holder of its cached main shell (called here as t6.d_2).
 */
package t6;

import s6.b_2;

public final class d_2 {
    public static b_2 shell;

    // The cached shell, or null when none is open
    public static b_2 b() {
        return shell;
    }
}
