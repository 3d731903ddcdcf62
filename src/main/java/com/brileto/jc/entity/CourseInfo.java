/*
 * Gathers what is kept about one course: text fields, counts, price, join and collection flags,
 * study progress and nested evaluation, process and result objects. Most String getters turn null
 * into an empty string, and the three nested getters create and store an empty object on first
 * read, so calls like getEvalInfo().getAllEval() need no null checks. getStudyProgressStr turns
 * the numeric progress into display text.
 */
package com.brileto.jc.entity;

import java.io.Serializable;

public class CourseInfo implements Serializable {

    private String PID;
    private String Title;
    private String Image;
    private String ClassName;
    private int JoinNum;
    /**
     * RecommedIndex is kept under this spelling; renaming the field changes the Java serialized
     * form of the class.
     */
    private float RecommedIndex;
    private String Video;

    private int ChapterNum;
    /**
     * Price is a double, so amounts carry binary floating-point rounding; it reads as 0.0 when
     * unset.
     */
    private double Price;
    private String Description;
    private String ForPeople;
    /**
     * The two boolean fields are read through isCollection/isJoin and written through
     * setCollection/setJoin, without the Is prefix.
     */
    private boolean IsCollection;
    private boolean IsJoin;

    private String JoinTime;
    private int StudyProgress;
    private int Type;
    private String LinkDesc;
    private String FTitle;
    private String EvalDesc;
    private CourseEvalInfo EvalInfo;
    private CourseProcessInfo ProcessInfo;
    private CourserResultInfo ResultInfo;

    private boolean IsEval;
    private String TermID;
    private String TeamID;

    private String SourceNote;






    public String getVideo() {
        return Video==null?"":Video;
    }

    public void setVideo(String video) {
        Video = video;
    }

    public String getPID() {
        return PID==null?"":PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getTitle() {
        return Title==null?"":Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getFTitle() {
        return FTitle==null?"":FTitle;
    }

    public void setFTitle(String FTitle) {
        this.FTitle = FTitle;
    }

    /**
     * Image is the one String getter here without a null check, so callers must handle null.
     */
    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getClassName() {
        return ClassName==null?"":ClassName;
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

    public float getRecommedIndex() {
        return RecommedIndex;
    }

    public void setRecommedIndex(float RecommedIndex) {
        this.RecommedIndex = RecommedIndex;
    }

    public int getChapterNum() {
        return ChapterNum;
    }

    public void setChapterNum(int ChapterNum) {
        this.ChapterNum = ChapterNum;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public String getDescription() {
        return Description==null?"":Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getForPeople() {
        return ForPeople==null?"":ForPeople;
    }

    public void setForPeople(String ForPeople) {
        this.ForPeople = ForPeople;
    }

    public boolean isCollection() {
        return IsCollection;
    }

    public void setCollection(boolean Collection) {
        IsCollection = Collection;
    }

    public boolean isJoin() {
        return IsJoin;
    }

    public void setJoin(boolean Join) {
        IsJoin = Join;
    }

    public String getJoinTime() {
        // Unlike the other getters, this one writes the empty string back into JoinTime, so after
        // the first read the object itself no longer holds null.
        if(JoinTime==null){
            JoinTime="";
        }
        return JoinTime;
    }

    public void setJoinTime(String JoinTime) {
        this.JoinTime = JoinTime;
    }

    public int getStudyProgress() {
        return StudyProgress;
    }
    public String getStudyProgressStr() {
        // Maps progress to text: 0 gives "未完成", 100 gives "已完成", anything else is the number plus
        // a percent sign, e.g. 45 gives "45%"; values outside 0 to 100 are not clamped, so 120
        // gives "120%".
        return StudyProgress==0? "未完成": StudyProgress==100?"已完成":StudyProgress+"%";
    }

    public void setStudyProgress(int StudyProgress) {
        this.StudyProgress = StudyProgress;
    }

    /**
     * Type is an int that reads as 0 when unset; no named values for it are defined here.
     */
    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getLinkDesc() {
        return LinkDesc==null?"":LinkDesc;
    }

    public void setLinkDesc(String LinkDesc) {
        this.LinkDesc = LinkDesc;
    }

    public String getEvalDesc() {
        return EvalDesc==null?"":EvalDesc;
    }

    public void setEvalDesc(String EvalDesc) {
        this.EvalDesc = EvalDesc;
    }

    public CourseEvalInfo getEvalInfo() {
        // Creates and stores an empty CourseEvalInfo when none was set, so every later call
        // returns the same object and edits to it persist.
        return EvalInfo==null?EvalInfo=new CourseEvalInfo():EvalInfo;
    }

    public void setEvalInfo(CourseEvalInfo EvalInfo) {
        this.EvalInfo = EvalInfo;
    }

    public CourseProcessInfo getProcessInfo() {
        return ProcessInfo==null?ProcessInfo=new CourseProcessInfo():ProcessInfo;
    }

    public void setProcessInfo(CourseProcessInfo ProcessInfo) {
        this.ProcessInfo = ProcessInfo;
    }

    /**
     * Same lazy pattern for the result object; the type name CourserResultInfo is used as
     * declared.
     */
    public CourserResultInfo getResultInfo() {
        return ResultInfo==null?ResultInfo=new CourserResultInfo():ResultInfo;
    }

    public void setResultInfo(CourserResultInfo ResultInfo) {
        this.ResultInfo = ResultInfo;
    }

    public boolean isEval() {
        return IsEval;
    }

    public void setEval(boolean eval) {
        IsEval = eval;
    }

    public String getTermID() {
        return TermID==null?"":TermID;
    }

    public void setTermID(String termID) {
        TermID = termID;
    }

    public String getTeamID() {
        return TeamID==null?"":TeamID;
    }

    public void setTeamID(String teamID) {
        TeamID = teamID;
    }

    public String getSourceNote() {
        return SourceNote==null?"":SourceNote;
    }

    public void setSourceNote(String sourceNote) {
        SourceNote = sourceNote;
    }
}
