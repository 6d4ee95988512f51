/*
 * The single method through which an event's origin, name and parameter Bundle are handed on.
 */
package measurement;

import android.os.Bundle;

public interface MeasurementApi {

    void logEvent(String origin, String name, Bundle params);
}
