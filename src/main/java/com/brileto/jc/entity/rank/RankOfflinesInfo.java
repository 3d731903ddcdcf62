/*
 * Holds one offline rank entry with fourteen fields and plain accessors. Unlike RankOnlinesInfo,
 * no getter replaces null, so each String field and SchoolID read null until set, and the ints
 * read 0.
 */
package com.brileto.jc.entity.rank;

import java.io.Serializable;

public class RankOfflinesInfo implements Serializable {

    /**
     * Capitalised field names are kept as declared; default Java serialization records fields by
     * name, so renaming one changes the serialized form.
     */
    private String PID;
    private String CreateTime;
    private String Title;
    private String FTitle;
    private String Image;
    private String ClassID;
    private String ClassName;
    private int JoinNum;
    private int ChapterNum;
    private int Type;
    private String SourceNote;
    private int IsFine;
    private int IsPub;
    /**
     * SchoolID is an Object here but a String in RankOnlinesInfo, so code shared between the two
     * must convert it rather than assign it directly.
     */
    private Object SchoolID;

    public String getPID() {
        // Code moved over from RankOnlinesInfo needs its own null checks: getTitle() on a fresh
        // instance returns null here but "" there.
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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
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

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String ClassID) {
        this.ClassID = ClassID;
    }

    public String getClassName() {
        return ClassName;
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
        // SourceNote stays a String in this class even though SchoolID is an Object; the two are
        // not typed alike.
        return SourceNote;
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

    public Object getSchoolID() {
        // The value comes back as stored, null or any type, so callers must test it and cast it
        // before treating it as text.
        return SchoolID;
    }

    public void setSchoolID(Object SchoolID) {
        this.SchoolID = SchoolID;
    }
}
