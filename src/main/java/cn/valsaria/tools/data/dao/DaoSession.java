/*
 * Holds one DAO per entity for a single session over a shared database. For each entity, the
 * constructor builds a session-owned DaoConfig from the one DaoMaster registered, sets its
 * identity scope, creates the DAO from it, and registers the DAO under its entity class. That last
 * step lets the base session's generic calls find the DAO. Configs must be built before DAOs,
 * since each DAO is created from its config. clear() empties every config's identity scope, so
 * later reads go back to the database.
 */
package cn.valsaria.tools.data.dao;

import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.internal.DaoConfig;

import cn.valsaria.tools.db.data.CloseFriend;
import cn.valsaria.tools.db.data.Config;
import cn.valsaria.tools.db.data.ConfigSystem;
import cn.valsaria.tools.db.data.RecordLog;
import cn.valsaria.tools.db.data.SoulVoice;
import cn.valsaria.tools.db.data.VersionData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;

public class DaoSession extends AbstractDaoSession {

    /**
     * Each DAO is created once in the constructor and handed out unchanged by the getters below.
     */
    private final CloseFriendDao closeFriendDao;
    private final ConfigDao configDao;
    private final ConfigSystemDao configSystemDao;
    private final RecordLogDao recordLogDao;
    private final SoulVoiceDao soulVoiceDao;
    private final VersionDataDao versionDataDao;

    /**
     * Kept as fields so clear() can reach each identity scope after construction.
     */
    private final DaoConfig closeFriendDaoConfig;
    private final DaoConfig configDaoConfig;
    private final DaoConfig configSystemDaoConfig;
    private final DaoConfig recordLogDaoConfig;
    private final DaoConfig soulVoiceDaoConfig;
    private final DaoConfig versionDataDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Relies on DaoMaster having registered CloseFriendDao. Copying the config gives this
        // session an identity scope separate from other sessions on the same master.
        closeFriendDaoConfig = new DaoConfig(daoConfigMap.get(CloseFriendDao.class));
        // The type comes from DaoMaster.newSession, which uses Session unless the caller picks
        // another.
        closeFriendDaoConfig.initIdentityScope(type);

        configDaoConfig = new DaoConfig(daoConfigMap.get(ConfigDao.class));
        configDaoConfig.initIdentityScope(type);

        configSystemDaoConfig = new DaoConfig(daoConfigMap.get(ConfigSystemDao.class));
        configSystemDaoConfig.initIdentityScope(type);

        recordLogDaoConfig = new DaoConfig(daoConfigMap.get(RecordLogDao.class));
        recordLogDaoConfig.initIdentityScope(type);

        soulVoiceDaoConfig = new DaoConfig(daoConfigMap.get(SoulVoiceDao.class));
        soulVoiceDaoConfig.initIdentityScope(type);

        versionDataDaoConfig = new DaoConfig(daoConfigMap.get(VersionDataDao.class));
        versionDataDaoConfig.initIdentityScope(type);

        // All six configs are ready by this point; each DAO is bound to its own config and to this
        // session.
        closeFriendDao = new CloseFriendDao(closeFriendDaoConfig, this);
        configDao = new ConfigDao(configDaoConfig, this);
        configSystemDao = new ConfigSystemDao(configSystemDaoConfig, this);
        recordLogDao = new RecordLogDao(recordLogDaoConfig, this);
        soulVoiceDao = new SoulVoiceDao(soulVoiceDaoConfig, this);
        versionDataDao = new VersionDataDao(versionDataDaoConfig, this);

        // Maps entity class to DAO so that base-session methods taking an entity pick the DAO by
        // the object's class.
        registerDao(CloseFriend.class, closeFriendDao);
        registerDao(Config.class, configDao);
        registerDao(ConfigSystem.class, configSystemDao);
        registerDao(RecordLog.class, recordLogDao);
        registerDao(SoulVoice.class, soulVoiceDao);
        registerDao(VersionData.class, versionDataDao);
    }
    
    /**
     * Empties the cached entities in all six scopes; rows stored in the database are not touched.
     */
    public void clear() {
        closeFriendDaoConfig.clearIdentityScope();
        configDaoConfig.clearIdentityScope();
        configSystemDaoConfig.clearIdentityScope();
        recordLogDaoConfig.clearIdentityScope();
        soulVoiceDaoConfig.clearIdentityScope();
        versionDataDaoConfig.clearIdentityScope();
    }

    public CloseFriendDao getCloseFriendDao() {
        return closeFriendDao;
    }

    public ConfigDao getConfigDao() {
        return configDao;
    }

    public ConfigSystemDao getConfigSystemDao() {
        return configSystemDao;
    }

    public RecordLogDao getRecordLogDao() {
        return recordLogDao;
    }

    public SoulVoiceDao getSoulVoiceDao() {
        return soulVoiceDao;
    }

    public VersionDataDao getVersionDataDao() {
        return versionDataDao;
    }

}
