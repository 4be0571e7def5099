/*
 * A greenDAO data-access object that maps SoulVoice entities to rows of one table with five
 * columns: id, url, text, image and duration. The bindValues overloads write an entity's fields
 * into a prepared statement, and the readEntity and readKey methods read them back from a cursor.
 * After an insert, updateKeyAfterInsert stores the new row id in the entity. Each Property
 * ordinal, statement position and cursor offset must stay in the same order: ordinal n is bound at
 * position n+1 and read at offset+n.
 */
package cn.valsaria.tools.data.dao;

import wrapper.AppState;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import util.ViewFactory;

import cn.valsaria.tools.db.data.SoulVoice;

import com.bumptech.glide.c;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table {@link SoulVoice}.
 */
public class SoulVoiceDao extends AbstractDao<SoulVoice, Long> {

    public static final String TABLENAME = c.t(new byte[]{}, new byte[]{});
    /**
     * Properties of entity SoulVoice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks Id as the primary key; it is the only property flagged that
         * way.
         */
        public final static Property Id = new Property(0, Long.class, c.t(new byte[]{}, new byte[]{}), true, c.t(new byte[]{}, new byte[]{}));
        public final static Property Url = new Property(1, String.class, c.t(new byte[]{}, new byte[]{}), false, c.t(new byte[]{}, new byte[]{}));
        public final static Property Text = new Property(2, String.class, c.t(new byte[]{}, new byte[]{}), false, c.t(new byte[]{}, new byte[]{}));
        public final static Property Image = new Property(3, String.class, c.t(new byte[]{}, new byte[]{}), false, c.t(new byte[]{}, new byte[]{}));
        /**
         * 声音长度
         */
        public final static Property Duration = new Property(4, int.class, c.t(new byte[]{}, new byte[]{}), false, c.t(new byte[]{}, new byte[]{}));
    }


    /**
     * The session is passed as null, so this DAO works without a DaoSession.
     */
    public SoulVoiceDao(DaoConfig config) {
        super(config, null);
    }

    public SoulVoiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, the constraint is an empty string, so nothing is inserted
        // into the statement.
        String constraint = ifNotExists? c.t(new byte[]{}, new byte[]{}): "";
        StringBuilder builder = new StringBuilder();
        // The builder receives the decoded prefix and the constraint, then the column definitions
        // are appended after them.
        ViewFactory.appendDecoded(new byte[]{}, new byte[]{}, builder, constraint);
        ((AppState) db).executeSql(builder.append(c.t(new byte[]{}, new byte[]{})).toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The optional clause sits between the two fixed parts and is empty when ifExists is
        // false.
        String sql = c.t(new byte[]{}, new byte[]{}) + (ifExists ? c.t(new byte[]{}, new byte[]{}) : "") + c.t(new byte[]{}, new byte[]{});
        ((AppState) db).executeSql(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SoulVoice entity) {
        AppState delegate = (AppState) stmt;
        // Bindings are cleared first because null fields below are skipped. Without this, a
        // skipped slot would keep the previous entity's value. With it, SQLite treats the slot as
        // NULL.
        delegate.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so the key column receives NULL for this row.
        if (id != null) {
            delegate.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            delegate.bindString(2, url);
        }
 
        String text = entity.getText();
        if (text != null) {
            delegate.bindString(3, text);
        }
 
        String image = entity.getImage();
        if (image != null) {
            delegate.bindString(4, image);
        }
        // Duration is a primitive int, so it is always bound and can never be null.
        delegate.bindLong(5, entity.getDuration());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SoulVoice entity) {
        // This overload matches the one above, but works directly on an Android SQLiteStatement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
        stmt.bindLong(5, entity.getDuration());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block, and NULL maps to a null
        // Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SoulVoice readEntity(Cursor cursor, int offset) {
        // The offset lets an entity start mid-row. For example, offset 3 reads id from column 3
        // and duration from column 7.
        SoulVoice entity = new SoulVoice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
            cursor.getInt(offset + 4) // duration
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SoulVoice entity, int offset) {
        // This overload fills an existing instance instead of allocating a new one, using the same
        // column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuration(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SoulVoice entity, long rowId) {
        // The rowId from the insert becomes the entity's id, so later updates and deletes can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SoulVoice entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SoulVoice entity) {
        // An entity whose id has not been set yet counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true allows entities of this type to be updated through this DAO.
        return true;
    }
    

}
