/*
 * Defines the contract for the homework submission screen. The view supplies the work id, text,
 * chosen images and video, and receives load and submit results. The presenter exposes loading and
 * submitting, and the stores map each call to a form-encoded POST whose fields are named by the
 * Field annotations.
 */
package com.brileto.jc.mvp.curriculum;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.CustomMediaInfo;
import com.brileto.jc.entity.OSSSign;
import com.brileto.jc.entity.WorkInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CurriculumWorkSubmitCovenant {
    interface View extends BaseView {
        String getWorkId();
        String getWorkContent();
        /**
         * The presenter uploads the entries flagged local and then overwrites each one's url with
         * "/" plus its stored object key, so these objects are changed in place.
         */
        List<CustomMediaInfo> getWorkImageFiles();
        CustomMediaInfo getWorkVideoFile();
        WorkInfo getWorkInfo();


        void onGetInfoFailure(BaseModel<Object> model);
        void onGetInfoSuccess(BaseModel<WorkInfo> model);

        void onSubmitFailure(BaseModel<Object> model);
        void onSubmitSuccess(BaseModel<Object> model);

    }


    interface Presenter {
        void getWorkInfo();
        void submit();

    }

    interface Stores {
        @FormUrlEncoded
        @POST("/WebAPI/course/workDetail")
        Observable<BaseModel<WorkInfo>> getWorkInfo(@Field("WorkID")String id);

        /**
         * Images carries a JSON array string of image urls and VedioSrc carries one url or an
         * empty string, both built by the presenter just before this call.
         */
        @FormUrlEncoded
        @POST("/WebAPI/course/workSubmit")
        Observable<BaseModel<Object>> submit(@Field("CourseID")String courseId,@Field("ChapterID")String chapterId,@Field("WorkID")String workId,@Field("Images")String images,@Field("VedioSrc")String vedio,@Field("Content")String content);

        @FormUrlEncoded
        @POST("/WebAPI/course/workSubmit")
        Observable<BaseModel<OSSSign>> getOSSSign(@Field("time") String time);
    }
}
