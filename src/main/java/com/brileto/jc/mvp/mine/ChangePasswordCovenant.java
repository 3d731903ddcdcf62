/*
 * Contract for changing a password. The view supplies three text entries and receives the save
 * result, the presenter exposes one save action, and the store declares the request.
 */
package com.brileto.jc.mvp.mine;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChangePasswordCovenant {

    interface View extends BaseView {

        String getOldPassword();//原密码

        String getNewPassword();//新密码

        String getAgainPassword();//再次输入新密码

        void onSaveSuccess(BaseModel<Object> baseModel);//保存成功

        void onSaveFailure(BaseModel<Object> baseModel);//保存失败
    }

    interface Presenter {

        void save();//保存
    }

    /**
     * Retrofit builds the request from these annotations. Only oldPass and newPass are sent as
     * form fields, so the repeated entry is checked on the client alone.
     */
    interface Stores {

        /**
         * 修改密码
         *
         * @param oldPass 原密码
         * @param newPass 新密码
         * @return
         */
        @FormUrlEncoded
        @POST("/WebAPI/user/updatePassWord")
        Observable<BaseModel<Object>> save(@Field("oldPass") String oldPass,
                                           @Field("newPass") String newPass);
    }
}
