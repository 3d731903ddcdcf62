/*
 * Requests one page of courses for the view's class and type and reports the result back. A page
 * counts as success only with result code 0 and at least one item.
 */
package com.brileto.jc.mvp.curriculum;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.CourseInfo;

public class CurriculumListPresenter
        extends BasePresenter<CurriculumListCovenant.View, CurriculumListCovenant.Stores>
        implements CurriculumListCovenant.Presenter {

    public CurriculumListPresenter(CurriculumListCovenant.View mvpView) {
        attachView(mvpView);
    }

    /**
     * 课程列表
     * @param pageIndex
     */
    @Override
    public void getList(int pageIndex) {
        // The filters are read from the view on every call, and the page size is fixed at 10. For
        // example, pageIndex 3 with class "c1" and type "t" sends classId=c1, type=t, pageIndex=3
        // and pageSize=10.
        addSubscription(appStores.getList(mvpView.getClassId(),mvpView.getType(), pageIndex, 10),new ApiCallback<BaseModel<BasePage<CourseInfo>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<BasePage<CourseInfo>> model) {
                if (model.getResultCode() == 0) {
                    // An empty or missing page goes to onFailure with Constants.PAGE_DATA_EMPTY,
                    // so the view handles the no-data case through onGetListFailure.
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
}
