/*
 * Holds nine float evaluation values for a course: one AllEval, four OwnEval values and four
 * TeachEval values, each with a plain getter and setter.
 */
package com.brileto.jc.entity;

import java.io.Serializable;

public class CourseEvalInfo implements Serializable {

    /**
     * AllEval is stored on its own and is not derived from the eight numbered fields; setting them
     * leaves it unchanged.
     */
    private float AllEval;
    /**
     * OwnEval1 to OwnEval4 and TeachEval1 to TeachEval4 are parallel sets of four; as primitive
     * floats, any value not set reads as 0.0, so a zero cannot be told apart from a missing score.
     */
    private float OwnEval1;
    private float OwnEval2;
    private float OwnEval3;
    private float OwnEval4;
    private float TeachEval1;
    private float TeachEval2;
    private float TeachEval3;
    private float TeachEval4;

    public float getAllEval() {
        return AllEval;
    }

    public void setAllEval(float AllEval) {
        this.AllEval = AllEval;
    }

    public float getOwnEval1() {
        return OwnEval1;
    }

    public void setOwnEval1(float OwnEval1) {
        this.OwnEval1 = OwnEval1;
    }

    public float getOwnEval2() {
        return OwnEval2;
    }

    public void setOwnEval2(float OwnEval2) {
        this.OwnEval2 = OwnEval2;
    }

    public float getOwnEval3() {
        return OwnEval3;
    }

    public void setOwnEval3(float OwnEval3) {
        this.OwnEval3 = OwnEval3;
    }

    public float getOwnEval4() {
        return OwnEval4;
    }

    public void setOwnEval4(float OwnEval4) {
        this.OwnEval4 = OwnEval4;
    }

    public float getTeachEval1() {
        return TeachEval1;
    }

    public void setTeachEval1(float TeachEval1) {
        this.TeachEval1 = TeachEval1;
    }

    public float getTeachEval2() {
        return TeachEval2;
    }

    public void setTeachEval2(float TeachEval2) {
        this.TeachEval2 = TeachEval2;
    }

    public float getTeachEval3() {
        return TeachEval3;
    }

    public void setTeachEval3(float TeachEval3) {
        this.TeachEval3 = TeachEval3;
    }

    public float getTeachEval4() {
        return TeachEval4;
    }

    public void setTeachEval4(float TeachEval4) {
        this.TeachEval4 = TeachEval4;
    }
}
