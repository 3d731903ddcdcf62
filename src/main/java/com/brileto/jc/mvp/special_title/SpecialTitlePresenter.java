/*
 * Fetches the course list of the topic whose id the view reports and hands it back to the view.
 * Result code 0 with a non-empty list goes to the success callback; a non-zero code, null data or
 * an empty list is repackaged as a BaseModel with code and message for the failure callback.
 */
package com.brileto.jc.mvp.special_title;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.special_title.SpecialTitleInfo;

import java.util.List;

public class SpecialTitlePresenter extends BasePresenter<SpecialTitleCovenant.View, SpecialTitleCovenant.Stores>
        implements SpecialTitleCovenant.Presenter {
    public SpecialTitlePresenter(SpecialTitleCovenant.View view) {
        attachView(view);
    }

    @Override
    public void getSpecialTitleInfo() {
        // The id is read from the view at call time rather than stored in the presenter, so a
        // changed id takes effect on the next call.
        addSubscription(appStores.getSpecialTitleInfo(mvpView.getSpecialTitleId()), new ApiCallback<BaseModel<List<SpecialTitleInfo>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<List<SpecialTitleInfo>> model) {
                if (model.getResultCode() == 0) {
                    // An empty list is reported with PAGE_DATA_EMPTY and the no-data message
                    // instead of as success.
                    if (model.getData() != null && model.getData().size() > 0)
                        mvpView.onGetSpecialTitleInfoSuccess(model);
                    else onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                } else onFailure(model.getResultCode(), model.getResultInfo());
            }

            @Override
            public void onFailure(int resultCode, String resultInfo) {
                mvpView.onGetSpecialTitleInfoFailure(new BaseModel<>(resultCode, resultInfo));
            }
        });
    }
}
