/*
 * Stand-in for the Hyphenate chat SDK's HyphenateException: a failed chat call.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    /**
     * Carries only a message, without the error code that the SDK's HyphenateException gives.
     */
    public HyphenateException(String description) {
        super(description);
    }
}
