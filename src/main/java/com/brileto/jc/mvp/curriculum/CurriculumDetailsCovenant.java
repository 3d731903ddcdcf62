/*
 * Declares the contracts for a chapter detail screen. Stores holds a chapter detail request and a
 * watch-time sync request, and Presenter has the two matching actions. View supplies the course id
 * and receives the detail results. Time sync has no View callback, so its outcome never reaches
 * the view.
 */
package com.brileto.jc.mvp.curriculum;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.CurriculumDetailsInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CurriculumDetailsCovenant {

    interface Stores {
        //课节详情
        @FormUrlEncoded
        @POST("/WebAPI/course/courseChapterDetail")
        Observable<BaseModel<CurriculumDetailsInfo>>getEchapterInfo(
                @Field("PID")String echapterId
        );
        //课程时长同步
        @FormUrlEncoded
        @POST("/WebAPI/course/timeSync")
        Observable<BaseModel<Object>>timeSync(
                @Field("CoursePID")String curriculumId,
                @Field("ChapterID")String echapterId,
                @Field("EndTime")long endTime,
                @Field("LookTime")long lookTime
        );
    }

    /**
     * getEchapterInfo takes no argument because its presenter reads the id from
     * View.getCurriculumId.
     */
    interface Presenter {
        //课节详情
        void getEchapterInfo();
        //课程时长同步
        void timeSync(String echapterId, long endTime,long lookTime);
    }

    interface View extends BaseView {
        //获取课程id
        String getCurriculumId();
        //课节详情
        void onGetEchapterInfoSuccess(BaseModel<CurriculumDetailsInfo> stringBaseModel);
        void onGetEchapterInfoFailure(BaseModel<Object> model);
    }
}
