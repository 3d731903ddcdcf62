/*
 * Sends like requests and paged student-work requests through appStores, and reports each outcome
 * to the view. Each callback treats result code 0 as success. Any other code goes through the
 * callback's own onFailure, so a server-side error ends in the same view failure method as any
 * other onFailure call.
 */
package com.brileto.jc.mvp.home;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.StudentWorkInfo;

public class StudentWorkTikTokPresenter extends BasePresenter<StudentWorkTikTokCovenant.View,StudentWorkTikTokCovenant.Stores> implements StudentWorkTikTokCovenant.Presenter {

    /**
     * The view is handed to attachView here, before any request method can run; both callbacks
     * later report back through mvpView.
     */
    public StudentWorkTikTokPresenter(StudentWorkTikTokCovenant.View mvpView) {
            attachView(mvpView);
    }

    /**
     * Only id goes to the server. The position is not sent; it is passed back unchanged to
     * onLikeSuccess so the view knows which item the reply belongs to.
     */
    @Override
    public void like(int position,String id) {
        addSubscription(appStores.like(id),new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getResultCode() == 0) {
                    mvpView.onLikeSuccess(position);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.onLikeFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void getStudentWork(int page) {
        // The page size is fixed at 10 items per request, and the page argument is passed through
        // as given.
        addSubscription(appStores.getStudentWork(page,10),
                new ApiCallback<BaseModel<BasePage<StudentWorkInfo>>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<BasePage<StudentWorkInfo>> model) {
                        if (model.getResultCode() == 0) {
                            // A reply with code 0 still counts as a failure when data or its items
                            // are null or the list is empty. For example, a reply holding zero
                            // items reaches onGetStudentWorkFailure with
                            // Constants.PAGE_DATA_EMPTY, so the view can tell an empty page apart
                            // from a server error code.
                            if(model.getData()!=null && model.getData().getItems()!=null && model.getData().getItems().size()>0){
                                mvpView.onGetStudentWorkSuccess(model);
                            }else{
                                onFailure(Constants.PAGE_DATA_EMPTY,"暂无数据");
                            }
                        } else {
                            onFailure(model.getResultCode(), model.getResultInfo());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.onGetStudentWorkFailure(new BaseModel<>(code, msg));
                    }
                });
    }




}
