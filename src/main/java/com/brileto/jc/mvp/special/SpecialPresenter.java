/*
 * Loads one page of topics on each getList call, three items per page, and routes the response to
 * the view. Server errors and pages without items both become a failure model, so the view handles
 * every unusable response through onGetListFailure.
 */
package com.brileto.jc.mvp.special;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.special.SpecialInfo;

public class SpecialPresenter extends BasePresenter<SpecialCovenant.View, SpecialCovenant.Stores>
        implements SpecialCovenant.Presenter {
    public SpecialPresenter(SpecialCovenant.View view) {
        attachView(view);
    }

    @Override
    public void getList(int pageIndex) {
        // The page size is hard-coded to 3, so pageIndex 2 asks the server for the second block of
        // three topics.
        addSubscription(appStores.getList(pageIndex, 3), new ApiCallback<BaseModel<BasePage<SpecialInfo>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<BasePage<SpecialInfo>> model) {
                if (model.getResultCode() == 0) {
                    // Null data, a null item list and an empty item list are all reported as an
                    // empty page.
                    if (model.getData() != null && model.getData().getItems() != null
                            && model.getData().getItems().size() > 0)
                        mvpView.onGetListSuccess(model);
                    else onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                } else onFailure(model.getResultCode(), model.getResultInfo());
            }

            @Override
            public void onFailure(int resultCode, String resultInfo) {
                mvpView.onGetListFailure(new BaseModel<>(resultCode, resultInfo));
            }
        });
    }
}
