/*
 * Sets up a greenDAO schema at version 7 for six entity DAOs and hands out sessions over one
 * database. The constructors register each DAO class with the base master, and every new
 * DaoSession draws its configs from that map. The OpenHelper subclasses open the file, wrap the
 * raw SQLite handle in AppState and create all tables on first open. The dev helper rebuilds every
 * table on upgrade. newDevSession chains these steps: open a writable db, build a master, then
 * open a session.
 */
package cn.valsaria.tools.data.dao;

import wrapper.AppState;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the base master and the open helpers. Raising it sends an existing database
     * through onUpgrade, which in DevOpenHelper drops every table, so a stored version 6 opened
     * against 7 loses all rows.
     */
    public static final int SCHEMA_VERSION = 7;
    public static final Class[] classes = {CloseFriendDao.class, ConfigDao.class, ConfigSystemDao.class,
            RecordLogDao.class, SoulVoiceDao.class, VersionDataDao.class};

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, tables already present are skipped; onCreate passes false because
        // the file has no tables yet.
        CloseFriendDao.createTable(db, ifNotExists);
        ConfigDao.createTable(db, ifNotExists);
        ConfigSystemDao.createTable(db, ifNotExists);
        RecordLogDao.createTable(db, ifNotExists);
        SoulVoiceDao.createTable(db, ifNotExists);
        VersionDataDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, as onUpgrade passes, a table that is already gone does not make the
        // drop fail.
        CloseFriendDao.dropTable(db, ifExists);
        ConfigDao.dropTable(db, ifExists);
        ConfigSystemDao.dropTable(db, ifExists);
        RecordLogDao.dropTable(db, ifExists);
        SoulVoiceDao.dropTable(db, ifExists);
        VersionDataDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Goes through DevOpenHelper, so a file with an older schema version is wiped and
        // recreated before the session is returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw SQLiteDatabase as a Database
        this(new AppState(db));
    }

    /**
     * Each registration puts the DAO's config into daoConfigMap; DaoSession looks up all six by
     * class, so a DAO left out here would have no config to copy.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass((Class) CloseFriendDao.class);
        registerDaoClass((Class) ConfigDao.class);
        registerDaoClass((Class) ConfigSystemDao.class);
        registerDaoClass(RecordLogDao.class);
        registerDaoClass(SoulVoiceDao.class);
        registerDaoClass(VersionDataDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so reading the same row twice yields
        // the same object until clear() is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession_2() {
        return newSession();
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, for example None to skip entity caching.
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Internal class. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, null, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        protected Database wrap(SQLiteDatabase db) {
            return new AppState(db);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only on a fresh database, so tables are created without IF NOT EXISTS.
            Log.i(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            DaoMaster.createAllTables(db, false);
        }
    }

    /** Internal class. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) + oldVersion + com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) + newVersion + com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            // Dropping must come first, because onCreate creates without IF NOT EXISTS and would
            // fail on tables that still exist.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
