/*
 * Declares the article detail contract. The view supplies the article ID and receives the detail
 * or a failure, and a single form-encoded POST fetches the article by that ID.
 */
package com.brileto.jc.mvp.home;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.ArticleInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface InformationDetailsCovenant {

    interface View extends BaseView {
        //获取文章详情成功
        void onGetArticleInfoSuccess(BaseModel<ArticleInfo> model);
        //获取文章详情失败
        void onGetArticleInfoFailure(BaseModel<Object> model);

        /**
         * Read by the presenter when the request is built and sent as the PID field.
         */
        String getArticleId();
    }


    interface Stores {
        //文章详情
        @FormUrlEncoded
        @POST("/WebAPI/course/articleDetail")
        Observable<BaseModel<ArticleInfo>> getArticleInfo(@Field("PID") String PID);
    }


    interface Presenter {
        //获取文章详情
        void getArticleInfo();
    }
}
