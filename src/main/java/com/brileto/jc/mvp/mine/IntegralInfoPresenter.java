/*
 * Requests one page of credit records and sends the view either a non-empty page or a failure
 * carrying a code and a message.
 */
package com.brileto.jc.mvp.mine;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.IntegralDetailsInfo;

public class IntegralInfoPresenter extends BasePresenter<IntegralInfoCovenant.View, IntegralInfoCovenant.Stores>
        implements IntegralInfoCovenant.Presenter {

    public IntegralInfoPresenter(IntegralInfoCovenant.View view) {

        attachView(view);
    }

    @Override
    public void getList(int pageIndex) {
        // The page size is fixed at 10, so getList(3) posts pageIndex 3 with pageSize 10. No
        // loading indicator is shown for this call.
        addSubscription(appStores.getList(pageIndex, 10), new ApiCallback<BaseModel<BasePage<IntegralDetailsInfo>>>(mvpView) {


            @Override
            public void onSuccess(BaseModel<BasePage<IntegralDetailsInfo>> model) {
                if (model.getResultCode() == 0) {
                    // A code-0 reply with no data, no item list or zero items is rerouted as a
                    // failure with Constants.PAGE_DATA_EMPTY. This lets the view tell an empty
                    // page apart from a server error code.
                    if (model.getData() == null || model.getData().getItems() == null || model.getData().getItems().size() <= 0) {
                        onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                        return;
                    }
                    mvpView.onGeListSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.onGetListFailure(new BaseModel<>(code, msg));
            }
        });
    }
}
