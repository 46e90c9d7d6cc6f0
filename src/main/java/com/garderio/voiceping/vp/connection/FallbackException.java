/*
 * Checked exception that wraps another exception as its cause.
 */
package com.garderio.voiceping.vp.connection;

public class FallbackException extends Exception {

    private static final long serialVersionUID = 1L;

    public FallbackException(Exception e) {
        super(e);
    }
}
