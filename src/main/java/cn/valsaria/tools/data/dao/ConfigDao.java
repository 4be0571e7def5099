/*
 * Maps Config entities to and from a four-column greenDAO table: a nullable Long id that is the
 * primary key, then key, value and type strings. Column positions 0 to 3 are shared by the
 * Properties ordinals, the cursor offsets i + 0 to i + 3, and bind parameters 1 to 4, so
 * reordering a column means changing every one of them. createTable runs two statements in order,
 * while dropTable runs one. After an insert, updateKeyAfterInsert copies the new row id into the
 * entity, so an entity saved with a null id comes back with one. The Object-typed overrides only
 * cast to Config and call the typed methods.
 */
package cn.valsaria.tools.data.dao;

import wrapper.AppState;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import util.ViewFactory;

import cn.valsaria.tools.db.data.Config;

import com.bumptech.glide.c;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class ConfigDao extends AbstractDao {
    /**
     * Table name string, computed once when the class loads by c.t.
     */
    public static final String TABLENAME = c.t(new byte[]{},new byte[]{});

    public static class Properties {
        /**
         * Id is the only property marked as primary key (true), and it uses the boxed Long type so
         * that it can be null before insert.
         */
        public static final Property Id = new Property(0, Long.class, c.t(new byte[]{},new byte[]{}), true, c.t(new byte[]{},new byte[]{}));
        public static final Property Key = new Property(1, String.class, c.t(new byte[]{},new byte[]{}), false, c.t(new byte[]{},new byte[]{}));
        public static final Property Value = new Property(2, String.class, c.t(new byte[]{},new byte[]{}), false, c.t(new byte[]{},new byte[]{}));
        public static final Property Type = new Property(3, String.class, c.t(new byte[]{},new byte[]{}), false, c.t(new byte[]{},new byte[]{}));

    }

    /**
     * Passes a null DaoSession to AbstractDao, for use without a session.
     */
    public ConfigDao(DaoConfig daoConfig) {
        super(daoConfig, null);
    }

    public ConfigDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    public static void createTable(Database sqLiteDatabase, boolean ifNotExists) {
        String str = "";
        // The optional text in str is used for both statements below, so ifNotExists applies to
        // both of them.
        if (ifNotExists) {
            str = c.t(new byte[]{},new byte[]{});
        }
        StringBuilder sb = new StringBuilder();
        ViewFactory.appendDecoded(new byte[]{},new byte[]{}, sb, str);
        sb.append(c.t(new byte[]{},new byte[]{}));
        ((AppState) sqLiteDatabase).execSQL(sb.toString());
        // The second statement runs only after the first has executed; if the first throws, the
        // second is never run.
        StringBuilder sb2 = new StringBuilder();
        ViewFactory.appendDecoded(new byte[]{},new byte[]{}, sb2, str);
        sb2.append(c.t(new byte[]{},new byte[]{}));
        ((AppState) sqLiteDatabase).execSQL(sb2.toString());
    }

    public static void dropTable(Database sqLiteDatabase, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append(c.t(new byte[]{},new byte[]{}));
        // The middle part is appended only when ifExists is true.
        sb.append(ifExists ? c.t(new byte[]{},new byte[]{}) : "");
        sb.append(c.t(new byte[]{},new byte[]{}));
        ((AppState) sqLiteDatabase).execSQL(sb.toString());
    }

    /**
     * Accepts null and returns null for it; hasKey below dereferences its argument and throws on
     * null.
     */
    public Long getKey(Config config) {
        if (config != null) {
            return config.getId();
        }
        return null;
    }

    public boolean hasKey(Config config) {
        return config.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int i) {
        return cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0));
    }

    public final void bindValues(SQLiteStatement statement, Config config) {
        // Every parameter below is skipped when its value is null, so clearing first makes those
        // parameters NULL instead of values left over from the previous entity.
        statement.clearBindings();
        Long id = config.getId();
        // A null id leaves parameter 1 NULL, and updateKeyAfterInsert then takes the row id that
        // the insert returns.
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        String key = config.getKey();
        if (key != null) {
            statement.bindString(2, key);
        }
        String value = config.getValue();
        if (value != null) {
            statement.bindString(3, value);
        }
        String type = config.getType();
        if (type != null) {
            statement.bindString(4, type);
        }
    }

    /**
     * Same binding as the SQLiteStatement version, through AppState's bind methods; keep the
     * indices 1 to 4 the same in both.
     */
    public final void bindValues(DatabaseStatement actionClickListener, Config config) {
        AppState appState = (AppState) actionClickListener;
        appState.clearBindings2();
        Long id = config.getId();
        if (id != null) {
            appState.bindLongValue(1, id);
        }
        String key = config.getKey();
        if (key != null) {
            appState.bindStringValue(2, key);
        }
        String value = config.getValue();
        if (value != null) {
            appState.bindStringValue(3, value);
        }
        String type = config.getType();
        if (type != null) {
            appState.bindStringValue(4, type);
        }
    }

    @Override
    public Config readEntity(Cursor cursor, int i) {
        // The isNull checks matter because getLong gives 0 for a NULL column; without them a
        // missing id would read as 0 instead of null.
        return new Config(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)), cursor.isNull(i + 1) ? null : cursor.getString(i + 1), cursor.isNull(i + 2) ? null : cursor.getString(i + 2), cursor.isNull(i + 3) ? null : cursor.getString(i + 3));
    }

    public final Long updateKeyAfterInsert(Config config, long rowId) {
        // For example, if the insert returns rowId 7, the entity's id becomes 7 and 7 is returned
        // as its key.
        config.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Object getKey(Object obj) {
        return getKey((Config) obj);
    }

    @Override
    public boolean hasKey(Object obj) {
        return hasKey((Config) obj);
    }

    @Override
    public void bindValues(SQLiteStatement statement, Object obj) {
        bindValues(statement, (Config) obj);
    }

    @Override
    public void bindValues(DatabaseStatement actionClickListener, Object obj) {
        bindValues(actionClickListener, (Config) obj);
    }

    @Override
    public Object updateKeyAfterInsert(Object obj, long rowId) {
        return updateKeyAfterInsert((Config) obj, rowId);
    }

    @Override
    public void readEntity(Cursor cursor, Object obj, int i) {
        readEntity(cursor, (Config) obj, i);
    }

    /**
     * Fills an existing entity instead of creating one, and overwrites all four fields, including
     * setting them to null for NULL columns.
     */
    public void readEntity(Cursor cursor, Config config, int i) {
        config.setId(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)));
        config.setKey(cursor.isNull(i + 1) ? null : cursor.getString(i + 1));
        config.setValue(cursor.isNull(i + 2) ? null : cursor.getString(i + 2));
        config.setType(cursor.isNull(i + 3) ? null : cursor.getString(i + 3));
    }
}
