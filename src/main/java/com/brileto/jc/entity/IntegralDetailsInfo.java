/*
 * Holds one points-change record as two strings, its type and its score change; both getters turn
 * a null field into an empty string.
 */
package com.brileto.jc.entity;

import java.io.Serializable;

public class IntegralDetailsInfo implements Serializable {
    // 类型
    private String Type;
    // 分数变化
    private String Score;

    public String getType() {
        return Type == null ? "" : Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getScore() {
        return Score == null ? "" : Score;
    }

    public void setScore(String score) {
        Score = score;
    }
}
