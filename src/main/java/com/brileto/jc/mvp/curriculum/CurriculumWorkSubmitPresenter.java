/*
 * Loads one homework's details and submits the student's answer in two stages. submit checks the
 * input, uploads every local image and then the local video to object storage inside one
 * Observable, and rewrites each uploaded media url to its object key. Once that Observable emits,
 * save posts the course, chapter and work ids, together with the JSON image list, video url and
 * text. The loading indicator shown at the start is hidden on each ending path.
 */
package com.brileto.jc.mvp.curriculum;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.CustomMediaInfo;
import com.brileto.jc.entity.WorkInfo;
import com.brileto.jc.utils.AliossUtil;
import com.brileto.jc.utils.Md5Util;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CurriculumWorkSubmitPresenter extends BasePresenter<CurriculumWorkSubmitCovenant.View, CurriculumWorkSubmitCovenant.Stores> implements CurriculumWorkSubmitCovenant.Presenter {
    public CurriculumWorkSubmitPresenter(CurriculumWorkSubmitCovenant.View view){
        attachView(view);
    }

    @Override
    public void getWorkInfo() {
        addSubscription(appStores.getWorkInfo(mvpView.getWorkId()), new ApiCallback<BaseModel<WorkInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<WorkInfo> model) {
                // A 0 code with null data becomes PAGE_DATA_EMPTY, and a non-zero code keeps the
                // server's code and message, so the view gets exactly one callback.
                if (model.getResultCode() == 0) {
                    if (model.getData() != null)
                        mvpView.onGetInfoSuccess(model);
                    else
                        onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                } else
                    onFailure(model.getResultCode(), model.getResultInfo());
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.onGetInfoFailure(new BaseModel<>(code, message));
            }
        });
    }

    @Override
    public void submit() {
        // Text is required, and at least one image or a video is required. Each failed check only
        // shows a toast and returns before the loading indicator appears, so nothing needs hiding.
        if (StringUtils.isTrimEmpty(mvpView.getWorkContent())) {
            mvpView.showToast("请输入作业内容");
            return;
        }
        List<CustomMediaInfo> iamgeMediaList = mvpView.getWorkImageFiles();
        CustomMediaInfo videoMedia = mvpView.getWorkVideoFile();
        if ((iamgeMediaList == null || iamgeMediaList.size() <= 0) && videoMedia == null) {
            mvpView.showToast("请选择作业图片或视频");
            return;
        }
        mvpView.showLoading("正在保存");
        // Upload local files to OSS first; each uploaded media's url is replaced by its object key
        addSubscription( Observable.create((ObservableOnSubscribe<BaseModel<Object>>) (emitter) -> {
            try {
                // One client serves all uploads in this run, and an exception anywhere here,
                // including creating it, goes to emitter.onError through the catch.
                OSS oss = AliossUtil.createOssClient();
                if (iamgeMediaList != null && iamgeMediaList.size() > 0) {
                    for (CustomMediaInfo info : iamgeMediaList) {
                        // Entries that are not local keep their current url and are sent as they
                        // are.
                        if (info.isLocal()) {
                            String tmpUrl = Md5Util.md5(info.getUrl());
                            Date nowDate = TimeUtils.getNowDate();
                            long longTime = nowDate.getTime();
                            // The key takes the form Image/<yyyyMMdd of now>/<md5 of the local
                            // path><epoch millis>.jpg. Because the hash and the millis are joined
                            // with no separator, the same file picked twice gets different keys.
                            String objectKey = String.format("Image/%s/%s%s.jpg", TimeUtils.date2String(nowDate,
                                    new SimpleDateFormat("yyyyMMdd")), tmpUrl, "" + longTime);

                            OSSAsyncTask<PutObjectResult> task = oss.asyncPutObject(new PutObjectRequest("ldzljapp", objectKey, info.getUrl()), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    LogUtils.e("image---onSuccess", request.getObjectKey());
                                    // The key gains a leading "/" here, and this rewritten url is
                                    // what onSuccess later puts into the image JSON.
                                    info.setUrl("/" + request.getObjectKey());
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    LogUtils.e("image---onFailure", request.getObjectKey());
                                    // onError terminates the emitter, so the onNext after the loop
                                    // is dropped by RxJava and the failure is what reaches the
                                    // callback.
                                    if (emitter != null && !emitter.isDisposed()) {
                                        emitter.onError(new Throwable("文件上传失败"));
                                    }
                                }
                            });
                            // Blocking until this upload ends keeps uploads sequential and ensures
                            // every url rewrite has been attempted before the completion onNext.
                            task.waitUntilFinished();
                            task.cancel();
                        }
                    }
                }
                // The video goes through the same key scheme under Video/ with a .mp4 suffix, and
                // a non-local video keeps its url.
                if (videoMedia != null && videoMedia.isLocal()) {
                    String tmpUrl = Md5Util.md5(videoMedia.getUrl());
                    Date nowDate = TimeUtils.getNowDate();
                    long longTime = nowDate.getTime();
                    String objectKey = String.format("Video/%s/%s%s.mp4", TimeUtils.date2String(nowDate,
                            new SimpleDateFormat("yyyyMMdd")), tmpUrl, "" + longTime);

                    OSSAsyncTask<PutObjectResult> task = oss.asyncPutObject(new PutObjectRequest("ldzljapp", objectKey, videoMedia.getUrl()), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            LogUtils.e("video---onSuccess", request.getObjectKey());
                            LogUtils.e("video---onSuccess1", result.getServerCallbackReturnBody());
                            videoMedia.setUrl("/" + request.getObjectKey());
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            LogUtils.e("video---onFailure", request.getObjectKey());
                            if (emitter != null && !emitter.isDisposed()) {
                                emitter.onError(new Throwable("视频上传失败"));
                            }
                        }
                    });
                    task.waitUntilFinished();
                    task.cancel();
                }
                // The emitted model is only a signal that uploads are done. Its content is not
                // read by the subscriber.
                BaseModel<Object> baseModel = new BaseModel<>(0, "文件上传完成");
                emitter.onNext(baseModel);
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            }
        }), new ApiCallback<BaseModel<Object>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // A missing video is sent as an empty string. Otherwise the url is either the
                // rewritten object key or the existing remote url.
                String videoUrl = videoMedia !=null?videoMedia.getUrl() : "";

                List<String> imageUrlList = new ArrayList<>();
                if (iamgeMediaList != null && iamgeMediaList.size() > 0) {
                    for (int i = 0; i < iamgeMediaList.size(); i++) {
                        imageUrlList.add(iamgeMediaList.get(i).getUrl());
                    }
                }
                // Gson turns the list into a JSON array string, for example
                // ["/Image/d/a.jpg","/Image/d/b.jpg"], and no images gives "[]".
                String imageUrl =   new Gson().toJson(imageUrlList);
                save(imageUrl, videoUrl);
            }

            @Override
            public void onFailure(int code, String message) {
                // Upload failures end here, hiding the loading indicator that submit showed, and
                // save is never called.
                mvpView.hide();
                mvpView.onSubmitFailure(new BaseModel<>(code, message));
            }
        });
    }
    /**
     * All three ids are read from the view's WorkInfo, so getWorkInfo must have delivered its data
     * before a submit reaches this point.
     */
    private void save(String imageUrl, String videoUrl) {
        addSubscription(appStores.submit(mvpView.getWorkInfo().getCourseID(), mvpView.getWorkInfo().getChapterID(), mvpView.getWorkInfo().getWorkID(), imageUrl, videoUrl, mvpView.getWorkContent()), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Only code 0 counts as success. Any other code is turned into onFailure, so the
                // loading indicator is hidden exactly once on either path.
                if (model.getResultCode() == 0) {
                    mvpView.hide();
                    mvpView.onSubmitSuccess(model);
                } else
                    onFailure(model.getResultCode(), model.getResultInfo());
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.hide();
                mvpView.onSubmitFailure(new BaseModel<>(code, message));
            }
        });
    }


}
