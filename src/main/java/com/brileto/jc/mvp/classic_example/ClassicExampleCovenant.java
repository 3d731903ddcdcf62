/*
 * Declares the contract for a paged list of ClassicExampleInfo entries. The Presenter asks for one
 * page by index, Stores posts pageIndex and pageSize as form fields, and the View gets either the
 * page or a failure model.
 */
package com.brileto.jc.mvp.classic_example;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.classic_example.ClassicExampleInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ClassicExampleCovenant {

    interface View extends BaseView {

        void onGetListSuccess(BaseModel<BasePage<ClassicExampleInfo>> result);
        void onGetListFailure(BaseModel<Object> result);
    }
    interface Presenter {
        void getList(int pageIndex);
    }
    interface Stores {
        /**
         * The presenter chooses pageSize; the View passes only the page index.
         */
        @FormUrlEncoded
        @POST("/WebAPI/courseV2/fineCaseList")
        Observable<BaseModel<BasePage<ClassicExampleInfo>>> getList(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);
    }

}
