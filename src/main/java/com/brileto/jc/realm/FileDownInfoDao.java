/*
 * Maps twelve-column file-download rows to FileDownInfo objects for greenDAO's base DAO, which
 * calls these methods to fill statements and read cursors. createTable and dropTable run the
 * schema SQL. bindValues writes an entity into an insert or update statement by position, and
 * readKey and both readEntity forms read a row back starting at a cursor offset. All of them share
 * one column order, fixed by the property ordinals, so adding a column means changing every method
 * at the same position. The String ID is the primary key and comes from the caller. State and
 * percent are the only NOT NULL value columns.
 */
package com.brileto.jc.realm;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brileto.jc.download.FileDownInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILE_DOWN_INFO" (entity FileDownInfo), written in the form greenDAO 3 generates.
 * kbSpeed is transient and has no column.
 */
public class FileDownInfoDao extends AbstractDao<FileDownInfo, String> {

    public static final String TABLENAME = "FILE_DOWN_INFO";

    /**
     * Properties of entity FileDownInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal gives the cursor position after offset and, plus one, the bind index. For
         * example, Percent is ordinal 11, so it is read at offset + 11 and bound at 12.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Desc = new Property(2, String.class, "desc", false, "DESC");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        public final static Property PlayUrl = new Property(4, String.class, "playUrl", false, "PLAY_URL");
        public final static Property KeyPath = new Property(5, String.class, "keyPath", false, "KEY_PATH");
        public final static Property CreateTime = new Property(6, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property State = new Property(7, int.class, "state", false, "STATE");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property OssPath = new Property(9, String.class, "ossPath", false, "OSS_PATH");
        public final static Property LocalPath = new Property(10, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Percent = new Property(11, int.class, "percent", false, "PERCENT");
    }

    public FileDownInfoDao(DaoConfig config) {
        super(config);
    }

    public FileDownInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every name is quoted, which lets DESC, an SQL keyword, serve as a column name here. With
        // ifNotExists false, this fails if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_DOWN_INFO\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"DESC\" TEXT," + // 2: desc
                "\"UID\" TEXT," + // 3: uid
                "\"PLAY_URL\" TEXT," + // 4: playUrl
                "\"KEY_PATH\" TEXT," + // 5: keyPath
                "\"CREATE_TIME\" INTEGER," + // 6: createTime
                "\"STATE\" INTEGER NOT NULL ," + // 7: state
                "\"NAME\" TEXT," + // 8: name
                "\"OSS_PATH\" TEXT," + // 9: ossPath
                "\"LOCAL_PATH\" TEXT," + // 10: localPath
                "\"PERCENT\" INTEGER NOT NULL );"); // 11: percent
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_DOWN_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileDownInfo entity) {
        // Reused statements keep their earlier bindings in SQLite, so clearing them first turns
        // every null field skipped below into NULL rather than a stale value.
        stmt.clearBindings();
        String id = entity.getId();
        // A null id leaves the key unbound, and the NOT NULL primary key column then rejects the
        // row.
        if (id != null) {
            stmt.bindString(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(5, playUrl);
        }
        String keyPath = entity.getKeyPath();
        if (keyPath != null) {
            stmt.bindString(6, keyPath);
        }
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // The date is stored as epoch milliseconds, so a Date of 2000 ms becomes 2000; the
            // readEntity forms turn it back with new Date(long).
            stmt.bindLong(7, createTime.getTime());
        }
        // State is a primitive int and is always bound, which matches its NOT NULL column.
        stmt.bindLong(8, entity.getState());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
        String ossPath = entity.getOssPath();
        if (ossPath != null) {
            stmt.bindString(10, ossPath);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(11, localPath);
        }
        // Percent is always bound as well; the int widens to the long that bindLong takes.
        stmt.bindLong(12, entity.getPercent());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileDownInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor index where this entity's columns start, so the key sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FileDownInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order, which must also match the order of the entity
        // constructor's parameters. NOT NULL columns 7 and 11 are read without an isNull check.
        return new FileDownInfo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // playUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // keyPath
                cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // createTime
                cursor.getInt(offset + 7), // state
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ossPath
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // localPath
                cursor.getInt(offset + 11) // percent
        );
    }

    @Override
    public void readEntity(Cursor cursor, FileDownInfo entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same positions as
        // the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlayUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKeyPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setState(cursor.getInt(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOssPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLocalPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPercent(cursor.getInt(offset + 11));
    }

    @Override
    protected final String updateKeyAfterInsert(FileDownInfo entity, long rowId) {
        // The caller-supplied id is the key, so the SQLite row id is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(FileDownInfo entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileDownInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that these entities can be changed in place, as the
        // three-argument readEntity does.
        return true;
    }
}
