/*
 * Loads message pages and marks messages as read, turning each server reply into one success or
 * failure callback on the view. Each request's onFailure override also receives the non-zero
 * result codes passed from its onSuccess. As a result, server error codes and locally detected
 * empty pages reach the view through the same method.
 */
package com.brileto.jc.mvp.mine;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.MessageInfo;

public class MessageDataPresenter extends BasePresenter<MessageDataCovenant.View, MessageDataCovenant.Stores>
        implements MessageDataCovenant.Presenter {

    public MessageDataPresenter(MessageDataCovenant.View view) {

        attachView(view);
    }

    @Override
    public void getList(int pageIndex) {
        // The page size is fixed at 10: getList(2) posts pageIndex 2 with pageSize 10.
        addSubscription(appStores.getList(pageIndex, 10), new ApiCallback<BaseModel<BasePage<MessageInfo>>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<BasePage<MessageInfo>> model) {
                if (model.getResultCode() == 0) {
                    // A missing or empty page is reported as a failure with
                    // Constants.PAGE_DATA_EMPTY rather than as a success with no rows.
                    if (model.getData() == null || model.getData().getItems() == null || model.getData().getItems().size() <= 0) {
                        onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                        return;
                    }
                    mvpView.onGetListSuccess(model);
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

    @Override
    public void readMsg(String PID) {
        addSubscription(appStores.readMsg(PID), new ApiCallback<BaseModel<String>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<String> model) {
                if (model.getResultCode() == 0) {
                    // The reply's data is replaced by the requested PID, so the view learns which
                    // message was marked as read without tracking it itself.
                    model.setData(PID);
                    mvpView.onReadMsgSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.onReadMsgFailure(new BaseModel<>(code, msg));
            }
        });
    }
}
