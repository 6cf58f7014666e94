// Stand-in for the maker's user-visible exception (com.calvatro.project.exception): its message is shown to users.
package com.calvatro.project.exception;

/**
 * An unchecked exception whose message may be shown to the user as it is.
 */
public class VisibleException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public VisibleException(String message) {
        super(message);
    }
}
