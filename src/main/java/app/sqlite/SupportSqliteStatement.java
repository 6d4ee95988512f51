/*
 * A bindable program that also executes, as an update/delete or an insert.
 */
package app.sqlite;

public interface SupportSqliteStatement extends SupportSqliteProgram {

    int executeUpdateDelete();

    long executeInsert();
}
