/*
 * Plain holder for one mine page entry; fields are public so the badge count can be changed in
 * place.
 */
package com.brileto.jc.entity;

/**
 * 我的页面功能入口：名称、图标、角标数（消息数会被改写）
 */
public class MineActionModel {

    public String name;
    public int icon;
    public int count;

    public MineActionModel(String name, int icon, int count) {
        this.name = name;
        this.icon = icon;
        this.count = count;
    }
}
