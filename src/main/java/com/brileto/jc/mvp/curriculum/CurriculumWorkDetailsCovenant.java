/*
 * Declares the contracts for the details of one homework item. Stores posts the id as the WorkID
 * form field, and Presenter offers a single fetch with no arguments. View supplies the id through
 * getWorkId and receives either a WorkInfo result or a failure.
 */
package com.brileto.jc.mvp.curriculum;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.WorkInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CurriculumWorkDetailsCovenant {

    interface Stores {
        //作业详情
        @FormUrlEncoded
        @POST("/WebAPI/course/workDetail")
        Observable<BaseModel<WorkInfo>>getWorkInfo(
                @Field("WorkID")String workId
        );
    }

    interface Presenter {
        //作业详情
        void getWorkInfo();
    }

    interface View extends BaseView {
        //获取作业id
        String getWorkId();
        //作业详情
        void onGetInfoSuccess(BaseModel<WorkInfo> workInfoBaseModel);
        void onGetInfoFailure(BaseModel<Object> model);
    }
}
