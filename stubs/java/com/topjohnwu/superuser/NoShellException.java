/*
 * Stand-in for the root-shell library's NoShellException, thrown when no shell can be started.
 */
package com.topjohnwu.superuser;

public class NoShellException extends RuntimeException {
    public NoShellException(String message) {
        super(message);
    }
}
