/*
 * Maps pushed-message rows to JpushMessage objects for greenDAO's base DAO, which calls these
 * methods when it fills statements and reads cursors. Unlike the URL-keyed download table, the key
 * here is a Long that the database assigns. An entity inserted with a null id gets its new row id
 * copied back by updateKeyAfterInsert. The same column order is shared by the Properties ordinals,
 * createTable, bindValues and both readEntity forms.
 */
package com.brileto.jc.realm;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brileto.jc.jpush.JpushMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "JPUSH_MESSAGE" (entity JpushMessage), written in the form greenDAO 3 generates.
 */
public class JpushMessageDao extends AbstractDao<JpushMessage, Long> {

    public static final String TABLENAME = "JPUSH_MESSAGE";

    /**
     * Properties of entity JpushMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named "_id" rather than an upper-case form of the field name. Queries
         * must use this column name, not ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Extras = new Property(4, String.class, "extras", false, "EXTRAS");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
    }

    public JpushMessageDao(DaoConfig config) {
        super(config);
    }

    public JpushMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite refuse to hand out the id of a deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "\"JPUSH_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"EXTRAS\" TEXT," + // 4: extras
                "\"TYPE\" TEXT," + // 5: type
                "\"TIME\" INTEGER NOT NULL );"); // 6: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JPUSH_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JpushMessage entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite picks the next row id. For example,
        // after ids 1 to 5 the new row gets 6, even if row 5 was deleted.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(5, extras);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
        // Time is a primitive long and is always bound, which matches its NOT NULL column.
        stmt.bindLong(7, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JpushMessage entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; the key is the first of them
        // and is null only if the column holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JpushMessage readEntity(Cursor cursor, int offset) {
        // Only the NOT NULL time column is read without an isNull check; every other column may
        // come back null.
        return new JpushMessage(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // extras
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
                cursor.getLong(offset + 6) // time
        );
    }

    @Override
    public void readEntity(Cursor cursor, JpushMessage entity, int offset) {
        // Fills an existing instance in place, using the same positions as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtras(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(JpushMessage entity, long rowId) {
        // An INTEGER PRIMARY KEY column is SQLite's row id, so rowId is the new key. Storing it in
        // the entity lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JpushMessage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JpushMessage entity) {
        // An entity that has not been inserted yet has a null id and reports no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class change entities of this type in place, for example by
        // setting the id after insert.
        return true;
    }
}
