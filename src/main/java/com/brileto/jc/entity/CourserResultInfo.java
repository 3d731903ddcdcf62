/*
 * Holds a Desc text and a list of image strings, giving an empty string and an empty, stored list
 * in place of nulls.
 */
package com.brileto.jc.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourserResultInfo implements Serializable {

    private String Desc;
    private List<String> Images;

    public String getDesc() {
        return Desc==null?"":Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public List<String> getImages() {
        // The created list is assigned to Images, so items added to it stay with this object.
        return Images==null?Images=new ArrayList<>():Images;
    }

    public void setImages(List<String> Images) {
        this.Images = Images;
    }

}
