package net.talretra.framework.exception;

/**
 * An error the user is not shown (expired session: the validity_broadcast receiver handles it).
 */
public class IgnoreRunTimeError extends RuntimeException {

    /**
     * ResponseSubscriber.onError shows neither an error view nor a toast for it, but still
     * releases.
     */
    public IgnoreRunTimeError(String message) {
        super(message);
    }
}
