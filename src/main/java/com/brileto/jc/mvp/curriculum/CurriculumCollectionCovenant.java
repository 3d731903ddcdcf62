/*
 * Groups the contracts for a collected-course screen. Stores describes two form-encoded POST calls
 * that Retrofit turns into Observables. Presenter lists the actions the screen can request, and
 * View receives a success or failure callback for each. The presenter in this package implements
 * Presenter, issues the Stores calls and reports back through View.
 */
package com.brileto.jc.mvp.curriculum;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.CourseInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CurriculumCollectionCovenant {

    interface Stores {
        //课程列表
        @FormUrlEncoded
        @POST("/WebAPI/course/courseList")
        Observable<BaseModel<BasePage<CourseInfo>>>getList(
                @Field("collect")int collect,
                @Field("pageIndex")int pageIndex,
                @Field("pageSize")int pageSize
        );

        //课程收藏
        @FormUrlEncoded
        @POST("/WebAPI/course/courseCollect")
        Observable<BaseModel<Integer>>curriculumCollect(
                @Field("PID")String courseId
        );
    }

    interface Presenter {
        //课程列表
        void getList(int pageIndex);
        //课程收藏
        void curriculumCollect(int position, String courseId);
    }

    interface View extends BaseView {
        //课程列表
        void onGetListSuccess(BaseModel<BasePage<CourseInfo>> listBaseModel);
        /**
         * Failures reach the view as a BaseModel<Object> built only from a result code and a
         * message, with no typed payload.
         */
        void onGetListFailure(BaseModel<Object> model);
        //课程收藏
        void onCurriculumCollectSuccess(BaseModel<Integer> stringBaseModel);
        void onCurriculumCollectFailure(BaseModel<Object> model);
    }
}
