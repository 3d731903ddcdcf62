/*
 * Holds two lists of rank entries, one of RankOnlinesInfo and one of RankOfflinesInfo. Each getter
 * replaces a null list with a new empty ArrayList, so neither getter ever returns null.
 */
package com.brileto.jc.entity.rank;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankInfo implements Serializable {

    private List<RankOnlinesInfo> Onlines;
    private List<RankOfflinesInfo> Offlines;

    public List<RankOnlinesInfo> getOnlines() {
        // The new list is stored in the field, so items a caller adds to the returned list
        // persist. A later setOnlines(null) resets the field to null until the next call to get.
        if (Onlines==null) {
            Onlines=new ArrayList<>();
        }
        return Onlines;
    }

    public void setOnlines(List<RankOnlinesInfo> onlines) {
        Onlines = onlines;
    }

    public List<RankOfflinesInfo> getOfflines() {
        if (Offlines == null) {
            Offlines = new ArrayList<>();
        }
        return Offlines;
    }

    public void setOfflines(List<RankOfflinesInfo> offlines) {
        Offlines = offlines;
    }
}
