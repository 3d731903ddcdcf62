/*
 * Declares the contract for a student's opus screen. The presenter loads summary statistics, pages
 * through the opuses and deletes one, and the view gets a success or failure callback for each
 * step. Stores maps these steps to three form-encoded POSTs.
 */
package com.brileto.jc.mvp.opus;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.OpusInfo;
import com.brileto.jc.entity.OpusStatisticInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StudentOpusCovenant {
    interface View extends BaseView {
        //获取作品统计成功回调
        void onGetOpusStatisticSuccess(BaseModel<OpusStatisticInfo> resultModel);

        //获取作品统计失败回调
        void onGetOpusStatisticFailure(BaseModel<Object> resultModel);

        //获取作品列表成功回调
        void onGetOpusListSuccess(BaseModel<BasePage<OpusInfo>> resultModel);

        //获取作品列表失败回调
        void onGetOpusListFailure(BaseModel<Object> resultModel);

        //删除作品成功回调
        void onDeleteOpusSuccess(BaseModel<Integer> resultModel);

        //删除作品失败回调
        void onDeleteOpusFailure(BaseModel<Object> resultModel);
    }

    /**
     * deleteOpus takes the list position alongside the id so the success callback can report which
     * row was removed.
     */
    interface Presenter {
        //获取作品列表
        void getOpusList(int pageIndex);

        //删除作品
        void deleteOpus(int position, String id);

        //获取作品统计
        void getOpusStatistic();
    }

    /**
     * pageIndex and pageSize are sent as form fields, and the presenter fixes pageSize at 10. The
     * statistic request carries a time string that the presenter takes from the current clock.
     */
    interface Stores {
        //获取作品列表
        @FormUrlEncoded
        @POST("/WebAPI/course/myProduct")
        Observable<BaseModel<BasePage<OpusInfo>>> getOpusList(@Field("pageIndex") int page
                , @Field("pageSize") int length);

        //删除作品
        @FormUrlEncoded
        @POST("/WebAPI/course/delProduct")
        Observable<BaseModel<Object>> deleteOpus(@Field("PID") String opusId);

        //获取作品统计
        @FormUrlEncoded
        @POST("/WebAPI/course/productTotal")
        Observable<BaseModel<OpusStatisticInfo>> getOpusStatistic(@Field("time") String time);
    }
}
