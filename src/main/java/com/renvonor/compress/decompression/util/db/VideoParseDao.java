/*
 * Maps VideoParse objects to and from rows of the VIDEO_PARSE SQLite table through greenDAO.
 * Static methods create or drop the table, Properties gives each column its ordinal and column
 * name, and the overrides read a cursor into an entity or bind an entity into an insert or update
 * statement. All of them share one column order: _id first, then name, path, cover and source, so
 * changing one place means changing the others. The Long key is the SQLite row id, which is
 * written back into the entity after an insert.
 */
package com.renvonor.compress.decompression.util.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class VideoParseDao extends org.greenrobot.greendao.AbstractDao<VideoParse, Long> {

    public static final String TABLENAME = "VIDEO_PARSE";

    public VideoParseDao(org.greenrobot.greendao.internal.DaoConfig config, VideoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on a
        // database that already has the table does not raise an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        StringBuilder builder = new StringBuilder().append("CREATE TABLE ").append(constraint).append("\"VIDEO_PARSE\" (");
        // _id is the row id; when an insert leaves it unbound, SQLite assigns the next value.
        builder.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        builder.append("\"VIDEO_NAME\" TEXT,");
        builder.append("\"VIDEO_PATH\" TEXT,");
        builder.append("\"VIDEO_COVER\" TEXT,");
        builder.append("\"VIDEO_SOURCE\" TEXT);");
        db.execSQL(builder.toString());
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_PARSE\"";
        db.execSQL(sql);
    }


    public static class Properties {
        /**
         * Each ordinal must equal the column's position in createTable and its cursor offset in
         * readEntity, e.g. VideoCover is 3 and is read at offset + 3.
         */
        public final static Property Id =
                new Property(0, Long.class, "id", true, "_id");

        public static final Property VideoName = new Property(1,
                String.class, "videoName", false, "VIDEO_NAME");

        public static final Property VideoPath = new Property(2,
                String.class, "videoPath", false, "VIDEO_PATH");

        public static final Property VideoCover = new Property(3,
                String.class, "videoCover", false, "VIDEO_COVER");

        public static final Property VideoSource = new Property(4,
                String.class, "videoSource", false, "VIDEO_SOURCE");


    }

    @Override
    protected VideoParse readEntity(Cursor cursor, int offset) {
        VideoParse entity = new VideoParse();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, VideoParse entity, int offset) {
        // Each column is read at offset plus its ordinal, so the entity can start part-way into a
        // wider cursor; a SQL NULL becomes a Java null rather than 0 or an empty string.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setVideoName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoSource(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, VideoParse entity) {
        // Statements are reused, so old bindings are cleared first; a null field is then simply
        // not bound and its parameter stays NULL.
        stmt.clearBindings();
        // values[i] binds to parameter i + 2 because parameter 1 is _id, e.g. videoCover at index
        // 2 goes to parameter 4, the VIDEO_COVER column.
        String[] values = {entity.getVideoName(), entity.getVideoPath(), entity.getVideoCover(), entity.getVideoSource()};
        // A null id leaves parameter 1 unbound, letting SQLite pick the row id.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VideoParse entity) {
        // Wraps the raw Android statement so both overloads share the binding logic above.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long updateKeyAfterInsert(VideoParse entity, long rowId) {
        // Stores the id SQLite assigned, so later updates or deletes of this same object find its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(VideoParse entity) {
        // A null entity yields a null key instead of throwing.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean hasKey(VideoParse entity) {
        // Unlike getKey, a null entity throws here.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
