/*
 * Contract for logging analytics events and registering listeners, both keyed by an origin string;
 * the handle and listener types declare no methods.
 */
package app.analytics;

import android.os.Bundle;

public interface AnalyticsConnector {

    ConnectorHandle registerListener(String origin, ConnectorListener listener);

    void logEvent(String origin, String name, Bundle params);

    interface ConnectorHandle {
    }

    interface ConnectorListener {
    }
}
