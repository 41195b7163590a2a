package com.renvonor.compress.decompression.util.db;

import j.a.a.f_2;

public class VideoParseDao extends j.a.a.a<VideoParse, Long> {

    public static final String TABLENAME = "VIDEO_PARSE";

    public VideoParseDao(j.a.a.i.a config, VideoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(j.a.a.g.a db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        StringBuilder identifier = (new StringBuilder()).append("CREATE TABLE ").append(constraint).append("\"VIDEO_PARSE\" (");
        identifier.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        String append = "\"VIDEO_NAME\" TEXT,";
        identifier.append(append);
        identifier.append("\"VIDEO_PATH\" TEXT,");
        identifier.append("\"VIDEO_COVER\" TEXT,");
        identifier.append("\"VIDEO_SOURCE\" TEXT);");
        db.a(identifier.toString());
    }

    public static void dropTable(j.a.a.g.a db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_PARSE\"";
        db.a(sql);
    }


    public static class Properties {
        public final static f_2 Id =
                new f_2(0, Long.class, "id", true, "_id");

        public static final f_2 VideoName = new f_2(1,
                String.class, "videoName", false, "VIDEO_NAME");

        public static final f_2 VideoPath = new f_2(2,
                String.class, "videoPath", false, "VIDEO_PATH");

        public static final f_2 VideoCover = new f_2(3,
                String.class, "videoCover", false, "VIDEO_COVER");

        public static final f_2 VideoSource = new f_2(4,
                String.class, "videoSource", false, "VIDEO_SOURCE");


    }


}
