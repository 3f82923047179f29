/*
 * Stand-in for Fast Android Networking's request priority; OkHttp sends in arrival order.
 */
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
