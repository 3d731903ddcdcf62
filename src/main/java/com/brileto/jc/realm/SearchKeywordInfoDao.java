/*
 * Maps search-history rows, each a database-assigned id plus a keyword, to SearchKeywordInfo
 * objects for greenDAO's base DAO. bindValues writes the two columns by position, and readKey and
 * both readEntity forms read them back from a cursor offset. updateKeyAfterInsert copies the new
 * row id into the entity. The Properties ordinals, the CREATE TABLE columns and every bind and
 * read position share one order.
 */
package com.brileto.jc.realm;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brileto.jc.search_keyword.SearchKeywordInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_KEYWORD_INFO" (entity SearchKeywordInfo), written in the form greenDAO 3
 * generates. KEYWORD is UNIQUE, so insertOrReplace removes the older row of the same keyword.
 */
public class SearchKeywordInfoDao extends AbstractDao<SearchKeywordInfo, Long> {

    public static final String TABLENAME = "SEARCH_KEYWORD_INFO";

    /**
     * Properties of entity SearchKeywordInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named "_id", so queries on the id use that name.
         */
        public final static Property KeywordId = new Property(0, Long.class, "keywordId", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
    }

    public SearchKeywordInfoDao(DaoConfig config) {
        super(config);
    }

    public SearchKeywordInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A plain insert of a keyword that is already stored fails with a constraint error.
        // SQLite's UNIQUE still allows several rows whose keyword is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_KEYWORD_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: keywordId
                "\"KEYWORD\" TEXT UNIQUE );"); // 1: keyword
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_KEYWORD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchKeywordInfo entity) {
        stmt.clearBindings();
        Long keywordId = entity.getKeywordId();
        if (keywordId != null) {
            // A null id leaves parameter 1 unbound, so SQLite assigns the next id. For example,
            // after rows 1 to 3 the next row gets 4.
            stmt.bindLong(1, keywordId);
        }
        String keyword = entity.getKeyword();
        if (keyword != null) {
            // A null keyword is stored as NULL, which the UNIQUE constraint does not treat as a
            // duplicate.
            stmt.bindString(2, keyword);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchKeywordInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the id sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchKeywordInfo readEntity(Cursor cursor, int offset) {
        return new SearchKeywordInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // keywordId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // keyword
        );
    }

    @Override
    public void readEntity(Cursor cursor, SearchKeywordInfo entity, int offset) {
        // Overwrites both fields of an existing instance, in the same order as the constructor
        // call above.
        entity.setKeywordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchKeywordInfo entity, long rowId) {
        // The INTEGER PRIMARY KEY column is SQLite's row id, so rowId is the new key. After it is
        // stored, hasKey returns true for this entity.
        entity.setKeywordId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchKeywordInfo entity) {
        if (entity != null) {
            return entity.getKeywordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchKeywordInfo entity) {
        return entity.getKeywordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class change these entities in place, for example by
        // setting the id after an insert.
        return true;
    }
}
