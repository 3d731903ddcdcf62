/*
 * Declares the contract for the discovery screen. It defines the callbacks the view receives, the
 * Retrofit endpoints for a banner list and a paged article list, and the two presenter requests
 * that link them.
 */
package com.brileto.jc.mvp.find;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.ArticleInfo;
import com.brileto.jc.entity.course_more.CourseMoreInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 功  能：发现
 */

public interface FindCovenant {


    interface View extends BaseView {

        //获取轮播图列表成功
        void onGetBannerListSuccess(BaseModel<List<CourseMoreInfo>> model);
        //获取轮播图列表失败
        void onGetBannerListFailure(BaseModel<Object> model);

        //获取文章成功
        void onGetArticleListSuccess(BaseModel<BasePage<ArticleInfo>> model);
        //获取文章失败
        void onGetArticleListFailure(BaseModel<Object> model);
    }


    interface Stores {

        //推荐列表(banner)
        @FormUrlEncoded
        @POST("/WebAPI/courseV2/getRecommendCourse")
        Observable<BaseModel<List<CourseMoreInfo>>> getBannerList(@Field("Type") String Type);


        //文章列表
        @FormUrlEncoded
        @POST("/WebAPI/course/articleList")
        Observable<BaseModel<BasePage<ArticleInfo>>> getArticleList(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);
    }


    /**
     * getArticleList takes only the page index; the page size is fixed by the presenter.
     */
    interface Presenter {
        //获取轮播图列表
        void getBannerList();
        //获取文章列表
        void getArticleList(int pageIndex);
    }
}
