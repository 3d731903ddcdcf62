/*
 * Groups the five lists that make up one response. Gson fills them through @SerializedName from
 * the keys Banners, Class, Articles, RecommendCourses and NewCourses; the Class key lands in
 * categorys. Each getter creates and stores an empty ArrayList when its field is null, so callers
 * always get a list they can add to, and later calls return that same list. A setter may store
 * null, and the next get then swaps in a fresh empty list.
 */
package com.brileto.jc.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeInfo implements Serializable {
    @SerializedName("Banners")
    private List<BannerInfo> banners;
    @SerializedName("Class")
    private List<CategoryInfo> categorys;
    @SerializedName("Articles")
    private List<ArticleInfo> articles;
    @SerializedName("RecommendCourses")
    private List<CourseInfo> recommendCourses;
    @SerializedName("NewCourses")
    private List<CourseInfo> newCourses;

    /**
     * An absent or null Banners key gives an empty list here rather than null; the other four
     * getters follow the same pattern.
     */
    public List<BannerInfo> getBanners() {
        if (banners == null) {
            banners = new ArrayList<>();
        }
        return banners;
    }

    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
    }

    public List<CategoryInfo> getCategorys() {
        if (categorys == null) {
            categorys = new ArrayList<>();
        }
        return categorys;
    }

    public void setCategorys(List<CategoryInfo> categorys) {
        this.categorys = categorys;
    }

    public List<ArticleInfo> getArticles() {
        if (articles == null) {
            articles = new ArrayList<>();
        }
        return articles;
    }

    public void setArticles(List<ArticleInfo> articles) {
        this.articles = articles;
    }

    public List<CourseInfo> getRecommendCourses() {
        if (recommendCourses == null) {
            recommendCourses = new ArrayList<>();
        }
        return recommendCourses;
    }

    public void setRecommendCourses(List<CourseInfo> recommendCourses) {
        this.recommendCourses = recommendCourses;
    }

    public List<CourseInfo> getNewCourses() {
        if (newCourses == null) {
            newCourses = new ArrayList<>();
        }
        return newCourses;
    }

    public void setNewCourses(List<CourseInfo> newCourses) {
        this.newCourses = newCourses;
    }
}
