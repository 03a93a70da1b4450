package db.sqlite;

import java.io.Closeable;

/**
 * A {@link Closeable} binder of SQL query(insert/update/etc.) parameters.
 */
public interface SqlBinder extends Closeable
{
    /**
     * Indexes are 1-based, as SqlQuery.bindAll starts at 1.
     */
    void bindNull(int index);
    void bindLong(int index, long value);
    void bindDouble(int index, double value);
    void bindBlob(int index, byte[] value);
    void bindString(int index, String value);
}
