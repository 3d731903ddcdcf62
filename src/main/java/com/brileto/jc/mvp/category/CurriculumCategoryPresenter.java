/*
 * Drives the course-category screen by turning three Stores requests into view callbacks.
 * getCategory and getCourseList accept a reply only when the result code is 0 and the data holds
 * at least one entry, while getMyCourseNum needs only code 0. Every kind of failure goes through
 * the callback's onFailure, which wraps the code and message in a new BaseModel for the matching
 * view method. The view attached in the constructor supplies the course-list filters and receives
 * every result.
 */
package com.brileto.jc.mvp.category;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.CategoryInfo;
import com.brileto.jc.entity.CourseInfo;
import com.brileto.jc.entity.my_course.MyCourseInfo;

import java.util.List;

public class CurriculumCategoryPresenter extends BasePresenter<CurriculumCategoryCovenant.View, CurriculumCategoryCovenant.Stores> implements CurriculumCategoryCovenant.Presenter {

    public CurriculumCategoryPresenter(CurriculumCategoryCovenant.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getCategory() {
        // Passes an empty string as timespan, whereas the variant presenter passes the current
        // time in milliseconds.
        addSubscription(appStores.getCategory(""), new ApiCallback<BaseModel<List<CategoryInfo>>>(mvpView) {
            @Override
            public void onSuccess(final BaseModel<List<CategoryInfo>> categoryInfoBaseModel) {
                if (categoryInfoBaseModel.getResultCode() == 0) {
                    if (categoryInfoBaseModel.getData() != null && categoryInfoBaseModel.getData().size() > 0) {
                        mvpView.onGetCategorySuccess(categoryInfoBaseModel);
                    } else {
                        // A reply with code 0 but no categories is reported as a failure with
                        // Constants.PAGE_DATA_EMPTY and a fixed message.
                        onFailure(Constants.PAGE_DATA_EMPTY,"\u6682\u65e0\u6570\u636e");
                    }
                } else {
                    onFailure(categoryInfoBaseModel.getResultCode(), categoryInfoBaseModel.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.onGetCategoryFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void getMyCourseNum() {
        addSubscription(appStores.getMyCourseNum(""), new ApiCallback<BaseModel<MyCourseInfo>>(mvpView) {
            @Override
            public void onSuccess(final BaseModel<MyCourseInfo> myCourseInfoBaseModel) {
                if (myCourseInfoBaseModel.getResultCode() == 0) {
                    // Only the result code is checked here, and the data object is passed on as it
                    // is.
                    mvpView.onGetMyCourseNumSuccess(myCourseInfoBaseModel);
                } else {
                    onFailure(myCourseInfoBaseModel.getResultCode(), myCourseInfoBaseModel.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.onGetMyCourseNumFailure(new BaseModel<>(code, msg));
            }
        });

    }

    @Override
    public void getCourseList(int page) {
        // The filters are read from the view at call time, and the page size sent is always 10, so
        // the caller chooses only the page index.
        addSubscription(appStores.getCourseList(mvpView.getCategoryId(), mvpView.getCategoryType(),page, 10),
                new ApiCallback<BaseModel<BasePage<CourseInfo>>>(mvpView) {
                    @Override
                    public void onSuccess(final BaseModel<BasePage<CourseInfo>> courseInfoListBaseModel) {
                        if (courseInfoListBaseModel.getResultCode() == 0) {
                            // Data, items and item count are checked in that order, so a null page
                            // object stops the check before getItems is called.
                            if (courseInfoListBaseModel.getData() != null && courseInfoListBaseModel.getData().getItems() != null && courseInfoListBaseModel.getData().getItems().size() > 0) {
                                mvpView.onGetCourseListSuccess(courseInfoListBaseModel);
                            } else {
                                onFailure(Constants.PAGE_DATA_EMPTY,"\u6682\u65e0\u6570\u636e");


                            }
                        } else {
                            onFailure(courseInfoListBaseModel.getResultCode(), courseInfoListBaseModel.getResultInfo());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.onGetCourseListFailure(new BaseModel<>(code, msg));
                    }
                });
    }


}
