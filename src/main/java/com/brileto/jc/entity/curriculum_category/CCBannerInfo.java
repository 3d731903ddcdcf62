/*
 * Pairs an image string with a link string through plain getters and setters; neither getter
 * replaces null, so both read null until set.
 */
package com.brileto.jc.entity.curriculum_category;

import java.io.Serializable;

public class CCBannerInfo implements Serializable {

    private String Image;
    private String Link;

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
