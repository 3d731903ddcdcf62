/*
 * Holds one Title and Content pair; both getters return an empty string instead of null.
 */
package com.brileto.jc.entity;

import java.io.Serializable;

public class CurriculumDescriptionInfo implements Serializable {

    private String Title;
    private String Content;

    public String getTitle() {
        return Title==null?"":Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content==null?"":Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }
}
