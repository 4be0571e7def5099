package cn.valsaria.tools.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.valsaria.tools.db.data.RecordLog;

import com.bumptech.glide.c;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table {@link RecordLog}.
 */
public class RecordLogDao extends AbstractDao<RecordLog, Long> {

    public static final String TABLENAME = c.t(new byte[]{}, new byte[]{});

    /**
     * Properties of entity RecordLog.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, c.t(new byte[]{}, new byte[]{}), true, c.t(new byte[]{}, new byte[]{}));
        public final static Property Key = new Property(1, String.class, c.t(new byte[]{}, new byte[]{}), false, c.t(new byte[]{}, new byte[]{}));
        public final static Property Value = new Property(2, String.class, c.t(new byte[]{}, new byte[]{}), false, c.t(new byte[]{}, new byte[]{}));
        public final static Property Type = new Property(3, String.class, c.t(new byte[]{}, new byte[]{}), false, c.t(new byte[]{}, new byte[]{}));
        public final static Property Text = new Property(4, String.class, c.t(new byte[]{}, new byte[]{}), false, c.t(new byte[]{}, new byte[]{}));
    }

    public RecordLogDao(DaoConfig config) {
        super(config, null);
    }

    public RecordLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? c.t(new byte[]{}, new byte[]{}) : "";
        db.execSQL(c.t(new byte[]{}, new byte[]{}) + constraint + c.t(new byte[]{}, new byte[]{}));
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL(c.t(new byte[]{}, new byte[]{}) + (ifExists ? c.t(new byte[]{}, new byte[]{}) : "") + c.t(new byte[]{}, new byte[]{}));
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordLog entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordLog entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RecordLog readEntity(Cursor cursor, int offset) {
        return new RecordLog(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // text
        );
    }

    @Override
    public void readEntity(Cursor cursor, RecordLog entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(RecordLog entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecordLog entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RecordLog entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
