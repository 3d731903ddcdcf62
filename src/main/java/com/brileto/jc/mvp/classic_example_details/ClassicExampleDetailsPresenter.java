/*
 * Loads one article for the id the View supplies and reports it to the View. A non-zero result
 * code or a missing article is turned into a failure model.
 */
package com.brileto.jc.mvp.classic_example_details;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.ArticleInfo;

public class ClassicExampleDetailsPresenter extends BasePresenter<ClassicExampleDetailsCovenant.View,ClassicExampleDetailsCovenant.Stores> implements ClassicExampleDetailsCovenant.Presenter{

    public ClassicExampleDetailsPresenter(ClassicExampleDetailsCovenant.View view) {
        attachView(view);
    }


    @Override
    public void getClassicExampleInfo() {

        // The id is read from the View each time this method runs, so the View must be able to
        // supply it whenever a load starts.
        addSubscription(appStores.getClassicExampleInfo(mvpView.getClassicExampleId()), new ApiCallback<BaseModel<ArticleInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<ArticleInfo> model) {
                if(model.getResultCode() == 0){
                    // There is no item count to check here, so any non-null article counts as
                    // success.
                    if (model.getData() != null){
                        mvpView.onGetClassicExampleInfoSuccess(model);
                    }else {
                        onFailure(Constants.PAGE_DATA_EMPTY,"暂无数据");
                    }
                }else {
                    onFailure(model.getResultCode(),model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int resultCode, String resultInfo) {
                mvpView.onGetClassicExampleInfoFailure(new BaseModel<>(resultCode,resultInfo));
            }
        });
    }
}
