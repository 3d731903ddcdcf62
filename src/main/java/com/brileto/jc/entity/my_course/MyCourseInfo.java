/*
 * Holds two int counts, Online and Offline, through getters and setters; both read 0 until set.
 */
package com.brileto.jc.entity.my_course;

import java.io.Serializable;

public class MyCourseInfo implements Serializable {

    private int Online;
    private int Offline;

    public int getOnline() {
        return Online;
    }

    public void setOnline(int Online) {
        this.Online = Online;
    }

    public int getOffline() {
        return Offline;
    }

    public void setOffline(int Offline) {
        this.Offline = Offline;
    }
}
