/*
 * Contract for the courses of one topic: the view supplies the topic id through getSpecialTitleId,
 * the Stores endpoint posts it as the PID form field, and the resulting list of SpecialTitleInfo
 * goes to the success or failure callback.
 */
package com.brileto.jc.mvp.special_title;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.special_title.SpecialTitleInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SpecialTitleCovenant {
    //专题课程接口
    interface Stores {
        @FormUrlEncoded
        @POST("/WebAPI/courseV2/themeCourse")
        Observable<BaseModel<List<SpecialTitleInfo>>> getSpecialTitleInfo(@Field("PID") String pid);
    }

    //界面逻辑处理类
    interface View extends BaseView {
        /**
         * The presenter reads this each time it builds a request, so the id must be set before
         * getSpecialTitleInfo is called.
         */
        String getSpecialTitleId();

        void onGetSpecialTitleInfoSuccess(BaseModel<List<SpecialTitleInfo>> model);

        void onGetSpecialTitleInfoFailure(BaseModel<Object> model);
    }

    //数据逻辑处理类
    interface Presenter {
        void getSpecialTitleInfo();
    }
}
