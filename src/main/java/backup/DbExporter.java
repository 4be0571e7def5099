package backup;

import cn.valsaria.tools.data.dao.DaoMaster;
import cn.valsaria.tools.db.BackupRepository;
import cn.valsaria.tools.db.data.CloseFriend;
import cn.valsaria.tools.db.data.Config;
import cn.valsaria.tools.db.data.RecordLog;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;

import org.greenrobot.greendao.AbstractDaoSession;

/** Backs the close friends, configs and records up as JSON (BackupRepository.BackupData) and restores them. */
public final class DbExporter {
    public static final DbExporter INSTANCE = new DbExporter();
    private static final Gson gson = new Gson();

    public Unit export(AbstractDaoSession session, OutputStream os) throws IOException {
        BackupRepository.TableData data = new BackupRepository.TableData(session.loadAll(CloseFriend.class),
                session.loadAll(Config.class), session.loadAll(RecordLog.class));
        try (Writer writer = new OutputStreamWriter(os, StandardCharsets.UTF_8)) {
            gson.toJson(new BackupRepository.BackupData(String.valueOf(DaoMaster.SCHEMA_VERSION),
                    System.currentTimeMillis(), data), writer);
        }
        return Unit.INSTANCE;
    }

    // A restore replaces the stored rows; a merge keeps them and adds the backup's rows under new ids.
    // Returns the number of rows read.
    public static int importStream(AbstractDaoSession session, InputStream is, boolean merge) throws IOException {
        try (Reader reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {
            BackupRepository.TableData data = gson.fromJson(reader, BackupRepository.BackupData.class).getData();
            session.runInTx(() -> {
                if (!merge) {
                    session.deleteAll(CloseFriend.class);
                    session.deleteAll(Config.class);
                    session.deleteAll(RecordLog.class);
                }
                for (CloseFriend friend : data.getCloseFriend()) {
                    session.insertOrReplace(friend);
                }
                for (Config config : data.getConfig()) {
                    if (merge) config.setId(null);
                    session.insertOrReplace(config);
                }
                for (RecordLog record : data.getRecordLog()) {
                    if (merge) record.setId(null);
                    session.insertOrReplace(record);
                }
            });
            return data.getCloseFriend().size() + data.getConfig().size() + data.getRecordLog().size();
        }
    }
}
