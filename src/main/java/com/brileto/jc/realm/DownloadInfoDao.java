/*
 * Maps download-task rows to DownloadInfo objects for greenDAO's base DAO, which calls these
 * methods when it builds statements and reads cursors. createTable and dropTable run the schema
 * SQL, and bindValues fills an insert or update statement from an entity. readKey and both
 * readEntity forms turn a cursor row back into a key or an entity. Every method relies on the same
 * column order, so a new column must go at the same position in all of them. The URL string is the
 * primary key and comes from the caller, not from the database.
 */
package com.brileto.jc.realm;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brileto.jc.download.DownloadInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_INFO" (entity DownloadInfo, the downloader's task table), written in the
 * form greenDAO 3 generates.
 */
public class DownloadInfoDao extends AbstractDao<DownloadInfo, String> {

    public static final String TABLENAME = "DOWNLOAD_INFO";

    /**
     * Properties of entity DownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal. It is the column's cursor position relative to
         * offset, and plus one it is the bind index. For example, CurrentSize is ordinal 3, so it
         * is read at offset + 3 and bound at 4.
         */
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        public final static Property SavePath = new Property(1, String.class, "savePath", false, "SAVE_PATH");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property CurrentSize = new Property(3, long.class, "currentSize", false, "CURRENT_SIZE");
        public final static Property TotalSize = new Property(4, long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property State = new Property(5, int.class, "state", false, "STATE");
        public final static Property CreateTime = new Property(6, java.util.Date.class, "createTime", false, "CREATE_TIME");
    }

    public DownloadInfoDao(DaoConfig config) {
        super(config);
    }

    public DownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this on a database that already has the table fails with
        // an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_INFO\" (" +
                "\"URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: url
                "\"SAVE_PATH\" TEXT," + // 1: savePath
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"CURRENT_SIZE\" INTEGER NOT NULL ," + // 3: currentSize
                "\"TOTAL_SIZE\" INTEGER NOT NULL ," + // 4: totalSize
                "\"STATE\" INTEGER NOT NULL ," + // 5: state
                "\"CREATE_TIME\" INTEGER);"); // 6: createTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadInfo entity) {
        // Statements are reused and SQLite keeps old bindings, so clearing them first makes every
        // value skipped below NULL instead of the previous entity's value.
        stmt.clearBindings();
        String url = entity.getUrl();
        // A null URL leaves the key parameter unbound, and the NOT NULL primary key column then
        // rejects the row.
        if (url != null) {
            stmt.bindString(1, url);
        }
        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(2, savePath);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        // The three primitive fields always have a value, which matches their NOT NULL columns.
        stmt.bindLong(4, entity.getCurrentSize());
        stmt.bindLong(5, entity.getTotalSize());
        stmt.bindLong(6, entity.getState());
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // The date is stored as milliseconds since the epoch; a Date of 1500 ms is stored as
            // 1500, and readEntity rebuilds it with new Date(long).
            stmt.bindLong(7, createTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DownloadInfo readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull before they are read; the NOT NULL size and
        // state columns are read directly.
        return new DownloadInfo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // url
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // savePath
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
                cursor.getLong(offset + 3), // currentSize
                cursor.getLong(offset + 4), // totalSize
                cursor.getInt(offset + 5), // state
                cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // createTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, DownloadInfo entity, int offset) {
        // Fills an existing instance in place, in the same column order as the constructor call
        // above.
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSavePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrentSize(cursor.getLong(offset + 3));
        entity.setTotalSize(cursor.getLong(offset + 4));
        entity.setState(cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
    }

    @Override
    protected final String updateKeyAfterInsert(DownloadInfo entity, long rowId) {
        // The key is the URL the entity already holds, so the SQLite row id is ignored.
        return entity.getUrl();
    }

    @Override
    public String getKey(DownloadInfo entity) {
        if (entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadInfo entity) {
        return entity.getUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type can be changed in place,
        // as the three-argument readEntity does.
        return true;
    }
}
