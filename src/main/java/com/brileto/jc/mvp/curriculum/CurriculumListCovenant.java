/*
 * Declares the contracts for a paged course list filtered by class and type. Stores sends classId,
 * type, pageIndex and pageSize as form fields, and Presenter asks for a page by index. View
 * provides the class id and type and receives either the page or a failure. Both filter values are
 * strings read from the view when each request is made.
 */
package com.brileto.jc.mvp.curriculum;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.CourseInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CurriculumListCovenant {

    interface Stores {
        //课程列表
        @FormUrlEncoded
        @POST("/WebAPI/course/courseList")
        Observable<BaseModel<BasePage<CourseInfo>>>getList(
                @Field("classId")String classId,
                @Field("type")String type,
                @Field("pageIndex")int pageIndex,
                @Field("pageSize")int pageSize
        );

    }

    interface Presenter {
        //课程列表
        void getList(int pageIndex);
    }

    interface View extends BaseView {
        //获取班级id
        String getClassId();
        //获取课程节类型
        String getType();
        //课程列表
        void onGetListSuccess(BaseModel<BasePage<CourseInfo>> listBaseModel);
        void onGetListFailure(BaseModel<Object> model);
    }
}
