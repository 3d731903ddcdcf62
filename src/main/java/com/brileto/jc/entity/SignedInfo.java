/*
 * Holds sign-in status: whether the user has signed, the points earned from signing and the number
 * of sign-in days. These default to false and 0 when unset.
 */
package com.brileto.jc.entity;

import java.io.Serializable;

public class SignedInfo implements Serializable {

    // 是否签到
    private boolean IsSign;
    // 签到积分数
    private int SignCountScore;
    // 签到天数
    private int SignDays;

    public int getSignDays() {
        return SignDays;
    }

    public void setSignDays(int signDays) {
        SignDays = signDays;
    }

    public int getSignCountScore() {
        return SignCountScore;
    }

    public void setSignCountScore(int signCountScore) {
        SignCountScore = signCountScore;
    }

    public boolean isSign() {
        return IsSign;
    }

    public void setSign(boolean sign) {
        IsSign = sign;
    }
}
