/*
 * Holds one example entry, with an id, creation time, title, content text and image, exposed
 * through getters and setters.
 */
package com.brileto.jc.entity.classic_example;

import java.io.Serializable;

public class ClassicExampleInfo implements Serializable {

    private String PID;
    private String CreateTime;
    private String Title;
    private String Content;
    private String Image;

    public String getPID() {
        // PID is the one getter here returned without the null-to-empty substitution the other
        // four apply, so it may yield null while getTitle() or getContent() on the same object
        // yield "".
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getCreateTime() {
        return CreateTime == null ? "" : CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content == null ? "" : Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getImage() {
        return Image == null ? "" : Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
