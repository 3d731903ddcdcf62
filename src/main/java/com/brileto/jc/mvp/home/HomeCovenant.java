/*
 * Declares the contract for the home screen. It defines the view callbacks for home data and for a
 * page of student works, the two form-encoded Retrofit POST endpoints that supply them, and the
 * presenter calls that link the two.
 */
package com.brileto.jc.mvp.home;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.HomeInfo;
import com.brileto.jc.entity.StudentWorkInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 功  能：首页
 */

public interface HomeCovenant {


    interface View extends BaseView {
        //获取首页信息成功
        void onGetHomeDataSuccess(BaseModel<HomeInfo> info);
        //获取首页信息失败
        void onGetHomeDataFailure(BaseModel<Object> info);


        //获取学生作品成功
        void onGetStudentWorkSuccess(BaseModel<BasePage<StudentWorkInfo>> info);
        //获取学生作品失败
        void onGetStudentWorkFailure(BaseModel<Object> info);

    }


    /**
     * getStudentWork asks for a page by index and size. getHoemData sends a single timespan field,
     * which the presenter fills from the clock.
     */
    interface Stores {
        //学生作品
        @FormUrlEncoded
        @POST("/WebAPI/course/studentProduct")
        Observable<BaseModel<BasePage<StudentWorkInfo>>> getStudentWork(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

        //首页接口
        @FormUrlEncoded
        @POST("/WebAPI/course/homeInfo")
        Observable<BaseModel<HomeInfo>> getHoemData(@Field("timespan") String timespan);
    }


    interface Presenter {
        //获取首页信息
        void getHomeData();
        //获取学生作品
        void getStudentWork(int pageIndex);
    }
}
