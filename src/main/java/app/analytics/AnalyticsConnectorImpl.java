/*
 * Provides one process-wide connector that wraps a MeasurementApi, keeps at most one listener
 * adapter per origin and forwards checked events to it. getInstance builds that instance lazily
 * under double-checked locking, and every later call returns the same object. registerListener and
 * hasListener share the listeners map. logEvent runs three b_2 checks before anything reaches
 * appMeasurement.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import appcore.AppInstance;
import appcore.DataCollectionEvent;

import checks.Checks;

import com.google.android.gms.internal.measurement.t1_2;
import com.google.firebase.analytics.connector.internal.b_2;
import com.google.firebase.analytics.connector.internal.d_2;
import com.google.firebase.analytics.connector.internal.f_2;

import events.EventSubscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import measurement.MeasurementApi;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AnalyticsConnector instance;
    final MeasurementApi appMeasurement;
    /**
     * Keyed by origin string, holding the d_2 or f_2 adapter; ConcurrentHashMap rejects null keys
     * and values, so only non-null adapters are stored.
     */
    final Map listeners;

    AnalyticsConnectorImpl(final MeasurementApi appMeasurement) {
        Checks.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.listeners = new ConcurrentHashMap();
    }

    /**
     * The argument checks run on every call, but once the instance exists the arguments have no
     * other effect.
     */
    public static AnalyticsConnector getInstance(final AppInstance firebaseApp, final Context context, final EventSubscriber subscriber) {
        Checks.checkNotNull(firebaseApp);
        Checks.checkNotNull(context);
        Checks.checkNotNull(subscriber);
        Checks.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    final Bundle bundle = new Bundle(1);
                    if (firebaseApp.isDataCollectionTracked()) {
                        subscriber.subscribe(DataCollectionEvent.class, Runnable::run, event -> {
                            throw null;
                        });
                        // The flag is written only when collection is tracked; otherwise an empty
                        // bundle is passed on.
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsConnectorImpl(t1_2.o(context, bundle).p());
                }
            }
        }
        return instance;
    }

    /**
     * An empty origin never counts as registered, even if the map holds a key for it.
     */
    private final boolean hasListener(final String origin) {
        return !origin.isEmpty() && this.listeners.containsKey(origin) && this.listeners.get(origin) != null;
    }

    @Override
    public ConnectorHandle registerListener(final String origin, final ConnectorListener connectorListener) {
        Checks.checkNotNull(connectorListener);
        // Only one listener per origin: returns null if the origin fails b_2.a or is already
        // registered.
        if (!b_2.a(origin) || this.hasListener(origin)) {
            return null;
        }
        Object adapter;
        // Only "fiam" and "clx" get a listener; any other origin registers nothing and returns null.
        if ("fiam".equals(origin)) {
            adapter = new d_2(this.appMeasurement, connectorListener);
        } else if ("clx".equals(origin)) {
            adapter = new f_2(this.appMeasurement, connectorListener);
        } else {
            adapter = null;
        }
        if (adapter == null) {
            return null;
        }
        this.listeners.put(origin, adapter);
        // The handle carries no state; the registration lives only in listeners.
        return new ConnectorHandle() {
        };
    }

    @Override
    public void logEvent(final String origin, final String name, Bundle bundle) {
        // A null bundle becomes an empty one so the checks and the final logEvent always get a
        // non-null bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // If any check fails, the event is dropped silently with no exception.
        if (!b_2.a(origin) || !b_2.b(name, bundle) || !b_2.d(origin, name, bundle)) {
            return;
        }
        // Writes into the caller's bundle: logEvent("clx", "_ae", null) that passes the checks is
        // forwarded with "_r" = 1L.
        if ("clx".equals(origin) && "_ae".equals(name)) {
            bundle.putLong("_r", 1L);
        }
        this.appMeasurement.logEvent(origin, name, bundle);
    }
}
