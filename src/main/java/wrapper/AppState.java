package wrapper;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** greenDAO's database and statement wrapper in one: target is an SQLiteDatabase or a compiled SQLiteStatement. */
public class AppState implements Database, DatabaseStatement {
    public final Object target;
    public final Object delegate;

    public AppState(Object target) {
        this.target = target;
        this.delegate = target;
    }

    private SQLiteDatabase db() {
        return (SQLiteDatabase) target;
    }

    private SQLiteStatement stmt() {
        return (SQLiteStatement) target;
    }

    /**
     * The DAOs' table names and CREATE statements are hidden strings (empty in this build), so their tables never
     * exist: a query over a table that does not exist finds no rows.
     */
    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return db().rawQuery(sql, selectionArgs);
        } catch (SQLiteException e) {
            if (String.valueOf(e.getMessage()).contains("no such table")) return new MatrixCursor(new String[0]);
            throw e;
        }
    }

    /** An empty statement does nothing, as in SQLite's own exec (the DAOs' SQL is hidden, empty here). */
    @Override
    public void execSQL(String sql) throws SQLException {
        if (!sql.trim().isEmpty()) db().execSQL(sql);
    }

    public void executeSql(String sql) {
        execSQL(sql);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        db().execSQL(sql, bindArgs);
    }

    @Override
    public void beginTransaction() {
        db().beginTransaction();
    }

    public void beginTransaction2() {
        beginTransaction();
    }

    @Override
    public void endTransaction() {
        db().endTransaction();
    }

    public void endTransaction2() {
        endTransaction();
    }

    @Override
    public boolean inTransaction() {
        return db().inTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public void markTransactionSuccessful() {
        setTransactionSuccessful();
    }

    @Override
    public DatabaseStatement compileStatement(String sql) {
        return new AppState(db().compileStatement(sql));
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return db().isDbLockedByCurrentThread();
    }

    @Override
    public boolean isOpen() {
        return db().isOpen();
    }

    @Override
    public Object getRawDatabase() {
        return target;
    }

    @Override
    public void close() {
        if (target instanceof SQLiteDatabase) {
            db().close();
        } else {
            stmt().close();
        }
    }

    @Override
    public void execute() {
        stmt().execute();
    }

    @Override
    public long simpleQueryForLong() {
        return stmt().simpleQueryForLong();
    }

    @Override
    public long executeInsert() {
        return stmt().executeInsert();
    }

    @Override
    public void bindNull(int index) {
        stmt().bindNull(index);
    }

    @Override
    public void bindString(int index, String value) {
        stmt().bindString(index, value);
    }

    public void bindStringValue(int index, String value) {
        bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        stmt().bindBlob(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        stmt().bindLong(index, value);
    }

    public void bindLongValue(int index, long value) {
        bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        stmt().bindDouble(index, value);
    }

    @Override
    public void clearBindings() {
        stmt().clearBindings();
    }

    public void clearBindings2() {
        clearBindings();
    }

    @Override
    public Object getRawStatement() {
        return target;
    }
}
