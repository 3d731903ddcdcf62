/*
 * Defines the contract for a student's self-evaluation of an offline course. The view supplies the
 * course id, team id and four evaluation values, and one form-encoded POST sends them all.
 */
package com.brileto.jc.mvp.curriculum;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OffLineCourseAppraiseCovenant {
    interface View extends BaseView {
        String getCourseID();
        String getTeamID();
        String getOwnEval1();
        String getOwnEval2();
        String getOwnEval3();
        String getOwnEval4();


        void onSelfAppraiseFailure(BaseModel<Object> model);
        void onSelfAppraiseSuccess(BaseModel<Object> model);

    }

    interface Presenter {
        void selfAppraise();

    }

    /**
     * The four OwnEval values are posted exactly as the view returns them. The presenter checks
     * only the course and team ids.
     */
    interface Stores {
        @FormUrlEncoded
        @POST("/WebAPI/course/offlineCourseOwnEval")
        Observable<BaseModel<Object>> selfAppraise(@Field("CourseID")String id,@Field("TeamID")String teamId,@Field("OwnEval1")String eval1,@Field("OwnEval2")String eval2,@Field("OwnEval3")String eval3,@Field("OwnEval4")String eval4);
    }
}
