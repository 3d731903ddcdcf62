/*
 * Declares the contract for the study-data screen: the view's success and failure callbacks, the
 * Retrofit endpoint that posts a form field named timespan to the study data path, and the
 * presenter's single load call.
 */
package com.brileto.jc.mvp.mine;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.StudyDataInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StudyDataCovenant {
    interface View extends BaseView {

        void onGetStudyInfoSuccess(BaseModel<StudyDataInfo> model);

        void onGetStudyInfoFailure(BaseModel<Object> model);
    }

    interface Stores {

        @FormUrlEncoded
        @POST("/WebAPI/course/studyData")
        Observable<BaseModel<StudyDataInfo>> getStudyInfo(@Field("timespan") String timespan);
    }

    interface Presenter {

        void getStudyInfo();
    }
}
