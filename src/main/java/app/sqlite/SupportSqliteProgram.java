/*
 * Binds values to a compiled statement's parameters by index, one method per SQLite storage class.
 */
package app.sqlite;

import java.io.Closeable;

public interface SupportSqliteProgram extends Closeable {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);
}
