/*
 * Holds a school's ID and name, both read back as "" when null, and implements the wheel library's
 * IWheelEntity.
 */
package com.brileto.jc.entity;

import com.zyyoona7.wheel.IWheelEntity;

import java.io.Serializable;

public class SchoolInfo implements IWheelEntity, Serializable {

    private String PID;
    private String Name;

    public String getPID() {
        return PID == null ? "" : PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * The wheel text is the name, so a null Name shows as "".
     */
    @Override
    public String getWheelText() {
        return getName();
    }
}
