/*
 * Holds one team choice: its ID and name as strings, read back as "" when null, plus a selected
 * flag.
 */
package com.brileto.jc.entity;

import java.io.Serializable;

public class JoinTeamInfo implements Serializable {
    // 社团ID
    private String TeamID;
    // 名称
    private String Name;

    /**
     * Defaults to false and changes only through setSelected.
     */
    private boolean selected;

    public String getTeamID() {
        return TeamID == null ? "" : TeamID;
    }

    public void setTeamID(String teamID) {
        TeamID = teamID;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
