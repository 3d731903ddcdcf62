/*
 * Requests the certificate list and hands the reply to the view. Non-zero result codes become a
 * failure model carrying the server's code and message.
 */
package com.brileto.jc.mvp.mine;

import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.CertificateEntity;

import java.util.List;

/**
 * 我的证书
 */
public class MyCertificatePresenter extends BasePresenter<MyCertificateCovenant.View, MyCertificateCovenant.Stores>
        implements MyCertificateCovenant.Presenter {

    public MyCertificatePresenter(MyCertificateCovenant.View view) {

        attachView(view);
    }

    @Override
    public void getCertificateInfo() {
        addSubscription(appStores.getCertificateInfo(""), new ApiCallback<BaseModel<List<CertificateEntity>>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<List<CertificateEntity>> model) {
                // Only the result code is checked here, so a code-0 reply reaches the success
                // callback even when its list is null or empty.
                if (model.getResultCode() == 0) {
                    mvpView.onGetCertificateInfoSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.onGetCertificateInfoFailure(new BaseModel<>(code, msg));
            }
        });
    }
}
