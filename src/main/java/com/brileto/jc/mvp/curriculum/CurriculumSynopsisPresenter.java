/*
 * Loads course details, changes the collected state and joins the course, each using the id from
 * the view's getCurriculumId. Every reply is split on its result code: 0 goes to the matching
 * success callback, and anything else goes through onFailure to the matching failure callback.
 * Only the join request shows a loading indicator, and it hides the indicator on both paths. The
 * collect reply's data is overwritten with the caller's type.
 */
package com.brileto.jc.mvp.curriculum;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.CourseInfo;

public class CurriculumSynopsisPresenter
        extends BasePresenter<CurriculumSynopsisCovenant.View, CurriculumSynopsisCovenant.Stores>
        implements CurriculumSynopsisCovenant.Presenter {

    public CurriculumSynopsisPresenter(CurriculumSynopsisCovenant.View mvpView) {
        attachView(mvpView);
    }

    /**
     * 课程详情
     */
    @Override
    public void getCurriculumInfo() {
        addSubscription(appStores.getCurriculumInfo(mvpView.getCurriculumId()),new ApiCallback<BaseModel<CourseInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<CourseInfo> model) {
                if (model.getResultCode() == 0) {
                    // Null data with a zero code becomes a failure with Constants.PAGE_DATA_EMPTY
                    // and "暂无数据".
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
        addSubscription(appStores.curriculumCollect(mvpView.getCurriculumId()),new ApiCallback<BaseModel<Integer>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Integer> model) {
                if (model.getResultCode() == 0) {
                    // The view receives the type it passed in place of the server's integer; for
                    // example, 0 stays 0.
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

    /**
     * 加入学习
     */
    @Override
    public void curriculumJoin() {
        // The loader is shown before subscribing and must be hidden on every outcome. A non-zero
        // code reaches hide through onFailure, so each path shown here calls hide exactly once.
        mvpView.showLoading("正在加入学习");
        addSubscription(appStores.curriculumJoin(mvpView.getCurriculumId()),new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getResultCode() == 0) {
                    // hide runs before the success callback, so the loader is already gone when
                    // the view reacts.
                    mvpView.hide();
                    mvpView.onCurriculumJoinSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                // Both transport failures and non-zero result codes arrive here, so this is where
                // the loader is hidden on every unsuccessful path.
                mvpView.hide();
                mvpView.onCurriculumJoinFailure(new BaseModel<>(code, msg));
            }
        });
    }
}
