/*
 * Adapts a tab name and icon value to the tab layout library's CustomTabEntity interface.
 */
package com.brileto.jc.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 课程分类的线上/线下 tab（选中与未选中用同一个图标）
 */
public class CategoryTabEntity implements CustomTabEntity {

    private String name;
    private int icon;

    public CategoryTabEntity() {
    }

    public CategoryTabEntity(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        // Null becomes an empty string, so the tab title is never null.
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public String getTabTitle() {
        return getName();
    }

    @Override
    public int getTabSelectedIcon() {
        // Selected and unselected states both return the same icon, so the icon does not change
        // when the tab is chosen.
        return icon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return icon;
    }
}
