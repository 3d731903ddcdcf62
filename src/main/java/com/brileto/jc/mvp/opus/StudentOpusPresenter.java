/*
 * Backs a student's opus screen with three independent requests: statistics for the current time,
 * one page of ten opuses, and deletion by id. Each success callback checks the server result code
 * and routes nonzero codes into its own onFailure. That onFailure wraps the code and message for
 * the matching view callback. Only deletion shows and hides a loading indicator.
 */
package com.brileto.jc.mvp.opus;

import com.blankj.utilcode.util.TimeUtils;
import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.OpusInfo;
import com.brileto.jc.entity.OpusStatisticInfo;

public class StudentOpusPresenter extends BasePresenter<StudentOpusCovenant.View, StudentOpusCovenant.Stores>
        implements StudentOpusCovenant.Presenter {

    public StudentOpusPresenter(StudentOpusCovenant.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getOpusStatistic() {
        addSubscription(appStores.getOpusStatistic(TimeUtils.getNowString()), new ApiCallback<BaseModel<OpusStatisticInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<OpusStatisticInfo> model) {
                // Null statistics with code 0 are also treated as a failure.
                if (model.getResultCode() == 0 && model.getData() != null) {
                    mvpView.onGetOpusStatisticSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                BaseModel<Object> errorModel = new BaseModel<>(errorCode, msg);
                mvpView.onGetOpusStatisticFailure(errorModel);
            }
        });
    }


    @Override
    public void getOpusList(int page) {
        // Page size is fixed at 10, e.g. getOpusList(2) posts pageIndex=2 and pageSize=10.
        addSubscription(appStores.getOpusList(page, 10), new ApiCallback<BaseModel<BasePage<OpusInfo>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<BasePage<OpusInfo>> model) {
                if (model.getResultCode() == 0) {
                    // A successful response with null data, null items or no items is reported as
                    // a failure with Constants.PAGE_DATA_EMPTY, so onGetOpusListSuccess only
                    // receives a non-empty page.
                    if (model.getData() != null
                            && model.getData().getItems() != null
                            && model.getData().getItems().size() > 0) {
                        mvpView.onGetOpusListSuccess(model);
                    } else {
                        onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                    }
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                BaseModel<Object> errorModel = new BaseModel<>(errorCode, msg);
                mvpView.onGetOpusListFailure(errorModel);
            }
        });
    }

    @Override
    public void deleteOpus(int position, String opusId) {
        // The loading shown here is hidden on both the success path and the failure path below.
        mvpView.showLoading("正在删除");

        addSubscription(appStores.deleteOpus(opusId), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getResultCode() == 0) {
                    mvpView.hide();
                    // The position is never sent to the server; it comes back as the success
                    // model's data so the view can match the result to its list entry.
                    BaseModel<Integer> successModel = new BaseModel<>(0
                            , "删除成功", position);
                    mvpView.onDeleteOpusSuccess(successModel);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.hide();
                BaseModel<Object> errorModel = new BaseModel<>(errorCode, msg);
                mvpView.onDeleteOpusFailure(errorModel);
            }
        });
    }
}
