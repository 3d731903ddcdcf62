/*
 * Holds one banner entry as Type, Image and Link Strings for serialization and display.
 */
package com.brileto.jc.entity;

import java.io.Serializable;

public class BannerInfo implements Serializable {

    private String Type;
    private String Image;
    private String Link;


    /**
     * Only Type is null-safe, returning an empty string; Image and Link can come back null.
     */
    public String getType() {
        return Type==null?"":Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }
}
