package com.renvonor.compress.decompression.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class VideoDaoMaster extends j.a.a.b {
    public static final int SCHEMA_VERSION = 2;

    public static void createAllTables(j.a.a.g.a db, boolean ifNotExists) {
        VideoParseDao.createTable(db, ifNotExists);
    }


    public static void dropAllTables(j.a.a.g.a db, boolean ifExists) {
        VideoParseDao.dropTable(db, ifExists);
    }

    public VideoDaoMaster(SQLiteDatabase db) {
        this(new j.a.a.g.c(db));
    }

    public VideoDaoMaster(j.a.a.g.a db) {
        super(db, SCHEMA_VERSION);
        a(VideoParseDao.class);
    }

    public VideoSession newSession() {
        return new VideoSession(a_4, j.a.a.h.d_2.Session, b);
    }

    public static abstract class OpenHelper extends j.a.a.g.b {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void c(j.a.a.g.a db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }


    /**
     * 继承 OpenHelper 类
     * 自己删除数据
     *
     */
    public static class UpgradeOpenHelper extends OpenHelper {

        public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void n(j.a.a.g.a db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            c(db);
        }
    }
}
