/*
 * Fetches student details and check-in status and performs a check-in, passing each reply to the
 * matching view callback. A reply counts as success only when it has result code 0 and non-null
 * data. Anything else goes through that request's onFailure, which wraps the code and message in a
 * new BaseModel for the view. Only the check-in shows and hides a loading indicator.
 */
package com.brileto.jc.mvp.mine;

import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.SignedInfo;
import com.brileto.jc.entity.StudentInfo;

public class MinePresenter extends BasePresenter<MineCovenant.View, MineCovenant.Stores>
        implements MineCovenant.Presenter {

    public MinePresenter(MineCovenant.View view) {

        attachView(view);
    }

    @Override
    public void getStudentInfo() {
        addSubscription(appStores.getStudentInfo(""), new ApiCallback<BaseModel<StudentInfo>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<StudentInfo> model) {
                // A code-0 reply with null data still fails, and the view then receives result
                // code 0 in its failure model.
                if (model.getResultCode() == 0 && model.getData() != null) {
                    mvpView.onGetStudentInfoSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.onGetStudentInfoFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void getSignedInfo() {
        addSubscription(appStores.getSignedInfo(""), new ApiCallback<BaseModel<SignedInfo>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<SignedInfo> model) {
                if (model.getResultCode() == 0 && model.getData() != null) {
                    mvpView.onGetSignedInfoSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.onGetSignedInfoFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void doSigned() {
        // The indicator shown here is hidden on both the success path and the failure path below.
        mvpView.showLoading("正在签到");
        addSubscription(appStores.doSigned(""), new ApiCallback<BaseModel<SignedInfo>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<SignedInfo> model) {
                if (model.getResultCode() == 0 && model.getData() != null) {
                    mvpView.hide();
                    // The returned record is flagged as signed before the view sees it, whatever
                    // the server put in that field.
                    model.getData().setSign(true);
                    mvpView.onDoSignedSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onDoSignedFailure(new BaseModel<>(code, msg));
            }
        });
    }
}
