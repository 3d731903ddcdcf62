/*
 * Builds one DAO per entity table over a single database and hands each out through a getter. The
 * constructor takes the shared per-DAO configurations and clones each one. It gives each clone its
 * own identity scope of the requested type, then builds the DAO on that clone and registers it
 * under its entity class. clear() empties those four scopes, so later loads through any of the
 * DAOs build fresh entity objects instead of returning cached ones.
 */
package com.brileto.jc.realm;

import com.brileto.jc.download.DownloadInfo;
import com.brileto.jc.download.FileDownInfo;
import com.brileto.jc.jpush.JpushMessage;
import com.brileto.jc.search_keyword.SearchKeywordInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the "czczyh-db" schema: one DAO per entity, sharing the identity scope, so every
 * query through this session returns the same instance for the same row.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadInfoDaoConfig;
    private final DaoConfig fileDownInfoDaoConfig;
    private final DaoConfig jpushMessageDaoConfig;
    private final DaoConfig searchKeywordInfoDaoConfig;

    private final DownloadInfoDao downloadInfoDao;
    private final FileDownInfoDao fileDownInfoDao;
    private final JpushMessageDao jpushMessageDao;
    private final SearchKeywordInfoDao searchKeywordInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope private to this session and leaves the shared map entry
        // untouched. Each of the four DAO classes must have an entry in the map, or get returns
        // null and the clone call throws.
        downloadInfoDaoConfig = daoConfigMap.get(DownloadInfoDao.class).clone();
        downloadInfoDaoConfig.initIdentityScope(type);

        fileDownInfoDaoConfig = daoConfigMap.get(FileDownInfoDao.class).clone();
        fileDownInfoDaoConfig.initIdentityScope(type);

        jpushMessageDaoConfig = daoConfigMap.get(JpushMessageDao.class).clone();
        jpushMessageDaoConfig.initIdentityScope(type);

        searchKeywordInfoDaoConfig = daoConfigMap.get(SearchKeywordInfoDao.class).clone();
        searchKeywordInfoDaoConfig.initIdentityScope(type);

        // The configs are scoped before the DAOs are built because the base DAO takes its identity
        // scope from the config when it is constructed.
        downloadInfoDao = new DownloadInfoDao(downloadInfoDaoConfig, this);
        fileDownInfoDao = new FileDownInfoDao(fileDownInfoDaoConfig, this);
        jpushMessageDao = new JpushMessageDao(jpushMessageDaoConfig, this);
        searchKeywordInfoDao = new SearchKeywordInfoDao(searchKeywordInfoDaoConfig, this);

        // Registration maps each entity class to its DAO, which the base session looks up for its
        // entity-typed calls.
        registerDao(DownloadInfo.class, downloadInfoDao);
        registerDao(FileDownInfo.class, fileDownInfoDao);
        registerDao(JpushMessage.class, jpushMessageDao);
        registerDao(SearchKeywordInfo.class, searchKeywordInfoDao);
    }

    /**
     * Only the in-memory caches are emptied; rows in the database are not touched.
     */
    public void clear() {
        downloadInfoDaoConfig.clearIdentityScope();
        fileDownInfoDaoConfig.clearIdentityScope();
        jpushMessageDaoConfig.clearIdentityScope();
        searchKeywordInfoDaoConfig.clearIdentityScope();
    }

    public DownloadInfoDao getDownloadInfoDao() {
        return downloadInfoDao;
    }

    public FileDownInfoDao getFileDownInfoDao() {
        return fileDownInfoDao;
    }

    public JpushMessageDao getJpushMessageDao() {
        return jpushMessageDao;
    }

    public SearchKeywordInfoDao getSearchKeywordInfoDao() {
        return searchKeywordInfoDao;
    }
}
