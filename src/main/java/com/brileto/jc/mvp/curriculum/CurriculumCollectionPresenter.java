/*
 * Loads a page of collected courses and changes a course's collected state, turning each server
 * reply into a callback on the attached view. Both methods pass a Stores request and an
 * ApiCallback to addSubscription. A reply counts as success only when its result code is 0.
 * Non-zero codes, and empty pages for the list, go through the callback's own onFailure, so the
 * view sees a single failure path for each action.
 */
package com.brileto.jc.mvp.curriculum;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.CourseInfo;

public class CurriculumCollectionPresenter
        extends BasePresenter<CurriculumCollectionCovenant.View, CurriculumCollectionCovenant.Stores>
        implements CurriculumCollectionCovenant.Presenter {

    /**
     * The view is attached here, and both request methods rely on mvpView when their replies
     * arrive.
     */
    public CurriculumCollectionPresenter(CurriculumCollectionCovenant.View mvpView) {
        attachView(mvpView);
    }

    /**
     * 课程列表
     * @param pageIndex
     */
    @Override
    public void getList(int pageIndex) {
        // Always sends collect=1 and a page size of 10. For pageIndex 2 the form fields are
        // collect=1, pageIndex=2 and pageSize=10.
        addSubscription(appStores.getList(1,pageIndex, 10),new ApiCallback<BaseModel<BasePage<CourseInfo>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<BasePage<CourseInfo>> model) {
                if (model.getResultCode() == 0) {
                    // A null page, a null item list or zero items is not treated as success. It is
                    // reported as a failure with Constants.PAGE_DATA_EMPTY and "暂无数据".
                    if (model.getData() != null && model.getData().getItems() != null && model.getData().getItems().size() > 0) {
                        mvpView.onGetListSuccess(model);
                    } else {
                        onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                    }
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

    /**
     * 课程收藏
     * @param courseId
     */
    @Override
    public void curriculumCollect(int position, String courseId) {
        addSubscription(appStores.curriculumCollect(courseId),new ApiCallback<BaseModel<Integer>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Integer> model) {
                if (model.getResultCode() == 0) {
                    // The server's data is replaced with the caller's list position. The view
                    // therefore gets back the row index it passed, for example 4, instead of the
                    // integer the server returned.
                    model.setData(position);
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
