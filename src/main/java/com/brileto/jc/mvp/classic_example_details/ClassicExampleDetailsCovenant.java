/*
 * Declares the contract for loading a single ArticleInfo by id. The Presenter gets the id from the
 * View, Stores posts it as the PID field, and the View receives either the article or a failure
 * model.
 */
package com.brileto.jc.mvp.classic_example_details;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.ArticleInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ClassicExampleDetailsCovenant {

    interface View extends BaseView {

        void onGetClassicExampleInfoSuccess(BaseModel<ArticleInfo> result);

        void onGetClassicExampleInfoFailure(BaseModel<Object> result);

        /**
         * The presenter reads this when it builds the request.
         */
        String getClassicExampleId();
    }

    interface Presenter {
        void getClassicExampleInfo();
    }

    interface Stores {
        @FormUrlEncoded
        @POST("/WebAPI/courseV2/fineCaseDetail")
        Observable<BaseModel<ArticleInfo>> getClassicExampleInfo(@Field("PID") String id);

    }

}
