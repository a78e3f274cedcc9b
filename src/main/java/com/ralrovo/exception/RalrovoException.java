/*
 * Base for these exceptions. Subclasses fill in three user-facing texts, and getMessage() returns
 * the stored message instead of Throwable's.
 */
package com.ralrovo.exception;

public class RalrovoException extends Exception {

    protected String description;
    protected String message;
    protected String recoverySuggestion;

    public RalrovoException(Throwable cause) {
        // Passes a null detail message to Throwable, because getMessage() is overridden to read
        // the message field.
        super(null, cause);
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    public String getRecoverySuggestion() {
        return this.recoverySuggestion;
    }
}
