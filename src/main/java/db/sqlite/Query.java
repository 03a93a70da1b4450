package db.sqlite;

/**
 * A SQL query with its bind arguments.
 */
public interface Query
{
    String getSql();

    /**
     * Binds the arguments to the binder, at 1-based indexes.
     */
    void bind(SqlBinder binder);
}
