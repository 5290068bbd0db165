package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the discontinued Fabric crash-reporting service: starting it with its kits does
 * nothing, so no report leaves the device.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
