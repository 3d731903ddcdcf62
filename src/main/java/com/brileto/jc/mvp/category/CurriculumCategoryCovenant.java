/*
 * Defines the contract for a course-category screen with three server calls: the top-level
 * category list, a paged course list filtered by category ID and type, and the user's course
 * count. Each call has a success and a failure callback on View, and the presenter reads the
 * course-list filters from getCategoryId and getCategoryType. All three are Retrofit form POSTs
 * that return RxJava Observables of BaseModel.
 */
package com.brileto.jc.mvp.category;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.CategoryInfo;
import com.brileto.jc.entity.CourseInfo;
import com.brileto.jc.entity.my_course.MyCourseInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CurriculumCategoryCovenant {

    interface Stores {

        @FormUrlEncoded
        @POST("/WebAPI/course/getClass")
        Observable<BaseModel<List<CategoryInfo>>> getCategory(
                @Field("timespan") String timespan);


        /**
         * Filters by classId and type together, with pageIndex and pageSize sent as form fields;
         * the presenter fixes pageSize at 10.
         */
        @FormUrlEncoded
        @POST("/WebAPI/course/courseList")
        Observable<BaseModel<BasePage<CourseInfo>>> getCourseList(
                @Field("classId") String classId,
                   @Field("type") String type,
                @Field("pageIndex") int page,
                @Field("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("/WebAPI/courseV2/getMyCourseNum")
        Observable<BaseModel<MyCourseInfo>> getMyCourseNum(
                @Field("timespan") String timespan);
    }

    interface View extends BaseView {
        void onGetCategorySuccess(BaseModel<List<CategoryInfo>> categoryInfoBaseModel);

        void onGetCategoryFailure(BaseModel<Object> objectBaseModel);

        void onGetCourseListSuccess(BaseModel<BasePage<CourseInfo>> courseInfoBasePageModel);

        void onGetCourseListFailure(BaseModel<Object> objectBaseModel);
        void onGetMyCourseNumSuccess(BaseModel<MyCourseInfo> myCourseInfoBaseModel);

        void onGetMyCourseNumFailure(BaseModel<Object> objectBaseModel);
        /**
         * Supplies the classId filter that getCourseList sends.
         */
        String getCategoryId();

        String getCategoryType();
    }

    interface Presenter {

        void getCategory();

        void getMyCourseNum();

        void getCourseList(int page);
    }
}
