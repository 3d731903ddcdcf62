/*
 * Groups the contract for a child-category screen. Stores declares two Retrofit form POST calls
 * that return RxJava Observables of BaseModel. View has a success and a failure callback for each
 * call, and Presenter exposes the two actions that trigger them. The presenter reads the request
 * IDs from the View getters, so the view must be able to supply them before a call starts.
 */
package com.brileto.jc.mvp.category;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.CategoryInfo;
import com.brileto.jc.entity.CourseInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CategoryChildCovenant {

    interface Stores {

        @FormUrlEncoded
        @POST("/WebAPI/course/getChildClass")
        Observable<BaseModel<List<CategoryInfo>>> getChildCategoryList(
                @Field("PID") String categoryId);


        /**
         * Pages are requested by index and size as form fields, and the presenter always passes a
         * size of 10.
         */
        @FormUrlEncoded
        @POST("/WebAPI/course/courseList")
        Observable<BaseModel<BasePage<CourseInfo>>> getList(@Field("classId") String classId,
                                                            @Field("pageIndex") int page,
                                                            @Field("pageSize") int pageSize);
    }

    interface View extends BaseView {
        void onGetChildCategorySuccess(BaseModel<List<CategoryInfo>> categoryInfoBaseModel);

        void onGetChildCategoryFailure(BaseModel<Object> objectBaseModel);

        void onGetListSuccess(BaseModel<BasePage<CourseInfo>> courseInfoBasePageModel);

        void onGetListFailure(BaseModel<Object> objectBaseModel);

        String getClassId();

        String getCategoryId();
    }

    interface Presenter {

        void getChildCategory();

        void getList(int page);
    }
}
