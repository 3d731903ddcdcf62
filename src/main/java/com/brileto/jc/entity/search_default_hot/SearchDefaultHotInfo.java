/*
 * A ranked hot search keyword with public fields and a getter that maps a null title to an empty
 * string.
 */
package com.brileto.jc.entity.search_default_hot;

/**
 * 热门搜索词：排名（从 1 开始）和关键字
 */
public class SearchDefaultHotInfo {

    public int sdhId;
    public String sdhTitle;

    public SearchDefaultHotInfo(int sdhId, String sdhTitle) {
        this.sdhId = sdhId;
        this.sdhTitle = sdhTitle;
    }

    public int getSdhId() {
        return sdhId;
    }

    public String getSdhTitle() {
        return sdhTitle == null ? "" : sdhTitle;
    }
}
