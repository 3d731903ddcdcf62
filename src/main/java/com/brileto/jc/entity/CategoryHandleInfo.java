/*
 * Keeps one category entry with ID, parent PID, display fields, two counts and two selection
 * flags, set all at once through the full constructor or one by one with setters. Unlike
 * CategoryInfo it has no child list, and its getters return fields unchanged, nulls included.
 */
package com.brileto.jc.entity;

import java.io.Serializable;

public class CategoryHandleInfo implements Serializable {

    private String ID;
    private String PID;
    private String Name;
    private String Icon;
    private String Color;
    private int ClassNum;
    private int CourseNum;
    /**
     * Both flags start false, so the no-argument constructor yields an unchecked entry that is not
     * the All entry.
     */
    private boolean isChecked=false;
    private boolean isAll=false;

    public CategoryHandleInfo() {
    }

    /**
     * Assigns all nine fields in parameter order; ID and PID are adjacent String parameters, so
     * swapping them compiles without complaint.
     */
    public CategoryHandleInfo(String ID, String PID, String name, String icon, String color, int classNum, int courseNum, boolean isChecked, boolean isAll) {
        this.ID = ID;
        this.PID = PID;
        Name = name;
        Icon = icon;
        Color = color;
        ClassNum = classNum;
        CourseNum = courseNum;
        this.isChecked = isChecked;
        this.isAll = isAll;
    }

    public String getID() {
        return ID;
    }

    public String getPID() {
        return PID;
    }

    public String getName() {
        return Name;
    }

    public String getIcon() {
        return Icon;
    }

    public String getColor() {
        return Color;
    }

    public int getClassNum() {
        return ClassNum;
    }

    public int getCourseNum() {
        return CourseNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setColor(String color) {
        Color = color;
    }

    public void setClassNum(int classNum) {
        ClassNum = classNum;
    }

    public void setCourseNum(int courseNum) {
        CourseNum = courseNum;
    }

    /**
     * The boolean accessors are isChecked/setChecked and isAll/setAll, dropping the field's is
     * prefix in the setter name.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setAll(boolean all) {
        isAll = all;
    }
}
