/*
 * Defines the contract for joining an offline course. The view supplies the course, time and team
 * ids and receives the term list, the team list and the join result. The stores declare one
 * form-encoded POST for each of the three presenter operations.
 */
package com.brileto.jc.mvp.curriculum;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.JoinTeamInfo;
import com.brileto.jc.entity.JoinTimeInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OffLineCourseJoinCovenant {
    interface View extends BaseView {
        String getCourseID();
        String getTimeID();
        String getTeamID();

        void onGetJoinTimeFailure(BaseModel<Object> model);
        void onGetJoinTimeSuccess(BaseModel<List<JoinTimeInfo>> model);

        void onGetJoinTeamFailure(BaseModel<Object> model);
        void onGetJoinTeamSuccess(BaseModel<List<JoinTeamInfo>> model);

        void onJoinCourseFailure(BaseModel<Object> model);
        void onJoinCourseSuccess(BaseModel<Object> model);
    }


    interface Presenter {
        void getJoinTime();
        void getJoinTeam();
        void joinCourse();

    }

    interface Stores {
        @FormUrlEncoded
        @POST("/WebAPI/course/termSource")
        Observable<BaseModel<List<JoinTimeInfo>>> getJoinTime(@Field("CourseID")String id);

        /**
         * Teams are requested by TermID, not by course id, so this call needs a term id such as
         * one from the getJoinTime results.
         */
        @FormUrlEncoded
        @POST("/WebAPI/course/teamSource")
        Observable<BaseModel<List<JoinTeamInfo>>> getJoinTeam(@Field("TermID")String id);

        /**
         * joinCourse posts the view's time id under the TermID field, along with the course and
         * team ids.
         */
        @FormUrlEncoded
        @POST("/WebAPI/course/offlineCourseJoin")
        Observable<BaseModel<Object>> joinCourse(@Field("CourseID")String id,@Field("TermID")String timeId,@Field("TeamID")String teamId);
    }
}
