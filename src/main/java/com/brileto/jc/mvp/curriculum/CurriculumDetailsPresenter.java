/*
 * Fetches chapter details and posts watch-time updates, using the id from the view's
 * getCurriculumId for both. A detail reply reaches the view as success only when its result code
 * is 0 and data is present; anything else becomes a failure callback. Time sync requests are sent,
 * but their replies are neither checked nor passed to the view.
 */
package com.brileto.jc.mvp.curriculum;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.CurriculumDetailsInfo;

public class CurriculumDetailsPresenter
        extends BasePresenter<CurriculumDetailsCovenant.View, CurriculumDetailsCovenant.Stores>
        implements CurriculumDetailsCovenant.Presenter {

    public CurriculumDetailsPresenter(CurriculumDetailsCovenant.View mvpView) {
        attachView(mvpView);
    }

    /**
     * 获取课节详情
     */
    @Override
    public void getEchapterInfo() {
        // The value from getCurriculumId is sent in the PID field of the chapter detail request.
        addSubscription(appStores.getEchapterInfo(mvpView.getCurriculumId()),new ApiCallback<BaseModel<CurriculumDetailsInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<CurriculumDetailsInfo> model) {
                if (model.getResultCode() == 0) {
                    // A zero code with null data is reported as Constants.PAGE_DATA_EMPTY with
                    // "暂无数据" rather than as success.
                    if (model.getData() != null) {
                        mvpView.onGetEchapterInfoSuccess(model);
                    } else {
                        onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                    }
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                mvpView.onGetEchapterInfoFailure(new BaseModel<>(code, msg));
            }
        });
    }

    /**
     * 课程同步时长
     * @param echapterId
     * @param endTime
     * @param lookTime
     */
    @Override
    public void timeSync(String echapterId, long endTime, long lookTime) {
        // Sends the view's course id together with the given chapter id and both times unchanged.
        // Neither callback does anything, so the view is not told whether the sync succeeded.
        addSubscription(appStores.timeSync(mvpView.getCurriculumId(),echapterId,endTime,lookTime), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
            }
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
