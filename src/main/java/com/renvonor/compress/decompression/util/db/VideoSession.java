package com.renvonor.compress.decompression.util.db;

import java.util.Map;

public class VideoSession extends j.a.a.c {

    /**
     * 私有变量只有本类里面才能访问
     */
    private final j.a.a.i.a daoConfig;

    private final VideoParseDao scanFileDao;

    public VideoSession(j.a.a.g.a db, j.a.a.h.d_2 identityScopeType,
                        Map<Class<? extends j.a.a.a<?, ?>>, j.a.a.i.a> daoConfigMap) {
        super(db);
        daoConfig = daoConfigMap.get(VideoParseDao.class).clone();
        daoConfig.d(identityScopeType);
        scanFileDao = new VideoParseDao(daoConfig, this);
        a(VideoParse.class, scanFileDao);
    }

    public VideoParseDao getVideoParseDao() {
        return scanFileDao;
    }
}
