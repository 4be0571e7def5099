/*
 * Sets up process-wide state when the application is created: crash handling, a device identifier,
 * the HTTP base address, a database session and the candidate repository. Each step writes a
 * static field, and the steps run in a fixed order.
 */
package cn.valsaria.tools;

import net.norroro.HttpConfig;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import db.Caller;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.data.dao.DaoMaster;
import cn.valsaria.tools.system.ChainedExceptionHandler;
import cn.valsaria.tools.system.CrashLogger;

import com.bumptech.glide.c;

import app.home.AppContext2;

import repository.CandidateRepository;

public final class MyApp extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // The crash logger gets its context before the new handler is installed, so the context is
        // already set if a crash happens right after.
        CrashLogger.appContext = this;
        // The handler that was installed before, possibly null, is passed into
        // ChainedExceptionHandler before the new handler replaces it.
        Thread.setDefaultUncaughtExceptionHandler(new ChainedExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
        AppContext2 obj = AppContext2.INSTANCE;
        android.content.ContentResolver resolver = this.getContentResolver();
        byte[] bytes1 = new byte[]{};
        byte[] bytes2 = new byte[]{};
        // The key comes from c.t, and getString returns null when no such setting exists.
        String androidIdStr = Settings.Secure.getString(resolver, c.t(bytes1, bytes2));
        AppContext2.androidId = androidIdStr;
        String oldBaseUrl = HttpConfig.baseUrl;
        HttpConfig.baseUrl = ValsariaNative.INSTANCE.d4();
        String domain = c.t(new byte[]{}, new byte[]{});
        // The session is built only when none is set yet, so an existing session is kept and no
        // new database helper is opened.
        if (ErrorLogger.session == null) {
            Caller helper = new Caller(this, domain);
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(writableDatabase);
            ErrorLogger.session = daoMaster.newSession_2();
        }
        // The repository is initialized last, after the base address and session are in place.
        CandidateRepository repo = CandidateRepository.INSTANCE;
        repo.init();
    }
}
