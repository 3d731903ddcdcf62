/*
 * Contract for saving a study plan: the view exposes the declaration text, study days and study
 * time, the presenter validates them, and the Stores endpoint posts them as the LearnSign,
 * StudyDay and StudyTime form fields, returning a plain result model.
 */
package com.brileto.jc.mvp.study;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StudyPlanCustomizedCovenant {
    //学习计划制定接口
    interface Stores {
        @FormUrlEncoded
        @POST("/WebAPI/course/studyPlanMade")
        Observable<BaseModel<Object>> savePlan(@Field("LearnSign") String learnSign, @Field("StudyDay") int studyDay,
                                               @Field("StudyTime") int studyTime);
    }

    //界面逻辑处理类
    interface View extends BaseView {
        void onSavePlanSuccess(BaseModel<Object> model);

        void onSavePlanFailure(BaseModel<Object> model);

        /**
         * Each getter is read once during validation and again when the request is built, so
         * values should stay stable between the two reads.
         */
        String getLearnSign();

        int getStudyDay();

        int getStudyTime();
    }

    //数据逻辑处理类
    interface Presenter {
        void savePlan();
    }
}
