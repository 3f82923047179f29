/*
 * Stand-in for Fast Android Networking's error: a failed call or a reply that isn't 2xx.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
