/*
 * Holds the same eight course fields as CourseMoreInfo, with plain accessors. No getter
 * substitutes for null: String fields read null until set and the ints read 0, so callers must
 * guard text values before use.
 */
package com.brileto.jc.entity.find;

import java.io.Serializable;

public class FindCourseInfo implements Serializable {

    /**
     * Field names keep their capitalised form; default Java serialization records fields by name,
     * so renaming one breaks reading earlier serialized instances.
     */
    private String PID;
    private String Title;
    private String FTitle;
    private String Image;
    private String ClassName;
    private int JoinNum;
    private int Type;
    /**
     * SourceNote is an Object, so any type can be stored and it comes back uncast.
     */
    private Object SourceNote;

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getTitle() {
        return Title;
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
