/*
 * Sets up the greenDAO database layer for VideoParseDao at schema version 2. The constructors wrap
 * the database and register the DAO class, and newSession hands the shared database and DAO
 * configuration map to a VideoSession. OpenHelper builds the tables when the database file is
 * first created. UpgradeOpenHelper handles any version change by dropping every table and building
 * it again, so stored rows do not survive an upgrade.
 */
package com.renvonor.compress.decompression.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class VideoDaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /**
     * The master and the open helper both use this value, so raising it sends an existing database
     * through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 2;

    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        VideoParseDao.createTable(db, ifNotExists);
    }


    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        VideoParseDao.dropTable(db, ifExists);
    }

    public VideoDaoMaster(SQLiteDatabase db) {
        this(new org.greenrobot.greendao.database.StandardDatabase(db));
    }

    public VideoDaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // The DAO must be registered here, before any session exists, because sessions are built
        // from daoConfigMap.
        registerDaoClass(VideoParseDao.class);
    }

    public VideoSession newSession() {
        // Defaults to a session-wide identity scope, so a session can return the same object when
        // the same row is loaded twice.
        return new VideoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public VideoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new VideoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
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
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so that dropping a table that is not there does not stop the
            // upgrade before onCreate rebuilds it.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
