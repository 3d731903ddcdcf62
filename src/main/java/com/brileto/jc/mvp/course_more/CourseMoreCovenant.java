/*
 * Declares the contract for a recommended course list filtered by type. The Presenter reads the
 * type from the View, Stores posts it as the Type field, and the View receives a plain List
 * instead of a page.
 */
package com.brileto.jc.mvp.course_more;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.course_more.CourseMoreInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @describe：推荐课程更多
 */
public interface CourseMoreCovenant {

    interface View extends BaseView {

        void CourseMoreSuccess(BaseModel<List<CourseMoreInfo>> result);
        void CourseMoreFailure(BaseModel<Object> result);
        String getType();
    }
    interface Presenter {
        void getList();
    }
    interface Stores {
        @FormUrlEncoded
        @POST("/WebAPI/courseV2/getRecommendCourse")
        Observable<BaseModel<List<CourseMoreInfo>>> getList(@Field("Type") String type);
    }

}
