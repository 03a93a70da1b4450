package db.sqlite;

/**
 * A SQL query binder for SQLite supported types.
 */
public final class SqlQuery implements Query
{
    /**
     * Holds the caller's array itself, so changes made to it after construction change what bind()
     * binds.
     */
    private final String sql;
    private final Object[] args;

    /**
     * Creates a query without bind arguments.
     */
    public SqlQuery(String sql)
    {
        // A null argument array is allowed; bindAll treats it as having no parameters.
        this(sql, null);
    }

    /**
     * Creates a query.
     * <p>
     * To bind blob pass {@code byte[]} as a bind argument.
     * <p>
     * Shorts, ints, longs, bytes and booleans are converted to {@code long}.
     * <p>
     * Floats and doubles are converted to {@code double}.
     */
    public SqlQuery(String sql, Object[] args)
    {
        this.sql = sql;
        this.args = args;
    }

    /**
     * Binds the given arguments.
     */
    public static void bindAll(SqlBinder binder, Object[] args) {
        // Null means the query has no parameters, so nothing is bound.
        if (args == null) return;
        // SQLite bind indexes are 1-based, so the first argument goes to index 1.
        int index = 1;
        for (Object arg : args) {
            bindArg(binder, index, arg);
            index += 1;
        }
    }

    /**
     * Binds a single argument.
     */
    private static void bindArg(SqlBinder binder, int index, Object arg) {
        // Each type maps to one SQLite storage class: booleans become 1 or 0, and Character or any
        // other type reaches the exception.
        if (arg == null) { binder.bindNull(index); }
        else if (arg instanceof byte[]) { binder.bindBlob(index, (byte[]) arg); }
        else if (arg instanceof Float) { binder.bindDouble(index, (float) arg); }
        else if (arg instanceof Double) { binder.bindDouble(index, (double) arg); }
        else if (arg instanceof Long) { binder.bindLong(index, (long) arg); }
        else if (arg instanceof Integer) { binder.bindLong(index, (int) arg); }
        else if (arg instanceof Short) { binder.bindLong(index, (short) arg); }
        else if (arg instanceof Byte) { binder.bindLong(index, (byte) arg); }
        else if (arg instanceof String) { binder.bindString(index, (String) arg); }
        else if (arg instanceof Boolean) { binder.bindLong(index, (boolean) arg ? 1 : 0); }
        else {
            throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
        }
    }

    /**
     * Arguments are bound again on every call, from the current array contents.
     */
    @Override
    public void bind(SqlBinder binder) { bindAll(binder, args); }
    @Override
    public String getSql() { return sql; }
}
