/*
 * Declares the contracts for an offline course detail screen. Stores holds the offline course
 * detail request and the course collect request, both keyed by the PID form field. Presenter has
 * the two matching actions. View supplies the course id and receives a success or failure for each
 * action.
 */
package com.brileto.jc.mvp.curriculum;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.CourseInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CurriculumSynopsis2Covenant {

    interface Stores {
        //获取线下课程信息
        @FormUrlEncoded
        @POST("/WebAPI/course/offlineCourseDetail")
        Observable<BaseModel<CourseInfo>>getCurriculumInfo(
                @Field("PID")String curriculumId
        );
        //课程收藏
        @FormUrlEncoded
        @POST("/WebAPI/course/courseCollect")
        Observable<BaseModel<Integer>>curriculumCollect(
                @Field("PID")String curriculumId
        );

    }

    /**
     * The type passed to curriculumCollect is not sent to the server; the presenter returns it to
     * the view in the success result.
     */
    interface Presenter {
        //线下课程详情
        void getCurriculumInfo();
        //收藏课程
        void curriculumCollect(int type);
    }

    interface View extends BaseView {
        //获取课程id
        String getCurriculumId();
        //线下课程详情
        void onGetCurriculumInfoSuccess(BaseModel<CourseInfo> model);
        void onGetCurriculumInfoFailure(BaseModel<Object> model);
        //收藏或取消收藏
        void onCurriculumCollectSuccess(BaseModel<Integer> stringBaseModel);
        void onCurriculumCollectFailure(BaseModel<Object> model);

    }
}
