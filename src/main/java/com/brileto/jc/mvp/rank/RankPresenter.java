/*
 * Asks the ranking endpoint for data on each getRankInfo call and decides which of the two view
 * callbacks gets the result. A response reaches the success callback only when its result code is
 * 0 and it holds data; every other case is wrapped in a new BaseModel with a code and message and
 * sent to the failure callback.
 */
package com.brileto.jc.mvp.rank;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.rank.RankInfo;

public class RankPresenter extends BasePresenter<RankCovenant.View, RankCovenant.Stores>
        implements RankCovenant.Presenter {
    public RankPresenter(RankCovenant.View view) {
        attachView(view);
    }

    @Override
    public void getRankInfo() {
        addSubscription(appStores.getRankInfo(), new ApiCallback<BaseModel<RankInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<RankInfo> model) {
                // A result code of 0 is not enough: two offline entries and no online ones
                // succeed, but zero of both sends PAGE_DATA_EMPTY with the no-data message.
                if (model.getResultCode() == 0) {
                    if (model.getData() != null &&
                            (model.getData().getOnlines().size() > 0 || model.getData().getOfflines().size() > 0))
                        mvpView.onGetRankInfoSuccess(model);
                    else onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                } else onFailure(model.getResultCode(), model.getResultInfo());
            }

            @Override
            public void onFailure(int resultCode, String resultInfo) {
                mvpView.onGetRankInfoFailure(new BaseModel<>(resultCode, resultInfo));
            }
        });
    }
}
