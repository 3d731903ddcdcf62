/*
 * Declares the contracts for fetching a course's homework. Stores posts the course id as the
 * CourseID form field, and Presenter offers a single fetch with no arguments. View supplies the id
 * through getCurriculumId and receives either the work info or a failure.
 */
package com.brileto.jc.mvp.curriculum;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.CurriculumWorkInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CurriculumWorkCovenant {

    interface Stores {
        //作业
        @FormUrlEncoded
        @POST("/WebAPI/course/courseWork")
        Observable<BaseModel<CurriculumWorkInfo>>getCurriculumWork(
                @Field("CourseID")String courseId
        );
    }

    interface Presenter {
        //作业
        void getCurriculumWork();
    }

    interface View extends BaseView {
        //获取课程id
        String getCurriculumId();
        //作业
        void onGetCurriculumWorkSuccess(BaseModel<CurriculumWorkInfo> worksBaseModel);
        void onGetCurriculumWorkFailure(BaseModel<Object> model);
    }
}
