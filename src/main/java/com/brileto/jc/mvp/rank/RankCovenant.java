/*
 * Declares the course-ranking contract: a POST endpoint returning ranking data as an Observable,
 * the view's success and failure callbacks, and the presenter call that starts the request.
 */
package com.brileto.jc.mvp.rank;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.rank.RankInfo;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface RankCovenant {
    //课程排行接口
    interface Stores {
        @POST("/WebAPI/courseV2/courseRankList")
        Observable<BaseModel<RankInfo>> getRankInfo();
    }

    //界面逻辑处理类
    interface View extends BaseView {
        /**
         * Receives only responses that already hold at least one online or offline entry.
         */
        void onGetRankInfoSuccess(BaseModel<RankInfo> model);

        void onGetRankInfoFailure(BaseModel<Object> model);
    }

    //数据逻辑处理类
    interface Presenter {
        void getRankInfo();
    }
}
