/*
 * Pairs a title with an int image value and an optional Class. The two-argument constructor leaves
 * clz null, so readers must check it before use.
 */
package com.brileto.jc.entity.find;

import java.io.Serializable;

public class FindInfo implements Serializable {

    public String findTitle;
    public int findImg;
    public Class clz;

    public FindInfo(String findTitle, int findImg) {
        this.findTitle = findTitle;
        this.findImg = findImg;
    }

    public FindInfo(String findTitle, int findImg, Class clz) {
        this.findTitle = findTitle;
        this.findImg = findImg;
        this.clz = clz;
    }
}
