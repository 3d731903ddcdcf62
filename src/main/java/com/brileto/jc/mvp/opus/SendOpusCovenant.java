/*
 * Declares the view callbacks, presenter entry point and Retrofit form-POST endpoint for
 * publishing an opus from a title and an uploaded video path.
 */
package com.brileto.jc.mvp.opus;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SendOpusCovenant {
    interface View extends BaseView {
        //获取作品标题
        String getOpusTitle();

        //获取视频文件路径
        String getVideoFile();

        //保存成功回调
        void onSubmitSuccess(BaseModel<Object> resultModel);

        //保存失败回调
        void onSubmitFailure(BaseModel<Object> resultModel);
    }

    interface Presenter {
        //保存作品
        void submit();
    }

    /**
     * Sends both values as form-encoded fields; the presenter passes the uploaded object path as
     * VedioSrc.
     */
    interface Stores {
        //保存作品
        @FormUrlEncoded
        @POST("/WebAPI/course/publishProduct")
        Observable<BaseModel<Object>> submit(@Field("Name") String name, @Field("VedioSrc") String vedioSrc);
    }
}
