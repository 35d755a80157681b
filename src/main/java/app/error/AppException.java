package app.error;

public class AppException extends RuntimeException {

    // The code argument does not change what is passed on; both cases use the message.
    public AppException(String message, int code) {
        super(message);
    }

    /**
     * The message becomes cause.toString(), or null when cause is null.
     */
    public AppException(Throwable cause) {
        super(cause);
    }
}
