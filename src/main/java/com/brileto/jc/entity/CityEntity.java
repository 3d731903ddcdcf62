/*
 * One node of a province, city and district tree that a wheel picker displays by name; it is
 * serializable so a whole branch can be passed along.
 */
package com.brileto.jc.entity;

import com.zyyoona7.wheel.IWheelEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省 / 市 / 区（assets/city.json 的一项，children 为下一级）
 */
public class CityEntity implements IWheelEntity, Serializable {

    private String name;
    private List<CityEntity> children;

    public CityEntity() {
    }

    public CityEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 下一级，没有时返回空列表
     */
    public List<CityEntity> getChildren() {
        // Creates and keeps an empty list on first call, so callers never see null and items added
        // to the returned list stay in this node.
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    public void setChildren(List<CityEntity> children) {
        this.children = children;
    }

    /**
     * 滚轮显示的文字
     */
    @Override
    public String getWheelText() {
        return getName();
    }

    @Override
    public String toString() {
        return getName();
    }
}
