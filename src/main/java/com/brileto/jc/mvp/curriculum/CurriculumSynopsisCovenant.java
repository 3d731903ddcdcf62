/*
 * Declares the contracts for an online course detail screen. Stores holds course detail, collect
 * and join requests, each sending the course id as the PID form field. Presenter has the three
 * matching actions. View supplies the course id and receives a success or failure callback for
 * each action, with failures delivered as a BaseModel<Object> built from a code and a message.
 */
package com.brileto.jc.mvp.curriculum;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.CourseInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CurriculumSynopsisCovenant {

    interface Stores {
        //获取课程信息
        @FormUrlEncoded
        @POST("/WebAPI/course/courseDetail")
        Observable<BaseModel<CourseInfo>>getCurriculumInfo(
                @Field("PID")String curriculumId
        );
        //课程收藏
        @FormUrlEncoded
        @POST("/WebAPI/course/courseCollect")
        Observable<BaseModel<Integer>>curriculumCollect(
                @Field("PID")String courseId
        );
        //加入学习
        @FormUrlEncoded
        @POST("/WebAPI/course/courseJoin")
        Observable<BaseModel<Object>>curriculumJoin(
                @Field("PID")String courseId
        );

    }

    /**
     * Each action takes its course id from View.getCurriculumId. The type passed to
     * curriculumCollect is not sent; it is echoed back to the view on success.
     */
    interface Presenter {
        //课程详情
        void getCurriculumInfo();
        //收藏课程
        void curriculumCollect(int type);
        //加入学习
        void curriculumJoin();

    }

    interface View extends BaseView {
        //获取课程id
        String getCurriculumId();
        //课程详情
        void onGetCurriculumInfoSuccess(BaseModel<CourseInfo> model);
        void onGetCurriculumInfoFailure(BaseModel<Object> model);
        //收藏或取消收藏
        void onCurriculumCollectSuccess(BaseModel<Integer> stringBaseModel);
        void onCurriculumCollectFailure(BaseModel<Object> model);
        //加入学习
        void onCurriculumJoinSuccess(BaseModel<Object> model);
        void onCurriculumJoinFailure(BaseModel<Object> model);

    }
}
