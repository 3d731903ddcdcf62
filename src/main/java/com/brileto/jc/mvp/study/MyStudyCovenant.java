/*
 * Contract for the user's own course list: the view supplies a state filter through getQueryState,
 * and the Stores endpoint posts that state with the page index and size as form fields, returning
 * a BasePage of CourseInfo for the success or failure callback.
 */
package com.brileto.jc.mvp.study;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.CourseInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MyStudyCovenant {
    //我的课程接口
    interface Stores {
        @FormUrlEncoded
        @POST("/WebAPI/course/myCourseList")
        Observable<BaseModel<BasePage<CourseInfo>>> getList(@Field("state") String state, @Field("pageIndex") int pageIndex,
                                                            @Field("pageSize") int pageSize);
    }

    //界面逻辑处理类
    interface View extends BaseView {
        /**
         * Sent unchanged as the state form field on every page request.
         */
        String getQueryState();

        void onGetListSuccess(BaseModel<BasePage<CourseInfo>> model);

        void onGetListFailure(BaseModel<Object> model);
    }

    //数据逻辑处理类
    interface Presenter {
        void getList(int pageIndex);
    }
}
