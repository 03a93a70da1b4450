/*
 * Declares the operations of an SQLite database handle: queries built from Query objects (one
 * variant taking a CancellationSignal), raw SQL, statements compiled for reuse, explicit
 * transaction calls, and open-state and path checks.
 */
package db.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

/**
 * An SQLite database interface.
 */
public interface SupportDatabase extends Closeable
{
    List getAttachedDbs();
    Cursor query(Query query);
    Cursor queryWithSignal(Query query, CancellationSignal signal);
    Cursor rawQuery(String sql);
    SqlStatement compileStatement(String sql);
    void beginTransaction();
    void setTransactionSuccessful();
    void endTransaction();
    void execSQL(String sql);
    void execSQLWithArgs(String sql, Object[] bindArgs);
    boolean isOpen();
    boolean inTransaction();
    String getPath();
}
