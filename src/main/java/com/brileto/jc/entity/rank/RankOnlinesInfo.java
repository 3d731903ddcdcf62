/*
 * Holds one online rank entry with the same fourteen fields as ClassicCourseContentInfo. Those
 * fields match RankOfflinesInfo except that SchoolID is a String here. Every String getter maps
 * null to the empty string, while setters store values as given, so the field itself may still be
 * null. The int fields read 0 until set.
 */
package com.brileto.jc.entity.rank;

import java.io.Serializable;

public class RankOnlinesInfo implements Serializable {

    /**
     * Field names keep their capitalised form; default Java serialization records fields by name,
     * so renaming one changes what this class serializes.
     */
    private String PID;
    private String CreateTime;
    private String Title;
    private String FTitle;
    private String Image;
    private String ClassID;
    private String ClassName;
    /**
     * The ints default to 0, so an unset count or flag reads the same as an explicit 0.
     */
    private int JoinNum;
    private int ChapterNum;
    private int Type;
    private String SourceNote;
    private int IsFine;
    private int IsPub;
    private String SchoolID;

    public String getPID() {
        // Example: after setPID(null), getPID() returns ""; each String getter below follows the
        // same pattern.
        return PID == null ? "" : PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getCreateTime() {
        return CreateTime == null ? "" : CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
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

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getClassID() {
        return ClassID == null ? "" : ClassID;
    }

    public void setClassID(String ClassID) {
        this.ClassID = ClassID;
    }

    public String getClassName() {
        return ClassName == null ? "" : ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public int getJoinNum() {
        return JoinNum;
    }

    public void setJoinNum(int JoinNum) {
        this.JoinNum = JoinNum;
    }

    public int getChapterNum() {
        return ChapterNum;
    }

    public void setChapterNum(int ChapterNum) {
        this.ChapterNum = ChapterNum;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getSourceNote() {
        return SourceNote == null ? "" : SourceNote;
    }

    public void setSourceNote(String SourceNote) {
        this.SourceNote = SourceNote;
    }

    public int getIsFine() {
        return IsFine;
    }

    public void setIsFine(int IsFine) {
        this.IsFine = IsFine;
    }

    public int getIsPub() {
        return IsPub;
    }

    public void setIsPub(int IsPub) {
        this.IsPub = IsPub;
    }

    public String getSchoolID() {
        // SchoolID is typed String here, so it gets the empty-string fallback; RankOfflinesInfo
        // stores it as an Object and returns it unchanged.
        return SchoolID == null ? "" : SchoolID;
    }

    public void setSchoolID(String SchoolID) {
        this.SchoolID = SchoolID;
    }
}
