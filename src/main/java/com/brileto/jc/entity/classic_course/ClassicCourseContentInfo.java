/*
 * Holds one course record as private fields behind getter and setter pairs, with no logic linking
 * one field to another. Every String getter turns a null field into the empty string, so callers
 * can use the text without a null check. The int fields read 0 until set. Setters store whatever
 * they are given, null included, so the empty-string substitution happens only on read and the
 * field itself can still hold null.
 */
package com.brileto.jc.entity.classic_course;

import java.io.Serializable;

public class ClassicCourseContentInfo implements Serializable {

    /**
     * Field names keep their capitalised form; default Java serialization records fields by name,
     * so renaming one changes the serialized form of this class.
     */
    private String PID;
    private String CreateTime;
    private String Title;
    private String FTitle;
    private String Image;
    private String ClassID;
    private String ClassName;
    /**
     * These ints default to 0, so a field that was never set cannot be told apart from one
     * explicitly set to 0.
     */
    private int JoinNum;
    private int ChapterNum;
    private int Type;
    private String SourceNote;
    private int IsFine;
    private int IsPub;
    private String SchoolID;

    public String getPID() {
        // Example: after setPID(null), getPID() returns "" rather than null; the same holds for
        // each String getter below.
        return PID == null ? "" : PID;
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

    public String getFTitle() {
        return FTitle == null ? "" : FTitle;
    }

    public void setFTitle(String FTitle) {
        this.FTitle = FTitle;
    }

    public String getImage() {
        return Image == null ? "" : Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getClassID() {
        return ClassID == null ? "" : ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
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

    public int getChapterNum() {
        return ChapterNum;
    }

    public void setChapterNum(int chapterNum) {
        ChapterNum = chapterNum;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getSourceNote() {
        return SourceNote == null ? "" : SourceNote;
    }

    public void setSourceNote(String sourceNote) {
        SourceNote = sourceNote;
    }

    public int getIsFine() {
        return IsFine;
    }

    public void setIsFine(int isFine) {
        IsFine = isFine;
    }

    public int getIsPub() {
        return IsPub;
    }

    public void setIsPub(int isPub) {
        IsPub = isPub;
    }

    public String getSchoolID() {
        // SchoolID is a String here and gets the empty-string fallback, unlike RankOfflinesInfo,
        // where the same field is an Object returned as is.
        return SchoolID == null ? "" : SchoolID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }
}
