/*
 * Bridges an OSS asynchronous put to the presenter's Rx emitter. On success it records the
 * uploaded object's path in a shared one-slot array, which the caller reads once the upload task
 * has finished. On failure it pushes an error into the emitter, unless the subscriber has already
 * been disposed.
 */
package com.brileto.jc.mvp.mine;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.ObservableEmitter;

class AvatarUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    final ProfilePresenter presenter;
    /**
     * Single-element array owned by the caller; slot 0 receives "/" plus the object key, so the
     * waiting code can read it after the task ends.
     */
    final String[] resultUrl;
    final ObservableEmitter emitter;

    AvatarUploadCallback(ProfilePresenter presenter, String[] resultUrl, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.resultUrl = resultUrl;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
        LogUtils.e("Image---onSuccess", putObjectRequest.getObjectKey());
        LogUtils.e("Image---onSuccess1", putObjectResult.getServerCallbackReturnBody());
        resultUrl[0] = "/" + putObjectRequest.getObjectKey();
    }

    @Override
    public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
        LogUtils.e("Image---onFailure", putObjectRequest.getObjectKey());
        if (emitter != null && !emitter.isDisposed())
            emitter.onError(new Throwable("头像上传失败"));
    }
}
