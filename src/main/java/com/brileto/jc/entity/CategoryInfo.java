/*
 * Models a category tree: each node has an ID, a parent PID, display fields, counts, two selection
 * flags and a list of child nodes of the same type. Most String getters replace null with an empty
 * string, and the child list is created on first read, so callers can walk and edit the tree
 * without null checks.
 */
package com.brileto.jc.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryInfo implements Serializable {

    private String ID;
    private String PID;
    private String Name;
    private String Icon;
    private String Iconb;

    private String Color;
    private List<CategoryInfo> Childs;
    private int ClassNum;
    private int CourseNum;
    private boolean isAll=false;
    private boolean isChecked=false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getName() {
        return Name==null?"":Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getIcon() {
        return Icon==null?"":Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getIconb() {
        return Iconb==null?"":Iconb;
    }

    public void setIconb(String iconb) {
        Iconb = iconb;
    }

    public String getColor() {
        // A null, empty or blank Color gives the fixed "#ececec"; for example "  " trims to "" and
        // yields "#ececec", while "#ff0000" is returned as is.
        return Color==null||Color.trim().equals("")?"#ececec":Color;
    }

    public void setColor(String Color) {
        this.Color = Color;
    }

    public List<CategoryInfo> getChilds() {
        // The new empty list is stored in the field before being returned, so later calls get the
        // same list and items added to it stay in this node.
        return Childs==null?Childs=new ArrayList<>():Childs;
    }

    public void setChilds(List<CategoryInfo> Childs) {
        this.Childs = Childs;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public int getClassNum() {
        return ClassNum;
    }

    public void setClassNum(int classNum) {
        ClassNum = classNum;
    }

    public int getCourseNum() {
        return CourseNum;
    }

    public void setCourseNum(int courseNum) {
        CourseNum = courseNum;
    }
}
