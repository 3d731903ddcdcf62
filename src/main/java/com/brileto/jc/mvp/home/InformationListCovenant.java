/*
 * Declares the contract for the news list. The view takes a page of articles or a failure, a
 * form-encoded POST endpoint returns a page of articles by index and size, and the presenter call
 * takes just the page index.
 */
package com.brileto.jc.mvp.home;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.ArticleInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 功  能：资讯列表
 */

public interface InformationListCovenant {

    interface View extends BaseView {
        //获取新闻列表成功
        void onGetListSuccess(BaseModel<BasePage<ArticleInfo>> model);
        //获取新闻列表失败
        void onGetListFailure(BaseModel<Object> model);


    }


    interface Stores {
        //文章列表
        @FormUrlEncoded
        @POST("/WebAPI/course/articleList")
        Observable<BaseModel<BasePage<ArticleInfo>>> getList(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);
    }


    interface Presenter {
        /**
         * Page size is not part of this call; the presenter fixes it.
         */
        void getList(int pageIndex);
    }
}
