/*
 * Declares the contract for a student-work feed. Pages of works load through the same
 * student-product endpoint the home screen uses, and a single work is liked by its ID.
 */
package com.brileto.jc.mvp.home;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.StudentWorkInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 功  能：学生作品--抖音
 */

public interface StudentWorkTikTokCovenant {

    /**
     * onLikeSuccess receives only a position, not server data, so the view finds the liked item by
     * its place in its own list.
     */
    interface View extends BaseView {
        //获取学生作品成功
        void onGetStudentWorkSuccess(BaseModel<BasePage<StudentWorkInfo>> info);

        //获取学生作品失败
        void onGetStudentWorkFailure(BaseModel<Object> info);


        //点赞成功
        void onLikeSuccess(int position);
        //点赞失败
        void onLikeFailure(BaseModel<Object> info);

    }


    /**
     * like sends only the work's ID as the PID field.
     */
    interface Stores {
        //学生作品
        @FormUrlEncoded
        @POST("/WebAPI/course/studentProduct")
        Observable<BaseModel<BasePage<StudentWorkInfo>>> getStudentWork(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

        //点赞
        @FormUrlEncoded
        @POST("/WebAPI/course/productLike")
        Observable<BaseModel<Object>> like(@Field("PID") String PID);
    }


    /**
     * Only PID reaches the like endpoint; position matches the int that View.onLikeSuccess takes.
     */
    interface Presenter {
        //获取学生作品
        void getStudentWork(int pageIndex);

        //点赞
        void like(int position, String PID);
    }
}
