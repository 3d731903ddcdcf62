/*
 * Groups a title with a list of HomeCourseContentInfo entries. The constructor stores the list
 * reference as given, so later changes to that list show through here.
 */
package com.brileto.jc.entity.home_course;

import java.io.Serializable;
import java.util.List;

public class HomeCourseInfo implements Serializable {

    public String homeCourseTitle;
    public List<HomeCourseContentInfo> courseContentInfos;

    public HomeCourseInfo(String homeCourseTitle, List<HomeCourseContentInfo> courseContentInfos) {
        this.homeCourseTitle = homeCourseTitle;
        this.courseContentInfos = courseContentInfos;
    }
}
