/*
 * Abstracts a SQLite database handle: plain or argument-bound execution, compiled statements,
 * transaction control and cursor queries from raw SQL or SupportSqliteQuery objects, optionally
 * cancellable. Being Closeable, it is released with close().
 */
package app.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SupportSqliteDatabase extends Closeable {

    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    SupportSqliteStatement compileStatement(String sql);

    void beginTransaction();

    void endTransaction();

    void setTransactionSuccessful();

    boolean inTransaction();

    boolean isOpen();

    String getPath();

    Cursor query(String query);

    Cursor query(SupportSqliteQuery query);

    Cursor query(SupportSqliteQuery query, CancellationSignal cancellationSignal);

    List getAttachedDbs();
}
