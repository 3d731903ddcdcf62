/*
 * Declares the contract for loading two course lists. The View has a success and a failure
 * callback for each list, and the Presenter starts each load. Stores describes one form-encoded
 * POST that both loads share, told apart by the type field.
 */
package com.brileto.jc.mvp.classic_course;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.classic_course.ClassicCourseContentInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @describe：名师讲堂（在线 离线）
 */
public interface ClassicCourseCovenant {

    /**
     * Separate callbacks for each list let a screen that shows both lists tell which request
     * answered.
     */
    interface View extends BaseView {

        void onGetClassicOfflineCourseListSuccess(BaseModel<BasePage<ClassicCourseContentInfo>> result);

        void onGetClassicOfflineCourseListFailure(BaseModel<Object> result);

        void onGetClassicOnlineCourseListSuccess(BaseModel<BasePage<ClassicCourseContentInfo>> result);

        void onGetClassicOnlineCourseListFailure(BaseModel<Object> result);
    }

    interface Presenter {


        void getClassicOfflineCourseList();

        void getClassicOnlineCourseList();

    }

    interface Stores {
        @FormUrlEncoded
        @POST("/WebAPI/course/courseList")
        Observable<BaseModel<BasePage<ClassicCourseContentInfo>>> getClassicCourseList(@Field("isFine") String isFine,
                                                                              @Field("type") String type);
    }

}
