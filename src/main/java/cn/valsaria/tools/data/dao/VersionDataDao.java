/*
 * Maps VersionData entities to rows of one SQLite table through greenDAO's AbstractDao, keyed by a
 * nullable Long id. The nested Properties ordinals, the 1-based bind indexes in both bindValues
 * overloads and the cursor offsets in readKey and readEntity share one column order: id, key,
 * value, versionCode, mainVersionCode, lastUpdateTime, mainVersionName. createTable and dropTable
 * are static and take a Database, so they can run before any DAO instance exists. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity, which is how hasKey and getKey
 * later see it as stored.
 */
package cn.valsaria.tools.data.dao;

import wrapper.AppState;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import util.ViewFactory;

import cn.valsaria.tools.db.data.VersionData;

import com.bumptech.glide.c;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table {@link VersionData}.
 */
public class VersionDataDao extends AbstractDao<VersionData, Long> {

    public static final String TABLENAME = c.t(new byte[]{}, new byte[]{});

    /**
     * Properties of entity VersionData.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches bind index 1 and cursor offset 0, and the true flag makes Id the
         * primary key; the later ordinals follow in the same order.
         */
        public final static Property Id = new Property(0, Long.class, c.t(new byte[]{}, new byte[]{}), true, c.t(new byte[]{}, new byte[]{}));
        public final static Property Key = new Property(1, String.class, c.t(new byte[]{}, new byte[]{}), false, c.t(new byte[]{}, new byte[]{}));
        public final static Property Value = new Property(2, String.class, c.t(new byte[]{}, new byte[]{}), false, c.t(new byte[]{}, new byte[]{}));
        /**
         * The three long-typed properties are primitives, so they can never be null; the binders
         * and readers below treat them without any null checks.
         */
        public final static Property VersionCode = new Property(3, long.class, c.t(new byte[]{}, new byte[]{}), false, c.t(new byte[]{}, new byte[]{}));
        public final static Property MainVersionCode = new Property(4, long.class, c.t(new byte[]{}, new byte[]{}), false, c.t(new byte[]{}, new byte[]{}));
        public final static Property LastUpdateTime = new Property(5, long.class, c.t(new byte[]{}, new byte[]{}), false, c.t(new byte[]{}, new byte[]{}));
        public final static Property MainVersionName = new Property(6, String.class, c.t(new byte[]{}, new byte[]{}), false, c.t(new byte[]{}, new byte[]{}));
    }


    public VersionDataDao(org.greenrobot.greendao.internal.DaoConfig config) {
        // Passing null leaves the DAO without a session, so it must not be relied on for features
        // that need one.
        super(config, null);
    }
    
    public VersionDataDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

        /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is false the fragment is the empty string, so the statements are built
        // without it.
        String constraint = ifNotExists? c.t(new byte[]{}, new byte[]{}):"";
        StringBuilder builder = new StringBuilder();
        ViewFactory.appendDecoded(new byte[]{}, new byte[]{}, builder, constraint);
        String sql = builder.append(c.t(new byte[]{}, new byte[]{})).toString();
        // The database handle is cast to AppState, which must succeed for any Database passed in,
        // or a ClassCastException is thrown before any SQL runs.
        AppState adapter = (AppState) db;
        adapter.executeSql(sql);
        // The statements are run one by one on the same handle, in this order, and each new one
        // gets a fresh builder that starts with the same constraint fragment.
        builder = new StringBuilder();
        ViewFactory.appendDecoded(new byte[]{}, new byte[]{}, builder, constraint);
        adapter.executeSql(builder.append(c.t(new byte[]{}, new byte[]{})).toString());
        builder = new StringBuilder();
        ViewFactory.appendDecoded(new byte[]{}, new byte[]{}, builder, constraint);
        adapter.executeSql(builder.append(c.t(new byte[]{}, new byte[]{})).toString());
        builder = new StringBuilder();
        ViewFactory.appendDecoded(new byte[]{}, new byte[]{}, builder, constraint);
        adapter.executeSql(builder.append(c.t(new byte[]{}, new byte[]{})).toString());
        builder = new StringBuilder();
        ViewFactory.appendDecoded(new byte[]{}, new byte[]{}, builder, constraint);
        adapter.executeSql(builder.append(c.t(new byte[]{}, new byte[]{})).toString());
        builder = new StringBuilder();
        ViewFactory.appendDecoded(new byte[]{}, new byte[]{}, builder, constraint);
        adapter.executeSql(builder.append(c.t(new byte[]{}, new byte[]{})).toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Three parts are joined, and the middle one is appended only when ifExists is true.
        String sql = new StringBuilder().append(c.t(new byte[]{}, new byte[]{})).append(ifExists ? c.t(new byte[]{}, new byte[]{}) : "").append(c.t(new byte[]{}, new byte[]{})).toString();
        ((AppState) db).executeSql(sql);
    }

    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, VersionData entity) {
        AppState adapter = (AppState) stmt;
        // Clearing first matters because null fields are skipped below; without it, a value from
        // the previous entity bound to this reused statement could be left in place.
        adapter.clearBindings();
 
        // Example: with id null, key "k" and value null, indexes 1 and 3 stay unbound and are
        // written as SQL NULL, index 2 gets "k", and 4 to 6 always get the three longs.
        Long id = entity.getId();
        if (id != null) {
            adapter.bindLongValue(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            adapter.bindStringValue(2, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            adapter.bindStringValue(3, value);
        }
        adapter.bindLongValue(4, entity.getVersionCode());
        adapter.bindLongValue(5, entity.getMainVersionCode());
        adapter.bindLongValue(6, entity.getLastUpdateTime());
 
        String mainVersionName = entity.getMainVersionName();
        if (mainVersionName != null) {
            adapter.bindStringValue(7, mainVersionName);
        }
    }

    /**
     * Same column order and null rule as the overload above, but binding straight to an Android
     * SQLiteStatement.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, VersionData entity) {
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
        stmt.bindLong(4, entity.getVersionCode());
        stmt.bindLong(5, entity.getMainVersionCode());
        stmt.bindLong(6, entity.getLastUpdateTime());
 
        String mainVersionName = entity.getMainVersionName();
        if (mainVersionName != null) {
            stmt.bindString(7, mainVersionName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's slice; with offset 2 in a joined query
        // it is read from column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VersionData readEntity(Cursor cursor, int offset) {
        // A NULL in a nullable column becomes null; with offset 2, mainVersionName is read from
        // column 8.
        VersionData entity = new VersionData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.getLong(offset + 3), // versionCode
            cursor.getLong(offset + 4), // mainVersionCode
            cursor.getLong(offset + 5), // lastUpdateTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // mainVersionName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VersionData entity, int offset) {
        // Overwrites every field of an existing entity in place, in the same order as the
        // constructor read above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersionCode(cursor.getLong(offset + 3));
        entity.setMainVersionCode(cursor.getLong(offset + 4));
        entity.setLastUpdateTime(cursor.getLong(offset + 5));
        entity.setMainVersionName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(VersionData entity, long rowId) {
        // The row id SQLite returns from the insert becomes the entity's id, so the entity counts
        // as stored from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VersionData entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VersionData entity) {
        // A null id means the entity has no row yet; this check, unlike getKey, does not accept a
        // null entity.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update stored entities of this type in place.
        return true;
    }
    
}
