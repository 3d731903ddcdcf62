/*
 * Defines the contract for loading the child categories of one parent. Stores posts the parent ID
 * as the PID form field, View receives the list or a failure and supplies that ID through
 * getCategoryId, and Presenter exposes the single call.
 */
package com.brileto.jc.mvp.category;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.CategoryInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CategoryListCovenant {

    interface Stores {

        @FormUrlEncoded
        @POST("/WebAPI/course/getChildClass")
        Observable<BaseModel<List<CategoryInfo>>> getChildCategoryList(
                @Field("PID") String categoryId);

    }

    interface View extends BaseView {

        void onGetChildCategoryListSuccess(
                BaseModel<List<CategoryInfo>> categoryInfoListBaseModel);

        void onGetChildCategoryListFailure(BaseModel<Object> categoryInfoListBaseModel);

        String getCategoryId();
    }

    interface Presenter {

        void getChildCategoryList();
    }

}
