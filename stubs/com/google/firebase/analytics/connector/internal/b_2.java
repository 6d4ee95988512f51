// Stand-in for the analytics connector's internal rules, which no registry serves: an origin must
// not be empty, and event names and parameter keys are 1 to 40 letters, digits and underscores.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

public final class b_2 {

    public static boolean a(final String origin) {
        return origin != null && !origin.isEmpty();
    }

    public static boolean b(final String name, final Bundle params) {
        return name != null && name.matches("\\w{1,40}");
    }

    public static boolean d(final String origin, final String name, final Bundle params) {
        for (final String key : params.keySet()) {
            if (!b(key, params)) {
                return false;
            }
        }
        return true;
    }
}
