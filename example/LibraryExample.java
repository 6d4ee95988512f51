/*
 * Runs once as a walk-through of the library from a caller's side, with output printed rather than
 * asserted. It builds services through both factories. It binds five values of different types
 * into a real in-memory SQLite statement and reads them back as one string. It then gets the
 * analytics connector, registers a listener and logs two events. StatementProgram is the only link
 * between the query's bind calls and Android's SQLiteStatement.
 */
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;

import app.analytics.AnalyticsConnector;
import app.analytics.AnalyticsConnectorImpl;
import app.factory.NoArgFactory;
import app.factory.ServiceFactory;
import app.sqlite.SimpleSqliteQuery;
import app.sqlite.SupportSqliteProgram;

import appcore.AppInstance;

import config.ServiceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// The three library parts as a caller uses them: mvn -B test -Dtest=LibraryExample
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        // Set before anything logs, so Logcat lines written later in the run also reach standard
        // out.
        ShadowLog.stream = System.out;
        final Context context = RuntimeEnvironment.getApplication();

        final ServiceFactory factory = ServiceFactory.create(() -> context, ServiceConfig::new);
        // Printing two calls side by side shows in the output whether each call gives a new
        // object.
        System.out.println("ServiceFactory b(): " + factory.b() + ", again: " + factory.b());
        System.out.println("NoArgFactory b(): " + NoArgFactory.getInstance().b());

        // SQLite's quote() turns each bound value back into SQL text: text in quotes, numbers
        // bare, blobs as hex literals. So the one result string shows how each argument was
        // stored.
        final SimpleSqliteQuery query = new SimpleSqliteQuery(
                "SELECT quote(?) || ' ' || quote(?) || ' ' || quote(?) || ' ' || quote(?) || ' ' || quote(?)",
                new Object[] {"text", 42, 2.5f, true, new byte[] {1, 2}});
        // create(null) opens an in-memory database. Resources close in reverse order, so the
        // program, and with it the statement, is closed before the database.
        try (SQLiteDatabase database = SQLiteDatabase.create(null);
                StatementProgram program = new StatementProgram(database.compileStatement(query.getSql()))) {
            // Must come after the statement is compiled and before it runs, since binding sets the
            // placeholders of that compiled statement.
            query.bind(program);
            // simpleQueryForString runs the statement and returns the first column of the first
            // row, here the five quoted values joined by spaces.
            System.out.println("SimpleSqliteQuery bound and read back: " + program.statement.simpleQueryForString());
        }

        // The subscriber lambda ignores every subscription it is given.
        final AnalyticsConnector analytics = AnalyticsConnectorImpl.getInstance(
                new AppInstance(true, true), context, (type, executor, handler) -> { });
        // Per the connector's tests, only the first registration for fiam gives a handle; a repeat
        // gives null.
        System.out.println("registerListener fiam: " + analytics.registerListener("fiam",
                new AnalyticsConnector.ConnectorListener() { }));
        final Bundle params = new Bundle();
        params.putString("screen", "home");
        analytics.logEvent("fiam", "open_app", params);
        // Dropped: an event name takes letters, digits and underscores only.
        analytics.logEvent("fiam", "bad name", params);
    }

    // A SupportSqliteProgram over a real Android SQLite statement.
    static final class StatementProgram implements SupportSqliteProgram {
        /**
         * Package-private so run() can read the result through the same statement the query was
         * bound into.
         */
        final SQLiteStatement statement;

        StatementProgram(final SQLiteStatement statement) {
            this.statement = statement;
        }

        public void bindNull(final int index) {
            statement.bindNull(index);
        }

        public void bindLong(final int index, final long value) {
            statement.bindLong(index, value);
        }

        public void bindDouble(final int index, final double value) {
            statement.bindDouble(index, value);
        }

        public void bindString(final int index, final String value) {
            statement.bindString(index, value);
        }

        public void bindBlob(final int index, final byte[] value) {
            statement.bindBlob(index, value);
        }

        /**
         * Lets the program sit in try-with-resources; closing it closes the wrapped statement.
         */
        public void close() {
            statement.close();
        }
    }
}
