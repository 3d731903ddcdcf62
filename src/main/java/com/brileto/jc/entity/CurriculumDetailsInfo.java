/*
 * Groups the description sections and chapter list of one curriculum under its PID; both lists are
 * created empty on first read and kept, so callers may add to them directly.
 */
package com.brileto.jc.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CurriculumDetailsInfo  implements Serializable {

    private String PID;
    private List<CurriculumDescriptionInfo> Descs;
    private List<EchapterInfo> Chapters;

    /**
     * PID alone is returned unchanged and may be null.
     */
    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public List<CurriculumDescriptionInfo> getDescs() {
        return Descs==null?Descs=new ArrayList<>():Descs;
    }

    public void setDescs(List<CurriculumDescriptionInfo> Descs) {
        this.Descs = Descs;
    }

    public List<EchapterInfo> getChapters() {
        return Chapters==null?Chapters=new ArrayList<>():Chapters;
    }

    public void setChapters(List<EchapterInfo> Chapters) {
        this.Chapters = Chapters;
    }
}
