/*
 * Bundles five values for one home course entry into public fields, set by a single constructor in
 * parameter order, and they stay publicly writable afterwards. The people count is held as a
 * String rather than an int, so it must be parsed before any arithmetic.
 */
package com.brileto.jc.entity.home_course;

import java.io.Serializable;

public class HomeCourseContentInfo implements Serializable {

    public int homeCourseContentImg;
    public String homeCourseContent;
    public String homeCourseContentAddress;
    public String homeCourseContentNumberPeople;
    public int homeCourseContentType;
 
    public HomeCourseContentInfo(int homeCourseContentImg, String homeCourseContent, String homeCourseContentAddress, String homeCourseContentNumberPeople, int homeCourseContentType) {
        this.homeCourseContentImg = homeCourseContentImg;
        this.homeCourseContent = homeCourseContent;
        this.homeCourseContentAddress = homeCourseContentAddress;
        this.homeCourseContentNumberPeople = homeCourseContentNumberPeople;
        this.homeCourseContentType = homeCourseContentType;
    }
}
