/*
 * Contract for the paged topic list: the Stores endpoint posts pageIndex and pageSize as form
 * fields and returns a BasePage of SpecialInfo, while the View receives either that page or a
 * failure model carrying a code and message.
 */
package com.brileto.jc.mvp.special;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.special.SpecialInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SpecialCovenant {
    //专题列表接口
    interface Stores {
        @FormUrlEncoded
        @POST("/WebAPI/courseV2/themeList")
        Observable<BaseModel<BasePage<SpecialInfo>>> getList(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);
    }

    //界面逻辑处理类
    interface View extends BaseView {
        void onGetListSuccess(BaseModel<BasePage<SpecialInfo>> model);

        void onGetListFailure(BaseModel<Object> model);
    }

    //数据逻辑处理类
    interface Presenter {
        /**
         * Only the page index is passed in; the implementing presenter fixes the page size.
         */
        void getList(int pageIndex);
    }
}
