/*
 * Pairs a PID with a Name and gives the name as wheel-picker text through IWheelEntity, in the
 * same shape as ClassesInfo.
 */
package com.brileto.jc.entity;

import com.zyyoona7.wheel.IWheelEntity;

import java.io.Serializable;

public class GradeInfo implements IWheelEntity, Serializable {

    private String PID;
    private String Name;

    public String getPID() {
        return PID==null?"":PID;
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

    /**
     * Null-safe through getName(), so a missing name shows as an empty string.
     */
    @Override
    public String getWheelText() {
        return getName();
    }
}
