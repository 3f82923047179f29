/*
 * Stand-in for Fabric, the crash-report service's loader, which no registry serves: it lets the
 * app's start-up call run and reports nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
