/*
 * Holds a student's profile: ID, name, photo, phone and address. It also keeps school, grade and
 * class, each as an ID and a name, and four counts for courses studied, works, points and
 * certificates. Name, phone, address and the three names read back as "" when null. The IDs and
 * Photo are returned raw and may be null, and the four counts default to 0. Setters store values
 * unchanged, with no checks.
 */
package com.brileto.jc.entity;

import java.io.Serializable;

public class StudentInfo implements Serializable {
    private String PID;
    private String Name;
    private String Photo;
    private String Phone;
    // 地址
    private String Address;
    // 学校 ID
    private String SchoolID;
    // 学校 名称
    private String SchoolName;
    // 年级 ID
    private String GradeID;
    // 年级 名称
    private String GradeName;
    // 班级 ID
    private String ClassID;
    // 班级 名称
    private String ClassName;
    // 已学课程
    private int CourseNum;
    // 作品
    private int OpusNum;
    // 积分
    private int Score;
    // 证书
    private int CertificateNum;

    public String getPID() {
        return PID;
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
     * Returns null when no photo was set, unlike the name getters.
     */
    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getPhone() {
        return Phone == null ? "" : Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAddress() {
        return Address == null ? "" : Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * The three IDs are returned raw. A missing school, grade or class ID therefore reads as null,
     * while its matching name reads as "".
     */
    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    public String getSchoolName() {
        return SchoolName == null ? "" : SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getGradeID() {
        return GradeID;
    }

    public void setGradeID(String gradeID) {
        GradeID = gradeID;
    }

    public String getGradeName() {
        return GradeName == null ? "" : GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getClassName() {
        return ClassName == null ? "" : ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    /**
     * The counts are plain ints with no range checks; a negative value passed to a setter is kept
     * as is.
     */
    public int getCourseNum() {
        return CourseNum;
    }

    public void setCourseNum(int courseNum) {
        CourseNum = courseNum;
    }

    public int getOpusNum() {
        return OpusNum;
    }

    public void setOpusNum(int opusNum) {
        OpusNum = opusNum;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public int getCertificateNum() {
        return CertificateNum;
    }

    public void setCertificateNum(int certificateNum) {
        CertificateNum = certificateNum;
    }
}
