/*
 * Holds a term ID and a join time as strings, each read back as "" when null.
 */
package com.brileto.jc.entity;

import java.io.Serializable;

public class JoinTimeInfo implements Serializable {
    // 期数 ID
    private String TermID;
    // 加入时间
    private String JoinTime;

    public String getTermID() {
        return TermID == null ? "" : TermID;
    }

    public void setTermID(String termID) {
        TermID = termID;
    }

    /**
     * JoinTime has no setter in this class, so it reads back as "" until field-level mapping fills
     * it.
     */
    public String getJoinTime() {
        return JoinTime == null ? "" : JoinTime;
    }

}
