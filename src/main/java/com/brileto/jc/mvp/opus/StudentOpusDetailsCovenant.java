/*
 * Declares the contract for loading one opus's details: the view supplies the opus id, the
 * presenter requests it through Stores, and the result returns through one of two view callbacks.
 */
package com.brileto.jc.mvp.opus;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.OpusInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StudentOpusDetailsCovenant {
    interface View extends BaseView {
        //获取当前作品id
        String getOpusId();

        //获取作品详情成功回调
        void onGetOpusInfoSuccess(BaseModel<OpusInfo> resultModel);

        //获取作品详情失败回调
        void onGetOpusInfoFailure(BaseModel<Object> resultModel);
    }

    interface Presenter {
        //获取作品详情
        void getOpusInfo();
    }

    /**
     * The id is sent as the ProductID form field.
     */
    interface Stores {
        //获取作品详情
        @FormUrlEncoded
        @POST("/WebAPI/course/productInfo")
        Observable<BaseModel<OpusInfo>> getOpusInfo(@Field("ProductID") String productId);

    }
}
