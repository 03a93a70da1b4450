package db.sqlite;

/**
 * A pre-compiled statement.
 */
public interface SqlStatement extends SqlBinder
{

    /**
     * Inherits the bind methods, so bind arguments before executing.
     */
    int executeUpdateDelete();

    /**
     * Execute the statement as an insert query and retrieve the id of the inserted row.
     */
    long executeInsert();
}
