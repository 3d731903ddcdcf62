/*
 * Serializable base entity carrying id, timestamps and remark strings. getId and getRemark turn
 * null, empty or whitespace-only values into "" without changing the field, while getCreateTime
 * and getUpdateTime write "" back into the field when it is null, so the entity serializes "" from
 * then on. The remaining getters return raw values, null included.
 */
package com.brileto.jc.base;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    private String id;
    private String createTime;
    private String updateTime;
    private String upStringTime;
    private String remark;
    private String createString;
    private String createDate; // 创建日期

    public String getId() {
        // For example, "  " and null both come back as "", while the field keeps its value.
        return StringUtils.isTrimEmpty(id)?"":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        if (createTime == null) createTime = "";
        return createTime;
    }

    public String getUpdateTime() {
        if (updateTime == null) updateTime = "";
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Unlike getCreateTime and getUpdateTime, this returns null when unset.
     */
    public String getUpStringTime() {
        return upStringTime;
    }

    public void setUpStringTime(String upStringTime) {
        this.upStringTime = upStringTime;
    }

    public String getRemark() {
        return StringUtils.isTrimEmpty(remark)?"":remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateString() {
        return createString;
    }

    public void setCreateString(String createString) {
        this.createString = createString;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
