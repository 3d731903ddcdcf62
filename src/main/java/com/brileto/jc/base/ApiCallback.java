/*
 * Turns RxJava observer events into onSuccess and onFailure calls for requests tied to a BaseView,
 * which is held weakly. onStart fails early when offline. onError maps the exception to an error
 * code and message. onNext either reports an expired login and opens LoginActivity, or passes the
 * result on. Each path then unregisters itself from the view and drops the reference, so later
 * events find it null and do nothing.
 */
package com.brileto.jc.base;

import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.JsonSyntaxException;
import com.brileto.jc.Constants;
import com.brileto.jc.ui.activity.LoginActivity;

import io.reactivex.observers.DefaultObserver;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class ApiCallback<M> extends DefaultObserver<M> {
    /**
     * Weak so a pending request does not keep the view alive; set to null after the first handled
     * outcome.
     */
    private WeakReference<BaseView> backView;

    public ApiCallback(BaseView v) {
        backView = new WeakReference<>(v);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        int errorCode;
        String errorMsg;
        if (e instanceof HttpException) {     //   HTTP错误
            HttpException exception = ((HttpException) e);
            int code = exception.code();
            String msg = exception.getMessage();
            Log.e("onError-code", code + "");
            //   均视为网络错误
            if (code >= 500 && code < 600) {
                errorCode = 801;
                errorMsg = "服务器异常";
            } else if (code >= 400 && code < 500) {
                errorCode = 801;
                errorMsg = "无法连接到服务器";
            } else {
                errorCode = 803;
                errorMsg = "网络不给力";
            }
        } else if (e instanceof UnknownHostException) {                          //   域名解析错误
            errorCode = 803;
            errorMsg = "网络不给力";
        } else if (e instanceof SocketTimeoutException) {                        //   连接超时
            errorCode = 804;
            errorMsg = "连接超时";
        } else if (e instanceof ConnectException) {                              //   服务器连接失败
            errorCode = 805;
            errorMsg = "连接服务器失败";
        } else if (e instanceof IllegalStateException || e instanceof JsonSyntaxException) {     //   数据解析错误
            errorCode = 806;
            errorMsg = "解析错误";
        } else if (e instanceof IOException) {                                 //   网络IO错误
            errorCode = 807;
            errorMsg = "无法连接到网络";
        } else {
            errorCode = 888;
            errorMsg = "连接失败";
        }

        // Being offline overrides whatever was mapped above, so any error while disconnected
        // reports 801.
        if (!NetworkUtils.isConnected()) {
            errorCode = 801;
            errorMsg = "无法连接到网络";
        }

        // If the view is gone or finished, the mapped error is dropped and onFailure is not
        // called.
        if (backView != null && backView.get() != null && !backView.get().isFinish()) {
            onFailure(errorCode, errorMsg);
            backView.get().removeCallBack(this);
            backView.clear();
            backView = null;
        }
    }

    @Override
    protected void onStart() {             //   在网络请求开始时，检测网络
        if (!NetworkUtils.isConnected()) {
            if (backView != null && backView.get() != null && !backView.get().isFinish()) {
                onFailure(801, "无法连接到网络");
                // Disposes the subscription so the request does not go on after the failure was
                // reported.
                cancel();
                backView.get().removeCallBack(this);
                backView.clear();
                backView = null;
            }
        }
    }

    @Override
    public void onNext(M m) {             //  解析模块中提取 Result 部分，给之后的交互传递信息
        if (backView != null && backView.get() != null && !backView.get().isFinish()) {
            // Assumes every emitted value is a BaseModel; any other type throws ClassCastException
            // here.
            int errorCode = ((BaseModel) m).getResultCode();
            if (errorCode == Constants.AUTH_FIALURE_CODE) { //登录失效
                onFailure(errorCode, "登录失效");
                // Skips the restart when LoginActivity is already on top, so repeated auth
                // failures do not stack login screens.
                if (ActivityUtils.getTopActivity() == null || !(ActivityUtils.getTopActivity() instanceof LoginActivity)) {
                    ActivityUtils.finishAllActivities();
                    ActivityUtils.startActivity(LoginActivity.class);
                }
            } else {
                onSuccess(m);
            }
            // Runs after either outcome, so the following onComplete finds backView null and does
            // nothing.
            backView.get().removeCallBack(this);
            backView.clear();
            backView = null;
        }
    }

    @Override
    public void onComplete() {
        if (backView != null && backView.get() != null && !backView.get().isFinish()) {
            backView.get().removeCallBack(this);
            backView.clear();
            backView = null;
        }
    }

    /**
     * 回调统一抽象函数，交由调用方处理
     *
     * @param errorCode 错误代码
     * @param errorMsg  错误信息
     */
    public abstract void onFailure(int errorCode, String errorMsg);

    /**
     * 成功回调
     *
     * @param m 将解析好的回调返回给调用方展示
     */
    public abstract void onSuccess(M m);

    /**
     * 将访问流程结束
     */
    public void cancelRequest() {
        // Disposes the subscription without calling onFailure and without unregistering from the
        // view.
        cancel();
    }
}
