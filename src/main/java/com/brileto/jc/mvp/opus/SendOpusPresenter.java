/*
 * Publishes an opus in two steps. After checking the view's title and local video path, it uploads
 * the file to OSS inside an Observable, then posts the title and the resulting object path to the
 * publish endpoint. save runs only from the upload's success callback, which keeps the two
 * requests in order. Each failure path, and the server success path, hides the loading indicator
 * shown before the upload.
 */
package com.brileto.jc.mvp.opus;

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
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.utils.AliossUtil;
import com.brileto.jc.utils.Md5Util;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SendOpusPresenter extends BasePresenter<SendOpusCovenant.View, SendOpusCovenant.Stores>
        implements SendOpusCovenant.Presenter {

    public SendOpusPresenter(SendOpusCovenant.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void submit() {
        //作品名称
        if (StringUtils.isTrimEmpty(mvpView.getOpusTitle())) {
            mvpView.showToast("请输入作品名称");
            return;
        }

        //作品视频
        String videoFile = mvpView.getVideoFile();
        if (StringUtils.isTrimEmpty(videoFile)) {
            mvpView.showToast("请上传作品视频");
            return;
        }
        mvpView.showLoading("正在保存");

        // Observable.create turns the blocking upload into an emission or an error that is
        // delivered to the ApiCallback below.
        addSubscription(Observable.create(emitter -> {
            try {
                OSS client = AliossUtil.createOssClient();
                // A one-element array lets the anonymous callback write the result, because
                // captured locals must be effectively final.
                final String[] videoUrl = {""};

                if (!StringUtils.isTrimEmpty(videoFile)) {
                    String md5Name = Md5Util.md5(videoFile);
                    Date videoNowTime = TimeUtils.getNowDate();
                    // The key is made from the upload day, the MD5 of the local path and the epoch
                    // millis, e.g. Video/<yyyyMMdd>/<md5><millis>.mp4, so repeated uploads of one
                    // path differ by timestamp.
                    String videoPath = String.format("Video/%s/%s%s.mp4",
                            TimeUtils.date2String(videoNowTime, new SimpleDateFormat("yyyyMMdd")),
                            md5Name, videoNowTime.getTime() + "");
                    PutObjectRequest put = new PutObjectRequest("example-bucket", videoPath, videoFile);
                    OSSAsyncTask task = client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            LogUtils.e("video---onSuccess", request.getObjectKey());
                            LogUtils.e("video---onSuccess1", result.getServerCallbackReturnBody());
                            // Stores the key with a leading slash, e.g. Video/<day>/<name>.mp4
                            // becomes /Video/<day>/<name>.mp4, which save later sends as VedioSrc.
                            videoUrl[0] = "/" + request.getObjectKey();
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            LogUtils.e("video---onFailure", request.getObjectKey());
                            if (emitter != null && !emitter.isDisposed()) {
                                emitter.onError(new Throwable("视频上传失败"));
                            }
                        }
                    });
                    task.waitUntilFinished(); // 阻塞直到视频上传结束
                    task.cancel();
                } else {
                    emitter.onError(new Throwable("请上传作品视频"));
                }

                // Runs after the wait above, so videoUrl[0] holds whatever the upload callback
                // wrote by then.
                emitter.onNext(new BaseModel(0, "文件上传完成", videoUrl[0]));
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            }
        }), new ApiCallback<BaseModel<String>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<String> model) {
                String videoUrl = model.getData();
                save(videoUrl);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Hides the loading shown in submit before reporting, because save does not run on
                // this path.
                mvpView.hide();
                BaseModel<Object> errorModel = new BaseModel<>(errorCode, msg);
                mvpView.onSubmitFailure(errorModel);
            }
        });
    }

    private void save(String videoUrl) {

        // Re-reads the title from the view here rather than reusing the validated value, so the
        // title present when the upload finishes is what gets published.
        addSubscription(appStores.submit(mvpView.getOpusTitle(), videoUrl), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                // A nonzero result code is routed into this callback's own onFailure, so hiding
                // the indicator and reporting the error happen in one place.
                if (model.getResultCode() == 0) {
                    mvpView.hide();
                    mvpView.onSubmitSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.hide();
                BaseModel<Object> errorModel = new BaseModel<>(errorCode, msg);
                mvpView.onSubmitFailure(errorModel);
            }
        });
    }

}
