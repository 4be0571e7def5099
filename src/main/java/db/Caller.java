package db;

import android.content.Context;

import cn.valsaria.tools.data.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * The app's database helper: an upgrade keeps the stored rows and adds the tables that are missing.
 * A database without a name (MyApp's name is a hidden string, empty in this build) is kept in memory,
 * as SQLiteOpenHelper does for a null name.
 */
public class Caller extends DaoMaster.OpenHelper {
    public Caller(Context context, String name) {
        super(context, name == null || name.isEmpty() ? null : name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
