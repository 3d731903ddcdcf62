/*
 * Holds a CourseID, a Title and a list of WorkInfo items for one course.
 */
package com.brileto.jc.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CurriculumWorkInfo implements Serializable {

    private String CourseID;
    private String Title;
    private List<WorkInfo> Works;

    public String getCourseID() {
        return CourseID;
    }

    public void setCourseID(String CourseID) {
        this.CourseID = CourseID;
    }

    public String getTitle() {
        return Title==null?"":Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public List<WorkInfo> getWorks() {
        // This getter never returns null: even after setWorks(null), the next read creates and
        // stores a fresh empty list.
        return Works==null?Works=new ArrayList<>():Works;
    }

    public void setWorks(List<WorkInfo> Works) {
        this.Works = Works;
    }

}
