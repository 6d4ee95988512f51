/*
 * Plain JUnit tests of SimpleSqliteQuery.bind against a dynamic proxy of SupportSqliteProgram. The
 * proxy records every call as its method name plus its arguments, so the expected list spells out
 * which bind method each value type reaches and at which index.
 */
package app.sqlite;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SimpleSqliteQueryTest {
    private final List<String> bound = new ArrayList<>();
    private final SupportSqliteProgram program = (SupportSqliteProgram) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[] {SupportSqliteProgram.class},
            (proxy, method, args) -> bound.add(method.getName() + Arrays.deepToString(args)));

    @Test
    public void bindBindsEachTypeFromIndexOne() {
        final SimpleSqliteQuery query = new SimpleSqliteQuery("SELECT ?", new Object[] {
            null, new byte[] {7}, 1.5f, 2.5, 3L, 4, (short) 5, (byte) 6, "s", true, false});
        query.bind(program);
        // Indexes start at 1, as SQLite's do. float and double go to bindDouble; long, int, short
        // and byte go to bindLong, as do booleans as 1 or 0. byte[] goes to bindBlob, and null to
        // bindNull.
        assertEquals(List.of("bindNull[1]", "bindBlob[2, [7]]", "bindDouble[3, 1.5]", "bindDouble[4, 2.5]",
                "bindLong[5, 3]", "bindLong[6, 4]", "bindLong[7, 5]", "bindLong[8, 6]", "bindString[9, s]",
                "bindLong[10, 1]", "bindLong[11, 0]"), bound);
        assertEquals("SELECT ?", query.getSql());
    }

    @Test
    public void nullArgumentsBindNothingAndUnsupportedTypesThrow() {
        // The one-argument constructor leaves no arguments, so bind makes no calls at all.
        new SimpleSqliteQuery("SELECT 1").bind(program);
        assertTrue(bound.isEmpty());
        assertThrows(IllegalArgumentException.class,
                () -> new SimpleSqliteQuery("SELECT ?", new Object[] {'c'}).bind(program));
    }
}
