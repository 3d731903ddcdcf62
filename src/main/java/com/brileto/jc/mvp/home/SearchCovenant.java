/*
 * Declares the contract for course search. The view supplies the search key and receives course
 * pages, failures and hot keywords. The service offers a paged course list by key and a
 * hot-keyword list.
 */
package com.brileto.jc.mvp.home;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.CourseInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 功  能：搜索
 */

public interface SearchCovenant {

    interface View extends BaseView {
        //获取列表成功
        void onGetListSuccess(BaseModel<BasePage<CourseInfo>> model);
        //获取列表失败
        void onGetListFailure(BaseModel<Object> model);
        //获取热门关键字
        void onGetHotKeyword(BaseModel<List<String>> model);



        /**
         * Read on every getList call; a blank value stops the presenter from sending anything.
         */
        String getKey();
    }


    interface Stores {
        //课程列表
        @FormUrlEncoded
        @POST("/WebAPI/course/courseList")
        Observable<BaseModel<BasePage<CourseInfo>>> getList(@Field("key") String key, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

        //热门关键字
        @POST("/WebAPI/courseV2/hotKeywrod")
        Observable<BaseModel<List<String>>> getHotKeyWord();
    }


    interface Presenter {
        //获取列表
        void getList(int pageIndex);
        //获取热门搜索
        void getHotWordKey();
    }
}
