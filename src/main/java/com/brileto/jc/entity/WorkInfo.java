/*
 * Holds one assignment: course, chapter and work IDs, title, description, content, an OSS file
 * path, image paths, a video address and cover, and a completion flag. Title, Desc and Content
 * read back as "" when null. The IDs, OssPath and the two video fields are returned raw and may be
 * null. Images is created on demand, so its getter never returns null.
 */
package com.brileto.jc.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkInfo implements Serializable {
    // 课程ID
    private String CourseID;
    // 章节ID
    private String ChapterID;
    // 作业ID
    private String WorkID;
    // 作业标题
    private String Title;
    // 作业文件的OSS路径
    private String OssPath;
    // 作业描述
    private String Desc;
    // 作业资源路径
    private List<String> Images;
    // 视频地址路径
    private String VedioSrc;
    // 视频封面路径
    private String VedioImage;
    /*
     * true：作业已完成
     * false：作业未完成
     */
    private boolean IsComplete;
    // 作业内容
    private String Content;

    public String getCourseID() {
        return CourseID;
    }

    public void setCourseID(String courseID) {
        CourseID = courseID;
    }

    public String getChapterID() {
        return ChapterID;
    }

    public void setChapterID(String chapterID) {
        ChapterID = chapterID;
    }

    /**
     * WorkID, CourseID and ChapterID are all returned raw; none of them is checked or given a
     * default.
     */
    public String getWorkID() {
        return WorkID;
    }

    public void setWorkID(String workID) {
        WorkID = workID;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDesc() {
        return Desc == null ? "" : Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public boolean isComplete() {
        return IsComplete;
    }

    public void setComplete(boolean complete) {
        IsComplete = complete;
    }

    public String getOssPath() {
        return OssPath;
    }

    public void setOssPath(String ossPath) {
        OssPath = ossPath;
    }

    /**
     * A null Images becomes a stored empty list, so callers can add paths and see them on later
     * calls. setImages(null) puts it back into that state.
     */
    public List<String> getImages() {
        if (Images == null) {
            Images = new ArrayList<>();
        }
        return Images;
    }

    public void setImages(List<String> images) {
        Images = images;
    }

    public String getVedioSrc() {
        return VedioSrc;
    }

    public void setVedioSrc(String vedioSrc) {
        VedioSrc = vedioSrc;
    }

    public String getVedioImage() {
        return VedioImage;
    }

    public void setVedioImage(String vedioImage) {
        VedioImage = vedioImage;
    }

    public String getContent() {
        return Content == null ? "" : Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
