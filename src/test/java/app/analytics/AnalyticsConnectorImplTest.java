/*
 * Robolectric tests of AnalyticsConnectorImpl. They check that getInstance keeps one connector and
 * passes settings to its t1_2 client, that registerListener gives one handle per supported origin,
 * and that logEvent filters and marks events. The last two tests build the connector directly
 * around a lambda that records each event as "origin name params", so the expected strings show
 * the Bundle handed on.
 */
package app.analytics;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;

import appcore.AppInstance;
import appcore.DataCollectionEvent;

import com.google.android.gms.internal.measurement.t1_2;

import events.EventSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorImplTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Class> subscribed = new ArrayList<>();
    private final EventSubscriber subscriber = (type, executor, handler) -> subscribed.add(type);
    private final AnalyticsConnector.ConnectorListener listener = new AnalyticsConnector.ConnectorListener() {
    };
    private final List<String> logged = new ArrayList<>();
    private final AnalyticsConnectorImpl connector =
            new AnalyticsConnectorImpl((origin, name, params) -> logged.add(origin + " " + name + " " + params));

    private t1_2 firstClient(final boolean tracked) {
        // The static instance is cleared so each call of this helper makes a new connector;
        // otherwise the second call would get the tracked one back.
        ReflectionHelpers.setStaticField(AnalyticsConnectorImpl.class, "instance", null);
        final AnalyticsConnectorImpl first = (AnalyticsConnectorImpl) AnalyticsConnectorImpl.getInstance(
                new AppInstance(tracked, false), context, subscriber);
        // A second call with other flags must return the same connector, so only the first call's
        // flags count.
        assertSame(first, AnalyticsConnectorImpl.getInstance(new AppInstance(true, true), context, subscriber));
        // t1_2 keeps the settings Bundle it was made with, which the test reads.
        return (t1_2) first.appMeasurement;
    }

    @Test
    public void getInstanceGivesOneConnectorWithTheFlagOnlyWhenTracked() {
        final Bundle tracked = firstClient(true).settings;
        // The default of true makes this fail if the key is missing, so it proves the key was
        // stored with the false from AppInstance.
        assertFalse(tracked.getBoolean("dataCollectionDefaultEnabled", true));
        assertEquals(List.of(DataCollectionEvent.class), subscribed);
        assertTrue(firstClient(false).settings.isEmpty());
        // Still one entry: making the untracked connector added no subscription.
        assertEquals(1, subscribed.size());
        assertThrows(NullPointerException.class, () -> AnalyticsConnectorImpl.getInstance(null, context, subscriber));
    }

    @Test
    public void registerListenerGivesOneHandleForFiamAndForClx() {
        // fiam and clx each give a handle only on their first registration; other origins, the
        // empty one included, give null.
        assertNotNull(connector.registerListener("fiam", listener));
        assertNull(connector.registerListener("fiam", listener));
        assertNotNull(connector.registerListener("clx", listener));
        assertNull(connector.registerListener("clx", listener));
        assertNull(connector.registerListener("other", listener));
        assertNull(connector.registerListener("", listener));
        // fiam already has a handle here, so the null check must come before the once-only check
        // for this to throw.
        assertThrows(NullPointerException.class, () -> connector.registerListener("fiam", null));
    }

    @Test
    public void logEventPassesValidEventsAndMarksOnlyClxAe() {
        final Bundle params = new Bundle();
        params.putString("item_id", "a1");
        connector.logEvent("fiam", "open_app", params);
        connector.logEvent("fiam", "no_params", null);
        connector.logEvent("", "open_app", null);
        connector.logEvent("fiam", "bad name", null);
        final Bundle badKey = new Bundle();
        badKey.putString("bad key", "a1");
        connector.logEvent("fiam", "open_app", badKey);
        connector.logEvent("clx", "_ae", null);
        connector.logEvent("fiam", "_ae", null);
        connector.logEvent("clx", "other", null);
        // Read against the calls above: the empty origin, the name with a space and the key with a
        // space are dropped. A null Bundle arrives empty, and only clx with _ae gets _r=1 added.
        assertEquals(List.of("fiam open_app Bundle[{item_id=a1}]", "fiam no_params Bundle[{}]",
                "clx _ae Bundle[{_r=1}]", "fiam _ae Bundle[{}]", "clx other Bundle[{}]"), logged);
    }
}
