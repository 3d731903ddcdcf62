/*
 * Contract for a certificate screen. It has one request that returns the whole certificate list
 * rather than a page, plus a success and a failure callback on the view.
 */
package com.brileto.jc.mvp.mine;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.CertificateEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 我的证书
 */
public interface MyCertificateCovenant {

    interface View extends BaseView {

        void onGetCertificateInfoSuccess(BaseModel<List<CertificateEntity>> baseModel);//获取证书成功

        void onGetCertificateInfoFailure(BaseModel<Object> baseModel);//获取证书失败

    }

    interface Presenter {

        void getCertificateInfo();//获取证书

    }

    /**
     * The request posts only a timespan field, and the reply's data is a plain list.
     */
    interface Stores {

        /**
         * 获取证书
         *
         * @param timespan 时间戳
         * @return
         */
        @FormUrlEncoded
        @POST("/WebAPI/user/myCertificates")
        Observable<BaseModel<List<CertificateEntity>>> getCertificateInfo(@Field("timespan") String timespan);

    }

}
