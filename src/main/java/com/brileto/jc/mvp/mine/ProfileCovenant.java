/*
 * Contract for editing a student profile. The view gets success and failure callbacks for loading
 * school, grade and class choices and for six kinds of field update, and the presenter exposes the
 * matching actions. The choice lists are chained by id: grades are fetched for a school id and
 * classes for a grade id. The store declares one shared update request plus the three list
 * requests.
 */
package com.brileto.jc.mvp.mine;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.ClassesInfo;
import com.brileto.jc.entity.GradeInfo;
import com.brileto.jc.entity.SchoolInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProfileCovenant {

    interface View extends BaseView {

        void onGetSchoolDataSuccess(BaseModel<List<SchoolInfo>> baseModel);//获取学校成功

        void onGetSchoolDataFailure(BaseModel<Object> baseModel);//获取学校失败

        void onGetGradeDataSuccess(BaseModel<List<GradeInfo>> baseModel);//获取年级成功

        void onGetGradeDataFailure(BaseModel<Object> baseModel);//获取年级失败

        void onGetClassesDataSuccess(BaseModel<List<ClassesInfo>> baseModel);//获取班级成功

        void onGetClassesDataFailure(BaseModel<Object> baseModel);//获取班级失败

        void onUpdateNameSuccess(BaseModel<Object> baseModel);//修改姓名成功

        void onUpdateNameFailure(BaseModel<Object> baseModel);//修改姓名失败

        void onUpdateAddressSuccess(BaseModel<Object> baseModel);//修改居住地成功

        void onUpdateAddressFailure(BaseModel<Object> baseModel);//修改居住地失败

        void onUpdateAvatarSuccess(BaseModel<Object> baseModel);//修改头像成功

        void onUpdateAvatarFailure(BaseModel<Object> baseModel);//修改头像失败

        /**
         * Every update callback, success or failure, takes BaseModel<Object>, so no update result
         * is typed to the field that changed.
         */
        void onUpdateSchoolSuccess(BaseModel<Object> baseModel);//修改学校

        void onUpdateSchoolFailure(BaseModel<Object> baseModel);//修改学校失败

        void onUpdateGradeSuccess(BaseModel<Object> baseModel);//修改年级

        void onUpdateGradeFailure(BaseModel<Object> baseModel);//修改年级失败

        void onUpdateClassesSuccess(BaseModel<Object> baseModel);//修改班级

        void onUpdateClassesFailure(BaseModel<Object> baseModel);//修改班级失败
    }

    interface Presenter {

        void getSchoolData();//获取学校

        void getGradeData(String schoolId);//获取年级

        void getClassesData(String gradeId);//获取班级

        void updateName(String name);//修改姓名

        void updateAddress(String address);//修改居住地

        /**
         * The avatar is passed as a String rather than as file data.
         */
        void updateAvatar(String file);//修改头像

        void updateSchool(String school);//修改学校

        void updateGrade(String grade);//修改年级

        void updateClasses(String classes);//修改班级
    }

    /**
     * updateInfo is the store's only write request, posting an integer Type and a string Str. The
     * store has no separate call for each field.
     */
    interface Stores {

        /**
         * 修改
         *
         * @param type
         * @param str
         * @return
         */
        @FormUrlEncoded
        @POST("/WebAPI/user/updateStudent")
        Observable<BaseModel<Object>> updateInfo(@Field("Type") int type, @Field("Str") String str);

        /**
         * 获取学校
         *
         * @param timespan 时间戳
         * @return
         */
        @FormUrlEncoded
        @POST("/WebAPI/user/schoolSource")
        Observable<BaseModel<List<SchoolInfo>>> getSchoolData(@Field("timespan") String timespan);

        /**
         * 获取年级
         *
         * @param schoolId 学校Id
         * @return
         */
        @FormUrlEncoded
        @POST("/WebAPI/user/gradeSource")
        Observable<BaseModel<List<GradeInfo>>> getGradeData(@Field("SchoolID") String schoolId);

        /**
         * 获取班级
         *
         * @param gradeId 年级Id
         * @return
         */
        @FormUrlEncoded
        @POST("/WebAPI/user/classSource")
        Observable<BaseModel<List<ClassesInfo>>> getClassesData(@Field("GradeID") String gradeId);
    }
}
