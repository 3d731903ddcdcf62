/*
 * Carries the same eight course fields as CourseMoreInfo and FindCourseInfo through plain getters
 * and setters. Only getTitle maps null to the empty string. Every other reference getter can
 * return null, so callers must check those values themselves.
 */
package com.brileto.jc.entity.classic_course;

import java.io.Serializable;

public class ClassicCourseInfo1 implements Serializable {

    private String PID;
    private int JoinNum;
    private int Type;
    private String Title;
    private String FTitle;
    /**
     * SourceNote is typed Object, so any value may be stored; readers must cast it or call
     * toString themselves.
     */
    private Object SourceNote;
    private String Image;
    private String ClassName;

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getTitle() {
        // Example: on a fresh instance getTitle() returns "", while getFTitle() and getImage()
        // return null.
        return Title == null ? "" : Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getFTitle() {
        return FTitle;
    }

    public void setFTitle(String FTitle) {
        this.FTitle = FTitle;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getClassName() {
        return ClassName;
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

    public Object getSourceNote() {
        return SourceNote;
    }

    public void setSourceNote(Object sourceNote) {
        SourceNote = sourceNote;
    }
}
