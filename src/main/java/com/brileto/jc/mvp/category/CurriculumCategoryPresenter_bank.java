/*
 * Drives the variant category screen. It loads categories, recommended courses and the course
 * count from Stores, and it builds handle entries from a category list without a request. Category
 * loading applies the same code-0 and non-empty checks as the other presenters. The
 * recommended-course and course-count calls report every failure through the view's category
 * failure callback. For a non-zero result code, those two calls replace the server's code and
 * message with Constants.PAGE_DATA_EMPTY and a fixed message.
 */
package com.brileto.jc.mvp.category;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.CategoryHandleInfo;
import com.brileto.jc.entity.CategoryInfo;
import com.brileto.jc.entity.classic_course.ClassicCourseInfo1;
import com.brileto.jc.entity.my_course.MyCourseInfo;

import java.util.ArrayList;
import java.util.List;

public class CurriculumCategoryPresenter_bank extends BasePresenter<CurriculumCategoryCovenant_bank.View, CurriculumCategoryCovenant_bank.Stores> implements CurriculumCategoryCovenant_bank.Presenter {

    public CurriculumCategoryPresenter_bank(CurriculumCategoryCovenant_bank.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getCategory() {
        // Concatenating with an empty string turns the current time in milliseconds into decimal
        // text, so 12345 becomes "12345" and the timespan value changes with the clock.
        addSubscription(appStores.getCategory("" + System.currentTimeMillis()), new ApiCallback<BaseModel<List<CategoryInfo>>>(mvpView) {
            @Override
            public void onSuccess(final BaseModel<List<CategoryInfo>> categoryInfoBaseModel) {
                if (categoryInfoBaseModel.getResultCode() == 0) {
                    if (categoryInfoBaseModel.getData() != null && categoryInfoBaseModel.getData().size() > 0) {
                        mvpView.onGetCategorySuccess(categoryInfoBaseModel);
                    } else {
                        onFailure(Constants.PAGE_DATA_EMPTY, "\u6682\u65e0\u6570\u636e");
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
    public void getClassicCourse(int type) {
        addSubscription(appStores.getClassicCourse(type), new ApiCallback<BaseModel<List<ClassicCourseInfo1>>>(mvpView) {
            @Override
            public void onSuccess(final BaseModel<List<ClassicCourseInfo1>> classicCourseInfoBaseModel) {
                if (classicCourseInfoBaseModel.getResultCode() == 0) {
                    // When the code is 0, the list is passed on even if it is null or empty.
                    mvpView.onGetClassicCourseWorkSuccess(classicCourseInfoBaseModel);
                } else {
                    // Any non-zero code is reported as Constants.PAGE_DATA_EMPTY, so the server's
                    // own code and message do not reach the view.
                    onFailure(Constants.PAGE_DATA_EMPTY,"\u6682\u65e0\u6570\u636e");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures of this call reach the view through onGetCategoryFailure, because View
                // has no separate failure callback for recommended courses.
                mvpView.onGetCategoryFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void getMyCourseNum() {

        addSubscription(appStores.getMyCourseNum(), new ApiCallback<BaseModel<MyCourseInfo>>(mvpView) {
            @Override
            public void onSuccess(final BaseModel<MyCourseInfo> myCourseInfoBaseModel) {
                if (myCourseInfoBaseModel.getResultCode() == 0) {
                    mvpView.onGetMyCourseNum(myCourseInfoBaseModel);
                } else {
                    onFailure(Constants.PAGE_DATA_EMPTY,"\u6682\u65e0\u6570\u636e");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Also reported through the category failure callback, for the same reason as
                // getClassicCourse.
                mvpView.onGetCategoryFailure(new BaseModel<>(code, msg));
            }
        });

    }

    @Override
    public void getCategoryHandle(List<CategoryInfo> categoryInfoList) {
        List<CategoryHandleInfo> categoryHandleInfoList = new ArrayList<>();
        categoryHandleInfoList.clear();

        // Copies the first three categories into handle entries
        for (int i = 0; i < 3; i++) {
            // The list must hold at least three entries or get throws IndexOutOfBoundsException,
            // and any entries after the third are ignored. Each handle takes the nine field values
            // its category has at the time of the call.
            categoryHandleInfoList.add(new CategoryHandleInfo(categoryInfoList.get(i).getID(), categoryInfoList.get(i).getPID(),
                    categoryInfoList.get(i).getName(), categoryInfoList.get(i).getIcon(), categoryInfoList.get(i).getColor(),
                    categoryInfoList.get(i).getClassNum(), categoryInfoList.get(i).getCourseNum(),
                    categoryInfoList.get(i).isChecked(), categoryInfoList.get(i).isAll()));
        }

        // Each call hands the view a new list of exactly three entries.
        mvpView.onGetCategoryHandle(categoryHandleInfoList);
    }


}
