/*
 * Contract for a personal page that loads student details and check-in status and performs a
 * check-in. Each of the three actions has its own pair of success and failure callbacks on the
 * view. Each also maps to one form-encoded POST in the store.
 */
package com.brileto.jc.mvp.mine;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.SignedInfo;
import com.brileto.jc.entity.StudentInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MineCovenant {

    interface View extends BaseView {

        void onGetStudentInfoSuccess(BaseModel<StudentInfo> baseModel);//获取学生信息成功

        void onGetStudentInfoFailure(BaseModel<Object> baseModel);//获取学生信息失败

        void onGetSignedInfoSuccess(BaseModel<SignedInfo> baseModel);//获取签到信息成功

        void onGetSignedInfoFailure(BaseModel<Object> baseModel);//获取签到信息失败

        /**
         * Check-in returns the same SignedInfo type as the status query, so both success callbacks
         * hand the view the same kind of record.
         */
        void onDoSignedSuccess(BaseModel<SignedInfo> baseModel);//签到成功

        void onDoSignedFailure(BaseModel<Object> baseModel);//签到失败
    }

    interface Presenter {

        void getStudentInfo();//获取学生信息

        void getSignedInfo();//获取签到信息

        void doSigned();//签到
    }

    /**
     * Every request here posts a single timespan field and nothing else.
     */
    interface Stores {

        /**
         * 获取学生信息
         *
         * @param timespan 时间戳
         * @return
         */
        @FormUrlEncoded
        @POST("/WebAPI/user/studentInfo")
        Observable<BaseModel<StudentInfo>> getStudentInfo(@Field("timespan") String timespan);

        /**
         * 获取签到信息
         *
         * @param timespan 时间戳
         * @return
         */
        @FormUrlEncoded
        @POST("/WebAPI/user/signInfo")
        Observable<BaseModel<SignedInfo>> getSignedInfo(@Field("timespan") String timespan);

        /**
         * 签到
         *
         * @param timespan 时间戳
         * @return
         */
        @FormUrlEncoded
        @POST("/WebAPI/user/studentSign")
        Observable<BaseModel<SignedInfo>> doSigned(@Field("timespan") String timespan);
    }
}
