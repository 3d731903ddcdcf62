/*
 * A course entry under a topic: id, title, image, class name, join count and a type that separates
 * online from offline courses. It is serializable, and its string getters turn null into an empty
 * string.
 */
package com.brileto.jc.entity.special_title;

import java.io.Serializable;

/**
 * 专题下的课程（themeCourse 列表项）；Type 0 线上课程，其他为线下课程
 */
public class SpecialTitleInfo implements Serializable {

    private String PID;
    private String Title;
    private String Image;
    private String ClassName;
    private int JoinNum;
    /**
     * Type defaults to 0 when never set, so an entry with no type is read as an online course.
     */
    private int Type;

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

    public String getClassName() {
        return ClassName == null ? "" : ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public int getJoinNum() {
        return JoinNum;
    }

    public void setJoinNum(int joinNum) {
        JoinNum = joinNum;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
