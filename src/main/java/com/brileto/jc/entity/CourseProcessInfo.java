/*
 * Holds a Desc text, a JoinTime and a list of image strings for one course process.
 */
package com.brileto.jc.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseProcessInfo implements Serializable {

    private String Desc;
    private String JoinTime;
    private List<String> Images;

    public String getJoinTime() {
        return JoinTime==null?"":JoinTime;
    }

    public void setJoinTime(String joinTime) {
        JoinTime = joinTime;
    }

    /**
     * Desc is returned as stored and may be null, whereas JoinTime maps null to empty and Images
     * is created and kept on first read.
     */
    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public List<String> getImages() {
        return Images==null?Images=new ArrayList<>():Images;
    }

    public void setImages(List<String> Images) {
        this.Images = Images;
    }

}
