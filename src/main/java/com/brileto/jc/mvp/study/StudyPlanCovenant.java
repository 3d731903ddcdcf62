/*
 * Contract for loading the study plan: the Stores endpoint posts a timespan string as a form field
 * and returns a StudyPlanInfo. The view receives it through the success callback or, on error, as
 * a code-and-message model.
 */
package com.brileto.jc.mvp.study;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.StudyPlanInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StudyPlanCovenant {
    //学习计划接口
    interface Stores {
        @FormUrlEncoded
        @POST("/WebAPI/course/studyPlan")
        Observable<BaseModel<StudyPlanInfo>> getPlanInfo(@Field("timespan") String timespan);
    }

    //界面逻辑处理类
    interface View extends BaseView {
        void onGetPlanInfoSuccess(BaseModel<StudyPlanInfo> model);

        void onGetPlanInfoFailure(BaseModel<Object> model);
    }

    //数据逻辑处理类
    interface Presenter {
        /**
         * Takes no arguments because the presenter supplies the timespan itself.
         */
        void getPlanInfo();
    }
}
