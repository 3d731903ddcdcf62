/*
 * Holds one article record as five String fields with plain getters and setters, and can be
 * written through Java serialization since it implements Serializable.
 */
package com.brileto.jc.entity;

import java.io.Serializable;

public class ArticleInfo implements Serializable {

    private String PID;
    private String CreateTime;
    private String Title;
    private String Content;
    private String Image;

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    /**
     * Title and Content come back as an empty string when unset, so callers need no null check;
     * PID, CreateTime and Image are returned as stored, null included.
     */
    public String getTitle() {
        return Title==null?"":Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content==null?"":Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }
}
