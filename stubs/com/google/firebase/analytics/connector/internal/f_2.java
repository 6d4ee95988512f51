// Stand-in for the analytics connector's internal listener adapter of the "clx" origin, which no
// registry serves: like d_2, it keeps the MeasurementApi and the listener.
package com.google.firebase.analytics.connector.internal;

import app.analytics.AnalyticsConnector.ConnectorListener;

import measurement.MeasurementApi;

public class f_2 extends d_2 {

    public f_2(final MeasurementApi api, final ConnectorListener listener) {
        super(api, listener);
    }
}
