/*
 * Groups a section title with its list of ClassicCourseContentInfo records in public fields set by
 * the constructor. The list reference is stored as passed, so later changes to that list show
 * through here.
 */
package com.brileto.jc.entity.classic_course;

import java.io.Serializable;
import java.util.List;

public class ClassicCourseInfo implements Serializable {

    public String classicCourseTitle;
    public List<ClassicCourseContentInfo> courseContentInfos;

    public ClassicCourseInfo(String classicCourseTitle, List<ClassicCourseContentInfo> courseContentInfos) {
        this.classicCourseTitle = classicCourseTitle;
        this.courseContentInfos = courseContentInfos;
    }
}
