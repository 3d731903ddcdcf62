/*
 * Loads offline course details and changes the course's collected state, both for the id from the
 * view's getCurriculumId. Replies with result code 0 go to the view's success callbacks; all
 * others go through each callback's onFailure to the view's failure callbacks. Before the collect
 * reply reaches the view, its data is overwritten with the caller's type.
 */
package com.brileto.jc.mvp.curriculum;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.CourseInfo;

public class CurriculumSynopsis2Presenter
        extends BasePresenter<CurriculumSynopsis2Covenant.View, CurriculumSynopsis2Covenant.Stores>
        implements CurriculumSynopsis2Covenant.Presenter {

    public CurriculumSynopsis2Presenter(CurriculumSynopsis2Covenant.View mvpView) {
        attachView(mvpView);
    }

    /**
     * 线下课程详情
     */
    @Override
    public void getCurriculumInfo() {
        addSubscription(appStores.getCurriculumInfo(mvpView.getCurriculumId()),new ApiCallback<BaseModel<CourseInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<CourseInfo> model) {
                if (model.getResultCode() == 0) {
                    // A zero code with null data is reported as Constants.PAGE_DATA_EMPTY with
                    // "暂无数据".
                    if (model.getData() != null) {
                        mvpView.onGetCurriculumInfoSuccess(model);
                    } else {
                        onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                    }
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                mvpView.onGetCurriculumInfoFailure(new BaseModel<>(code, msg));
            }
        });
    }

    /**
     * 课程收藏
     */
    @Override
    public void curriculumCollect(int type) {
        // Only the course id is sent. The type stays on the client and is put back into the reply
        // below.
        addSubscription(appStores.curriculumCollect(mvpView.getCurriculumId()),new ApiCallback<BaseModel<Integer>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Integer> model) {
                if (model.getResultCode() == 0) {
                    // If the caller passes 1 as type, the success model carries 1 whatever integer
                    // the server returned, so the view reads back the value it passed.
                    model.setData(type);
                    mvpView.onCurriculumCollectSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                mvpView.onCurriculumCollectFailure(new BaseModel<>(code, msg));
            }
        });
    }
}
