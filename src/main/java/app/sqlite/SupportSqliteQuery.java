/*
 * A query given as SQL text plus a step that binds its arguments into a program.
 */
package app.sqlite;

public interface SupportSqliteQuery {

    String getSql();

    void bind(SupportSqliteProgram program);
}
