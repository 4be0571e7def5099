/*
 * Maps CloseFriend entities to and from rows of a greenDAO table with two columns: a string
 * username that is the primary key, and a boolean show flag stored as an integer. The typed
 * methods do the work, and the Object-typed overrides at the bottom only cast and delegate so that
 * AbstractDao can call them. Column position 0 is the username and 1 is the show flag, and the
 * Properties ordinals, the cursor offsets i + 0 and i + 1, and bind parameters 1 and 2 all rely on
 * that order, so they must change together. The static createTable and dropTable build their SQL
 * text in a StringBuilder and then run it on the database passed in.
 */
package cn.valsaria.tools.data.dao;

import wrapper.AppState;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import util.ViewFactory;

import cn.valsaria.tools.db.data.CloseFriend;

import com.bumptech.glide.c;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class CloseFriendDao extends AbstractDao {
    /**
     * Table name string, computed once when the class loads by c.t.
     */
    public static final String TABLENAME = c.t(new byte[]{},new byte[]{});

    /**
     * Each Property gives its ordinal, its Java type, the property name, whether it is the primary
     * key, and the column name.
     */
    public static class Properties {
        /**
         * Show is declared first but has ordinal 1; the ordinal, not the declaration order, sets
         * its column position.
         */
        public static final Property Show = new Property(1, boolean.class, c.t(new byte[]{},new byte[]{}), false, c.t(new byte[]{},new byte[]{}));
        public static final Property Username = new Property(0, String.class, c.t(new byte[]{},new byte[]{}), true, c.t(new byte[]{},new byte[]{}));

    }

    /**
     * Passes a null DaoSession to AbstractDao, for use without a session.
     */
    public CloseFriendDao(DaoConfig daoConfig) {
        super(daoConfig, null);
    }

    public CloseFriendDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    public static void createTable(Database sqLiteDatabase, boolean ifNotExists) {
        // str stays empty unless ifNotExists is true, and it is passed to appendDecoded with the
        // start of the statement.
        String str = "";
        if (ifNotExists) {
            str = c.t(new byte[]{},new byte[]{});
        }
        StringBuilder sb = new StringBuilder();
        ViewFactory.appendDecoded(new byte[]{},new byte[]{}, sb, str);
        sb.append(c.t(new byte[]{},new byte[]{}));
        ((AppState) sqLiteDatabase).execSQL(sb.toString());
    }

    public static void dropTable(Database sqLiteDatabase, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append(c.t(new byte[]{},new byte[]{}));
        // The middle part is appended only when ifExists is true; otherwise nothing is added
        // between the two fixed parts.
        sb.append(ifExists ? c.t(new byte[]{},new byte[]{}) : "");
        sb.append(c.t(new byte[]{},new byte[]{}));
        ((AppState) sqLiteDatabase).execSQL(sb.toString());
    }

    /**
     * Accepts null and returns null for it, whereas hasKey below dereferences its argument and
     * throws on null.
     */
    public String getKey(CloseFriend closeFriend) {
        if (closeFriend != null) {
            return closeFriend.getUsername();
        }
        return null;
    }

    public boolean hasKey(CloseFriend closeFriend) {
        return closeFriend.getUsername() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    public void readEntity(Cursor cursor, CloseFriend closeFriend, int i) {
        // Any nonzero value in column i + 1 reads as true, which matches bindValues writing 1 for
        // true and 0 for false.
        closeFriend.setUsername(cursor.isNull(i + 0) ? null : cursor.getString(i + 0));
        closeFriend.setShow(cursor.getShort(i + 1) != 0);
    }

    @Override
    public String readKey(Cursor cursor, int i) {
        return cursor.isNull(i + 0) ? null : cursor.getString(i + 0);
    }

    public final void bindValues(SQLiteStatement statement, CloseFriend closeFriend) {
        // Parameter 1 is skipped when the username is null, so clearing first keeps a value bound
        // for an earlier entity from being reused.
        statement.clearBindings();
        String username = closeFriend.getUsername();
        if (username != null) {
            statement.bindString(1, username);
        }
        statement.bindLong(2, closeFriend.getShow() ? 1L : 0L);
    }

    /**
     * Same binding as the SQLiteStatement version, through AppState's bind methods; the parameter
     * indices must stay the same in both.
     */
    public final void bindValues(DatabaseStatement actionClickListener, CloseFriend closeFriend) {
        AppState appState = (AppState) actionClickListener;
        appState.clearBindings2();
        String username = closeFriend.getUsername();
        if (username != null) {
            appState.bindStringValue(1, username);
        }
        appState.bindLongValue(2, closeFriend.getShow() ? 1L : 0L);
    }

    @Override
    public CloseFriend readEntity(Cursor cursor, int i) {
        // Constructor arguments are in column order: username, then show.
        return new CloseFriend(cursor.isNull(i + 0) ? null : cursor.getString(i + 0), cursor.getShort(i + 1) != 0);
    }

    /**
     * The key is the username, not the row id, so rowId is ignored and the entity is left
     * unchanged.
     */
    public final String updateKeyAfterInsert(CloseFriend closeFriend, long rowId) {
        return closeFriend.getUsername();
    }

    /**
     * This cast and the ones below throw ClassCastException if AbstractDao is handed an object
     * that is not a CloseFriend.
     */
    @Override
    public Object getKey(Object obj) {
        return getKey((CloseFriend) obj);
    }

    @Override
    public boolean hasKey(Object obj) {
        return hasKey((CloseFriend) obj);
    }

    @Override
    public void bindValues(SQLiteStatement statement, Object obj) {
        bindValues(statement, (CloseFriend) obj);
    }

    @Override
    public void bindValues(DatabaseStatement actionClickListener, Object obj) {
        bindValues(actionClickListener, (CloseFriend) obj);
    }

    @Override
    public Object updateKeyAfterInsert(Object obj, long rowId) {
        return updateKeyAfterInsert((CloseFriend) obj, rowId);
    }

    @Override
    public void readEntity(Cursor cursor, Object obj, int i) {
        readEntity(cursor, (CloseFriend) obj, i);
    }
}
