/*
 * Builds a session that holds one VideoParseDao: it copies the DAO's shared DaoConfig, gives the
 * copy its own identity scope and registers the DAO, so session-level calls on VideoParse objects
 * go to it.
 */
package com.renvonor.compress.decompression.util.db;

import java.util.Map;

public class VideoSession extends org.greenrobot.greendao.AbstractDaoSession {

    /**
     * 私有变量只有本类里面才能访问
     */
    private final org.greenrobot.greendao.internal.DaoConfig daoConfig;

    private final VideoParseDao videoParseDao;

    public VideoSession(org.greenrobot.greendao.database.Database db, org.greenrobot.greendao.identityscope.IdentityScopeType identityScopeType,
                        Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);
        // The map must hold an entry for VideoParseDao.class, or get returns null and this line
        // throws; cloning keeps the identity scope set below local to this session.
        daoConfig = daoConfigMap.get(VideoParseDao.class).clone();
        daoConfig.initIdentityScope(identityScopeType);
        videoParseDao = new VideoParseDao(daoConfig, this);
        registerDao(VideoParse.class, videoParseDao);
    }

    public VideoParseDao getVideoParseDao() {
        return videoParseDao;
    }
}
