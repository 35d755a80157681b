/*
 * Stand-in for the root-shell library's NoShellException (called here as shell.TunerException),
 * thrown when no shell can be started.
 */
package shell;

public class TunerException extends RuntimeException {
    public TunerException(String message) {
        super(message);
    }
}
