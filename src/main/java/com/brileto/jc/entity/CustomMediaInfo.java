/*
 * Describes one media entry that is either a local pick with its LocalMedia object or an address
 * string, told apart by isLocal.
 */
package com.brileto.jc.entity;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;

public class CustomMediaInfo implements Serializable{

    private boolean isLocal;//是否是本地添加的
    private String url;//本地文件路径或者服务器返回的网络地址
    private LocalMedia media;//所选择的本地文件对象

    public CustomMediaInfo(){}

    /**
     * This constructor leaves media null, so entries built with it carry only a url; the
     * three-argument form also stores the LocalMedia.
     */
    public CustomMediaInfo(boolean isLocal, String url){
        this.isLocal = isLocal;
        this.url = url;
    }

    public CustomMediaInfo(boolean isLocal, String url, LocalMedia media){
        this.isLocal = isLocal;
        this.url = url;
        this.media = media;
    }



    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public LocalMedia getMedia() {
        return media;
    }

    public void setMedia(LocalMedia media) {
        this.media = media;
    }
}
