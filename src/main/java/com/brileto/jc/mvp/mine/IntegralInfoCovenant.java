/*
 * Contract for a paged credit list. The presenter takes a page number, the store posts it together
 * with a page size, and the view receives either a page of detail records or a failure.
 */
package com.brileto.jc.mvp.mine;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.IntegralDetailsInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IntegralInfoCovenant {

    interface View extends BaseView {

        void onGeListSuccess(BaseModel<BasePage<IntegralDetailsInfo>> baseModel);//列表成功

        void onGetListFailure(BaseModel<Object> baseModel);//列表失败
    }

    interface Presenter {

        void getList(int pageIndex);//列表
    }

    /**
     * The page size travels as a form field next to the page number, so the caller decides how
     * many items a page holds.
     */
    interface Stores {

        /**
         * 学分信息
         *
         * @param pageIndex 页码
         * @param pageSize  每页条数
         * @return
         */
        @FormUrlEncoded
        @POST("/WebAPI/user/integralList")
        Observable<BaseModel<BasePage<IntegralDetailsInfo>>> getList(@Field("pageIndex") int pageIndex,
                                                                     @Field("pageSize") int pageSize);
    }
}
