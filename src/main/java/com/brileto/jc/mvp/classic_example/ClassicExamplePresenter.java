/*
 * Fetches one page of examples at a time. The page goes to the View only when the result code is 0
 * and the page holds at least one item; otherwise the View gets a failure model.
 */
package com.brileto.jc.mvp.classic_example;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.classic_example.ClassicExampleInfo;

public class ClassicExamplePresenter extends BasePresenter<ClassicExampleCovenant.View,ClassicExampleCovenant.Stores> implements  ClassicExampleCovenant.Presenter{
    public ClassicExamplePresenter(ClassicExampleCovenant.View view) {
        attachView(view);
    }


    @Override
    public void getList(int pageIndex) {
        // The page size is fixed at 3, so pageIndex alone picks which block of three entries is
        // requested.
        addSubscription(appStores.getList(pageIndex,3), new ApiCallback<BaseModel<BasePage<ClassicExampleInfo>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<BasePage<ClassicExampleInfo>> model) {
                if(model.getResultCode() == 0){
                    // A page past the end that returns code 0 with no items is reported as
                    // PAGE_DATA_EMPTY, not as a success.
                    if (model.getData() != null && model.getData().getItems() != null && model.getData().getItems().size()>0){
                        mvpView.onGetListSuccess(model);
                    }else {
                        onFailure(Constants.PAGE_DATA_EMPTY,"暂无数据");
                    }
                }else {
                    onFailure(model.getResultCode(),model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int resultCode, String resultInfo) {
                mvpView.onGetListFailure(new BaseModel<>(resultCode,resultInfo));
            }
        });
    }
}
