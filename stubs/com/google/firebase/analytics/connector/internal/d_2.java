// Stand-in for the analytics connector's internal listener adapter of the "fiam" origin, which no
// registry serves: it keeps the MeasurementApi and the listener.
package com.google.firebase.analytics.connector.internal;

import app.analytics.AnalyticsConnector.ConnectorListener;

import measurement.MeasurementApi;

public class d_2 {
    final MeasurementApi api;
    final ConnectorListener listener;

    public d_2(final MeasurementApi api, final ConnectorListener listener) {
        this.api = api;
        this.listener = listener;
    }
}
