package com.brileto.jc.search_keyword;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 搜索历史关键字：数据库表 SEARCH_KEYWORD_INFO
 * keyword is unique, so insertOrReplace of an existing keyword replaces the old row and the
 * keyword gets a new (newest) keywordId.
 */
@Entity
public class SearchKeywordInfo {

    @Id(autoincrement = true)
    private Long keywordId;
    @Unique
    private String keyword;

    public SearchKeywordInfo(Long keywordId, String keyword) {
        this.keywordId = keywordId;
        this.keyword = keyword;
    }

    public SearchKeywordInfo() {
    }

    public Long getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(Long keywordId) {
        this.keywordId = keywordId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
