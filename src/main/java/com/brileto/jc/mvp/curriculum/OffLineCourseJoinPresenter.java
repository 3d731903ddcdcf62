/*
 * Drives the three-step sign-up for an offline course. It fetches the available times for the
 * view's course, then the groups for the chosen time, then submits course, time and group
 * together. Each request goes through addSubscription with an ApiCallback. Its onSuccess requires
 * result code 0, and for the two list calls also a non-empty list; in every other case it calls
 * its own onFailure, so each non-success reply ends in the same view failure callback. IDs are
 * read from the view when each request is built, so the view must hold a chosen time before
 * getJoinTeam and all three IDs before joinCourse.
 */
package com.brileto.jc.mvp.curriculum;

import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.JoinTeamInfo;
import com.brileto.jc.entity.JoinTimeInfo;

import java.util.List;

/**
 * 功  能：线下课程参加
 */

public class OffLineCourseJoinPresenter extends BasePresenter<OffLineCourseJoinCovenant.View,
        OffLineCourseJoinCovenant.Stores> implements OffLineCourseJoinCovenant.Presenter {

    /**
     * Binds the view at construction, since each request method reads IDs from mvpView and reports
     * its result back to it.
     */
    public OffLineCourseJoinPresenter(OffLineCourseJoinCovenant.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getJoinTime() {


        // The course ID is not checked for blank here; whatever the view returns is sent.
        addSubscription(appStores.getJoinTime(mvpView.getCourseID()),
                new ApiCallback<BaseModel<List<JoinTimeInfo>>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<List<JoinTimeInfo>> model) {
                        if (model.getResultCode() == 0) {
                            if (model.getData() != null && model.getData().size() > 0) {
                                mvpView.onGetJoinTimeSuccess(model);
                            } else {
                                // A code-0 reply with a null or empty list becomes a
                                // PAGE_DATA_EMPTY failure, so the view never gets an empty time
                                // list through the success path.
                                onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                            }
                        } else {
                            onFailure(model.getResultCode(), model.getResultInfo());
                        }
                    }

                    @Override
                    public void onFailure(int resultCode, String resultInfo) {
                        // Rewraps only the code and message into a new BaseModel for the view,
                        // dropping any data from the reply.
                        mvpView.onGetJoinTimeFailure(new BaseModel<>(resultCode, resultInfo));
                    }
                });
    }

    @Override
    public void getJoinTeam() {
        // A group list depends on a chosen time. With a null, empty or whitespace-only time ID the
        // user gets a toast and no request is made.
        if (StringUtils.isTrimEmpty(mvpView.getTimeID())) {
            mvpView.showToast("请选择参加时间");
            return;
        }
        addSubscription(appStores.getJoinTeam(mvpView.getTimeID()),
                new ApiCallback<BaseModel<List<JoinTeamInfo>>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<List<JoinTeamInfo>> model) {
                        if (model.getResultCode() == 0) {
                            if (model.getData() != null && model.getData().size() > 0) {
                                mvpView.onGetJoinTeamSuccess(model);
                            } else {
                                onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                            }
                        } else {
                            onFailure(model.getResultCode(), model.getResultInfo());
                        }
                    }

                    @Override
                    public void onFailure(int resultCode, String resultInfo) {
                        mvpView.onGetJoinTeamFailure(new BaseModel<>(resultCode, resultInfo));
                    }
                });
    }

    @Override
    public void joinCourse() {
        // Checks run course, then time, then group, and stop at the first blank one, so only one
        // toast shows. For example, with neither time nor group chosen, only the time prompt
        // appears.
        if (StringUtils.isTrimEmpty(mvpView.getCourseID())) {
            mvpView.showToast("无课程信息");
            return;
        }
        if (StringUtils.isTrimEmpty(mvpView.getTimeID())) {
            mvpView.showToast("请选择参加时间");
            return;
        }
        if (StringUtils.isTrimEmpty(mvpView.getTeamID())) {
            mvpView.showToast("请选择活动小组");
            return;
        }
        // Loading is shown only after all checks pass, so an early return never leaves a loading
        // indicator open.
        mvpView.showLoading("提交中");
        addSubscription(appStores.joinCourse(mvpView.getCourseID(), mvpView.getTimeID(), mvpView.getTeamID()),
                new ApiCallback<BaseModel<Object>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<Object> model) {
                        // Any code-0 reply counts as joined; the reply's data is not inspected.
                        if (model.getResultCode() == 0) {

                            mvpView.hide();
                            mvpView.onJoinCourseSuccess(model);
                        } else {
                            // A non-zero code goes through onFailure, which also calls hide, so
                            // both outcomes close what showLoading opened.
                            onFailure(model.getResultCode(), model.getResultInfo());
                        }
                    }

                    @Override
                    public void onFailure(int resultCode, String resultInfo) {
                        mvpView.hide();
                        mvpView.onJoinCourseFailure(new BaseModel<>(resultCode, resultInfo));
                    }
                });
    }

}
