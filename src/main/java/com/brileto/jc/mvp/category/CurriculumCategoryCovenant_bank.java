/*
 * Defines a variant category contract that adds recommended courses and a handle list built from
 * categories. Unlike the other contracts, its View has a failure callback only for categories, and
 * its course-count call is a plain POST with no form fields.
 */
package com.brileto.jc.mvp.category;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.CategoryHandleInfo;
import com.brileto.jc.entity.CategoryInfo;
import com.brileto.jc.entity.classic_course.ClassicCourseInfo1;
import com.brileto.jc.entity.my_course.MyCourseInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CurriculumCategoryCovenant_bank {

    interface Stores {

        @FormUrlEncoded
        @POST("/WebAPI/course/getClass")
        Observable<BaseModel<List<CategoryInfo>>> getCategory(
                @Field("timespan") String timespan);

        /**
         * The recommendation kind is sent as the capitalized Type form field.
         */
        @FormUrlEncoded
        @POST("/WebAPI/courseV2/getRecommendCourse")
        Observable<BaseModel<List<ClassicCourseInfo1>>> getClassicCourse(
                @Field("Type") int type);

        /**
         * Takes no parameters, so unlike the other Stores calls it carries no form-encoding
         * annotation.
         */
        @POST("/WebAPI/courseV2/getMyCourseNum")
        Observable<BaseModel<MyCourseInfo>> getMyCourseNum();


    }

    interface View extends BaseView {
        void onGetCategorySuccess(BaseModel<List<CategoryInfo>> categoryInfoBaseModel);

        void onGetCategoryFailure(BaseModel<Object> objectBaseModel);

        /**
         * Receives handle entries that the presenter builds locally from a category list that is
         * already loaded; no request is made for them.
         */
        void onGetCategoryHandle(List<CategoryHandleInfo> categoryHandleInfoList);

        void onGetClassicCourseWorkSuccess(BaseModel<List<ClassicCourseInfo1>> classicCourseInfoList);

        void onGetMyCourseNum(BaseModel<MyCourseInfo> myCourseInfoBaseModel);
    }

    interface Presenter {

        void getCategory();

        void getClassicCourse(int type);

        void getMyCourseNum();

        void getCategoryHandle(List<CategoryInfo> categoryInfoList);


    }
}
