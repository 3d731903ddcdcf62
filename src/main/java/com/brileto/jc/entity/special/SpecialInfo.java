/*
 * A topic list item with id, title, image and intro text; it is serializable so it can travel in
 * an intent extra, and each getter turns null into an empty string.
 */
package com.brileto.jc.entity.special;

import java.io.Serializable;

/**
 * 专题（themeList 列表项），作为 "entity" 传给专题详情
 */
public class SpecialInfo implements Serializable {

    private String PID;
    private String Title;
    private String Image;
    //专题介绍
    private String Note;

    public String getPID() {
        return PID == null ? "" : PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImage() {
        return Image == null ? "" : Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    /**
     * Missing intro text comes back as an empty string.
     */
    public String getNote() {
        return Note == null ? "" : Note;
    }

    public void setNote(String note) {
        Note = note;
    }
}
