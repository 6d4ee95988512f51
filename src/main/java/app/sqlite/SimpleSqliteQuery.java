/*
 * Holds an SQL string and an optional argument array, and binds those arguments to a
 * SupportSqliteProgram when asked. bindArguments is public and static, so any caller can reuse the
 * same type mapping.
 */
package app.sqlite;

public final class SimpleSqliteQuery implements SupportSqliteQuery {

    private final String sql;
    private final Object[] args;

    public SimpleSqliteQuery(final String sql) {
        // With no arguments, bind leaves every parameter untouched.
        this(sql, null);
    }

    public SimpleSqliteQuery(final String sql, final Object[] args) {
        this.sql = sql;
        this.args = args;
    }

    /**
     * Maps each Java type onto an SQLite storage class: Float widens to double, every integral
     * type widens to long, and Boolean binds as 1 or 0.
     */
    private static void bindArgument(final SupportSqliteProgram program, final int index, final Object arg) {
        if (arg == null) {
            program.bindNull(index);
        } else if (arg instanceof byte[]) {
            program.bindBlob(index, (byte[]) arg);
        } else if (arg instanceof Float) {
            program.bindDouble(index, ((Float) arg));
        } else if (arg instanceof Double) {
            program.bindDouble(index, ((Double) arg));
        } else if (arg instanceof Long) {
            program.bindLong(index, ((Long) arg));
        } else if (arg instanceof Integer) {
            program.bindLong(index, ((Integer) arg).longValue());
        } else if (arg instanceof Short) {
            program.bindLong(index, ((Short) arg).longValue());
        } else if (arg instanceof Byte) {
            program.bindLong(index, ((Byte) arg).longValue());
        } else if (arg instanceof String) {
            program.bindString(index, ((String) arg));
        } else if (arg instanceof Boolean) {
            program.bindLong(index, (Boolean) arg ? 1 : 0);
        } else {
            // Any other type, such as Character or BigDecimal, throws here before anything is
            // bound at this index.
            throw new IllegalArgumentException("Cannot bind " + arg + " at index "
                    + (index) + " Supported types: null, byte[], float, double, long, int,"
                    + " short, byte, string");
        }
    }

    public static void bindArguments(final SupportSqliteProgram program, final Object[] bindArgs) {
        if (bindArgs == null) {
            // A null array binds nothing, and that is not an error.
            return;
        }
        for (int i = 0; i < bindArgs.length; i++) {
            // SQLite parameters are 1-based, so bindArgs[0] goes to index 1 and bindArgs[2] to
            // index 3.
            bindArgument(program, i + 1, bindArgs[i]);
        }
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bind(final SupportSqliteProgram statement) {
        bindArguments(statement, args);
    }
}
