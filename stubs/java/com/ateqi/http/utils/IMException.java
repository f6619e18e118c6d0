package com.ateqi.http.utils;

/**
 * Stand-in for the private com.ateqi http library: an error whose message is shown as it is.
 */
public class IMException extends RuntimeException {
    public IMException(String message) {
        super(message);
    }
}
