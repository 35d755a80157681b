/*
 * Stand-in for the root-shell library's Shell.EXECUTOR (called here as shell.ShellExecutor), the
 * executor its shells run on: the one of the stand-in shell s6.b_2.
 */
package shell;

import java.util.concurrent.ExecutorService;

import s6.b_2;

public final class ShellExecutor {
    public static final ExecutorService executor = b_2.p;
}
