// Stand-in for the analytics service's measurement client, which no registry serves: it keeps the
// settings it is made with and writes each logged event to Logcat.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import measurement.MeasurementApi;

public class t1_2 implements MeasurementApi {
    public final Bundle settings;

    private t1_2(final Bundle settings) {
        this.settings = settings;
    }

    public static t1_2 o(final Context context, final Bundle settings) {
        return new t1_2(settings);
    }

    public MeasurementApi p() {
        return this;
    }

    @Override
    public void logEvent(final String origin, final String name, final Bundle params) {
        Log.i("Measurement", origin + " " + name + " " + params);
    }
}
