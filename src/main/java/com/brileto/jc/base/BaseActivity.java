/*
 * Shared base for the app's screens: onCreate runs a fixed sequence (the beforeSetView hook,
 * inflating getLayout(), ButterKnife binding, creating the HUD, wiring the title bar, initView,
 * then optional EventBus registration), so subclasses only supply the layout, the title setup and
 * the view setup. The navigation helpers all end in startActivity(Context, Class, Bundle, int,
 * int) or the five-argument startActivityForResult with an enter/exit animation pair, and
 * onBackPressed plays the matching reverse pair. The back key passes through the registered
 * fragments, the HUD and an optional double-press exit, in that order. Subclasses change behaviour
 * by overriding the small boolean hooks. onDestroy tears the pieces down and nulls the fields,
 * which is why the HUD helpers check for null.
 */
package com.brileto.jc.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.AnimRes;
import android.support.annotation.AnimatorRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.aries.ui.view.title.TitleBarView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.R;
import com.brileto.jc.utils.EventBusUtil;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.utils.SerializableSpTools;
import com.brileto.jc.utils.permission.manager.PermissionManager;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * Set to this activity in onCreate and nulled in onDestroy; isFinish treats null as finished.
     */
    protected Activity mContext;
    //toolbar
    protected TitleBarView titleBar;
    protected SVProgressHUD mSVProgressHUD;
    private Unbinder mUnBinder;
    /**
     * Fragments that get first look at the back key in onKeyDown; created lazily by registFragment
     * and cleared in onDestroy.
     */
    private List<BaseFragment> registFragmentList_back;
    /**
     * 双击退出时间
     */
    private long exitTime = 0;
    /**
     * Still true while the first onResume runs up to its super call, so an override that checks it
     * before calling super sees true only on the first resume.
     */
    protected boolean mIsFirstShow = true;
    protected int type = 0;
    /**
     * Computed once in onCreate, before beforeSetView, so subclass setup can already branch on it.
     */
    protected boolean isTablet;
    /**
     * The inflated root of getLayout(); getRootView returns this same view, because setContentView
     * makes it the single child of the content frame.
     */
    protected View mContentView;

    /**
     * The order matters: binding needs the content view set first, initTitle needs the bound
     * layout, and initView runs last so it can rely on titleBar and mSVProgressHUD already
     * existing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        isTablet = isTablet();
        // Runs before inflation, so it is the place for anything that must happen before the
        // content view exists.
        beforeSetView();
        mContentView = View.inflate(mContext, getLayout(), null);
        setContentView(mContentView);
        mUnBinder = ButterKnife.bind(this);
        mSVProgressHUD = new SVProgressHUD(this);
        initTitle();
        initView(savedInstanceState);
        if (isRegisterEventBus())
            EventBusUtil.register(this);
    }

    /**
     * Only called from initTitle, and only when the layout contains R.id.titleBar.
     */
    protected abstract void setTitleBar();

    protected void beforeSetView() {

    }

    /**
     * 点击标题的事件
     */
    protected void initTitle() {
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        // Layouts without a title bar skip all title setup, including setTitleBar, and leave
        // titleBar null.
        if (titleBar == null)
            return;
        // The left text of the bar acts as a back button and goes through onBackPressed, so it
        // gets the same closing animation as the back key.
        titleBar.setStatusBarLightMode(false).setOnLeftTextClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
        setTitleBar();
    }

    /**
     * 获取布局
     *
     * @return
     */
    protected abstract int getLayout();

    /**
     * Every plain startActivity(Intent), including calls from subclasses, gets the
     * slide-in-from-right pair unless the three-argument form is used.
     */
    @Override
    public void startActivity(Intent intent) {
        startActivity(intent, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public void startActivity(Intent intent, @AnimatorRes @AnimRes int enterAnim, @AnimatorRes @AnimRes int exitAnim) {
        ActivityUtils.startActivity(intent, enterAnim, exitAnim);
    }

    /**
     * 跳转界面
     *
     * @param context     上下文
     * @param cls         目标activity
     * @param bundle      数据
     * @param enterAnim   进入动画
     * @param exitAnim    退出的动画
     */
    public void startActivity(Context context, Class<? extends Activity> cls, Bundle bundle, int enterAnim, int exitAnim) {
        // The context argument is used only to build the Intent; the start itself goes through
        // ActivityUtils with the given animation pair.
        Intent intent = new Intent(context, cls);
        // A null bundle simply starts the target with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityUtils.startActivity(intent, enterAnim, exitAnim);
    }

    /**
     * 跳转界面
     *
     * @param cls  :Activity.class
     * @param bundle
     */
    public void startActivity(Class<? extends Activity> cls, Bundle bundle) {
        startActivity(mContext, cls, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * 跳转界面 ，有返回值
     *
     * @param cls         :Activity.class
     * @param requestCode :请求码
     * @param bundle
     */
    public void startActivityForResult(Class<? extends Activity> cls, int requestCode, Bundle bundle, int enterAnim, int exitAnim) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The animation travels in the ActivityOptions bundle; on versions below JELLY_BEAN that
        // bundle has no effect, so the same pair is applied afterwards with
        // overridePendingTransition.
        startActivityForResult(intent, requestCode, ActivityOptionsCompat.makeCustomAnimation(mContext, enterAnim, exitAnim).toBundle());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * 跳转界面 ，有返回值
     *
     * @param cls         :Activity.class
     * @param requestCode :请求码
     * @param bundle
     */
    public void startActivityForResult(Class<? extends Activity> cls, int requestCode, Bundle bundle) {
        startActivityForResult(cls, requestCode, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }


    /**
     * 跳转界面 ，有返回值
     *
     * @param cls         :Activity.class
     * @param requestCode :请求码
     */
    public void startActivityForResult(Class<? extends Activity> cls, int requestCode) {
        startActivityForResult(cls, requestCode, null);
    }

    /**
     * 跳转界面无动画
     *
     * @param cls  :Activity.class
     * @param bundle
     */
    public void startActivityNoAnim(Class<? extends Activity> cls, Bundle bundle) {
        // Passes 0 for both animation resource ids instead of the default slide pair.
        startActivity(mContext, cls, bundle, 0, 0);
    }

    /**
     * 跳转界面
     *
     * @param cls :Activity.class
     */
    public void startActivity(Class<? extends Activity> cls) {
        startActivity(mContext, cls, null, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * 从底部弹起
     *
     * @param cls :Activity.class
     */
    public void startActivityAnimBottom(Class<? extends Activity> cls) {
        // Opens with bottom_in while this screen stays still with bottom_silent; a target whose
        // isFinishToBottom returns true closes with the mirrored pair.
        startActivity(mContext, cls, null, R.anim.bottom_in, R.anim.bottom_silent);
    }

    /**
     * 从底部弹起
     *
     * @param cls  :Activity.class
     * @param bundle
     */
    public void startActivityAnimBottom(Class<? extends Activity> cls, Bundle bundle) {
        startActivity(mContext, cls, bundle, R.anim.bottom_in, R.anim.bottom_silent);
    }

    /**
     * 从底部弹起
     *
     * @param cls  :Activity.class
     * @param requestCode
     */
    public void startActivityAnimBottomForResult(Class<? extends Activity> cls, int requestCode) {
        startActivityForResult(cls, requestCode, null, R.anim.bottom_in, R.anim.bottom_silent);
    }

    /**
     * 从底部弹起
     *
     * @param cls  :Activity.class
     * @param requestCode
     * @param bundle
     */
    public void startActivityAnimBottomForResult(Class<? extends Activity> cls, int requestCode, Bundle bundle) {
        startActivityForResult(cls, requestCode, bundle, R.anim.bottom_in, R.anim.bottom_silent);
    }

    /**
     * Returns the first child of the window's content frame, which after onCreate is mContentView.
     */
    public View getRootView() {
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Duplicates are not filtered: a fragment registered twice is asked twice on each back press.
     */
    public void registFragment(BaseFragment baseFragment) {
        if (this.registFragmentList_back == null) {
            this.registFragmentList_back = new ArrayList<BaseFragment>();
        }
        this.registFragmentList_back.add(baseFragment);
    }

    /**
     * Handles only the back key's ACTION_DOWN. Example: a fragment consumes it while the HUD is
     * showing; the HUD is dismissed and true is returned. With no HUD, the fragment's consumption
     * returns true. Only when nothing consumed it does the double-press check run, and if that
     * hook is off the event falls through to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean isConsume = false;
            if (this.registFragmentList_back != null && this.registFragmentList_back.size() > 0) {
                // The loop never stops early, so every registered fragment receives the event even
                // after one has consumed it.
                for (int i = 0; i < this.registFragmentList_back.size(); i++) {
                    if (this.registFragmentList_back.get(i).onKeyDown(keyCode, event)) {
                        isConsume = true;
                    }
                }
            }
            // With the default hook, an open HUD is closed by back instead of leaving the screen.
            if (isCancelRequestOnClickBack()) {
                if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                    mSVProgressHUD.dismiss();
                    return true;
                }
            }
            if (isConsume) {
                return true;
            }
            if (isActivityExitAppTips()) {
                // Example: a first press at t=10000 ms shows the toast and stores 10000; a second
                // press at 11500 is within 2000 ms and exits the app, while one at 12500 shows the
                // toast again and restarts the window.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    showToast("再按一次将退出");
                    exitTime = System.currentTimeMillis();
                } else {
                    AppUtils.exitApp();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dismisses the HUD and unregisters before super.onDestroy, and unbinds views while they still
     * exist; fields are nulled afterwards, so HUD helpers and toasts called later meet nulls.
     */
    @Override
    protected void onDestroy() {
        if (mSVProgressHUD != null && mSVProgressHUD.isShowing()){
            mSVProgressHUD.dismiss();
        }

        // Unregisters only when the hook still says true and the registration exists, so an
        // unmatched unregister is not attempted.
        if (isRegisterEventBus() && EventBusUtil.isRegister(this)) {
            EventBusUtil.unregister(this);
        }
        if (mUnBinder != null)
            mUnBinder.unbind();
        super.onDestroy();
        if (registFragmentList_back != null) {
            registFragmentList_back.clear();
            registFragmentList_back = null;
        }
        titleBar = null;
        mContext = null;
        mUnBinder = null;
        mContentView = null;
        mSVProgressHUD = null;
    }

    /**
     * Returns the live list, not a copy, and null if nothing was ever registered or after
     * onDestroy.
     */
    public List<BaseFragment> getRegistFragmentList() {
        return registFragmentList_back;
    }

    public String getUserToken() {
        return "";
    }

    public void gotoLogin() {

    }

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * When overridden to return true, onCreate registers this activity with EventBusUtil and
     * onDestroy unregisters it.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    protected boolean isShowLine(){
        return false;
    }

    /**
     * Clears the first-show flag before super.onResume, then reports the resume to JPush; onPause
     * reports the matching pause.
     */
    @Override
    protected void onResume() {
        if (mIsFirstShow) {
            mIsFirstShow = false;
        }
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * Subclasses return true to require a second back press within 2000 ms before exiting the app.
     */
    public boolean isActivityExitAppTips() {
        return false;
    }

    /**
     * 按返回键取消网络请求
     *
     * @return
     */
    public boolean isCancelRequestOnClickBack() {
        return true;
    }

    /**
     * finish comes first, and the pending transition then sets the closing animation: sliding back
     * to the right by default, or dropping to the bottom when isFinishToBottom is true.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (!isFinishToBottom()) {
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        } else {
            overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
        }
    }

    /**
     * Screens opened with the bottom animations override this to close with the mirrored bottom
     * pair.
     */
    protected boolean isFinishToBottom() {
        return false;
    }

    /**
     * 延时进行onBackPressed
     *
     * @param delayTime
     * @param intoTime
     */
    public void onBackPressedDelayed(long delayTime, Object intoTime) {
        // Emits intoTime once after delayTime ms and calls onBackPressed on the main thread; the
        // value itself is ignored, but RxJava 2 rejects a null item in just, so it must be
        // non-null. bindToLifecycle ends the stream on the matching lifecycle event, so the back
        // action does not fire after the screen is gone.
        Observable.just(intoTime)
                .delay(delayTime, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(Object value) {
                        onBackPressed();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same delayed stream as onBackPressedDelayed, but it hides the HUD and calls finish directly,
     * so no closing animation is chosen here; each stage is logged.
     */
    public void onBackFinish(long delayTime, Object intoTime) {
        Observable.just(intoTime)
                .delay(delayTime, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        LogUtils.e("onBackFinish-->onStart");
                    }

                    @Override
                    public void onNext(Object value) {
                        LogUtils.e("onBackFinish-->onNext");
                        hide();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("onBackFinish-->onError");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("onBackFinish-->onComplete");
                    }
                });
    }


    /**
     * Resolves the string resource and goes through the same toast path as the String form.
     */
    public void showToast(int resId) {
        showToast(getResources().getString(resId));
    }

    /**
     * @param msg 自定义的浮窗提示样式方法
     */
    public void showToast(String msg) {
        Toasty.normal(mContext, msg).show();
    }

    /**
     * Same as showToast but with Toast.LENGTH_LONG.
     */
    public void showLongToast(String msg) {
        Toasty.normal(mContext, msg,Toast.LENGTH_LONG).show();
    }

    /**
     * A HUD with a black mask and no text; it does nothing once onDestroy has nulled the HUD.
     */
    public void showDefault() {
        if (mSVProgressHUD != null)
            mSVProgressHUD.showWithMaskType(SVProgressHUD.SVProgressHUDMaskType.Black);
    }

    /**
     * A null, empty or whitespace-only str falls back to the default loading text; showWarning,
     * showSuccess and showError follow the same rule with their own defaults.
     */
    public void showLoading(String str) {
        if (mSVProgressHUD != null)
            mSVProgressHUD.showWithStatus(StringUtils.isTrimEmpty(str)?"加载中...":str,SVProgressHUD.SVProgressHUDMaskType.Black);
    }

    public void showWarning(String str) {
        if (mSVProgressHUD != null)
            mSVProgressHUD.showInfoWithStatus(StringUtils.isTrimEmpty(str)?"警告":str, SVProgressHUD.SVProgressHUDMaskType.Black);
    }

    public void showSuccess(String str) {
        if (mSVProgressHUD != null)
            mSVProgressHUD.showSuccessWithStatus(StringUtils.isTrimEmpty(str)? "成功!":str, SVProgressHUD.SVProgressHUDMaskType.Black);
    }

    public void showError(String str) {
        if (mSVProgressHUD != null)
            mSVProgressHUD.showErrorWithStatus(StringUtils.isTrimEmpty(str)? "出错啦～":str, SVProgressHUD.SVProgressHUDMaskType.Black);
    }

    /**
     * Sets the bar first so the status text and the bar show the same value, for example "进度 40%"
     * with the bar at 40.
     */
    public void showProgress(int progress) {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.getProgressBar().setProgress(progress);
            mSVProgressHUD.showWithProgress("进度 " + progress + "%", SVProgressHUD.SVProgressHUDMaskType.Black);
        }
    }

    /**
     * 设置加载进度
     *
     * @param progress
     */
    public void setProgressValue(int progress) {
        // Updates are ignored once the bar has reached its max: with max 100, after setting 100,
        // later calls change neither the bar nor the text.
        if (mSVProgressHUD != null && (mSVProgressHUD.getProgressBar().getMax() != mSVProgressHUD.getProgressBar().getProgress())) {
            mSVProgressHUD.getProgressBar().setProgress(progress);
            mSVProgressHUD.setText("进度 " + progress + "%");
        }
    }

    /**
     * Safe to call repeatedly; it only dismisses a HUD that is showing.
     */
    public void hide() {
        if (mSVProgressHUD != null && mSVProgressHUD.isShowing())
            mSVProgressHUD.dismiss();
    }

    public Context getMContext() {
        return mContext;
    }


    /**
     * On each ACTION_DOWN it hides the soft keyboard when the touch falls outside the focused
     * EditText, then dispatches normally. Every other action goes to the window first and then to
     * onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isDispatchTouchHideSoftInput()) {
            // getCurrentFocus may be null; isShouldHideInput returns false for null, so v is only
            // used when it is a real EditText.
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    protected boolean isDispatchTouchHideSoftInput() {
        return true;
    }

    /**
     * Only an EditText can trigger hiding. The bounds checks are strict: for a field at (100, 200)
     * sized 300x50, a touch at (150, 220) returns false, while one at (50, 220) or exactly on
     * x=100 returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public String getStringSource(int src) {
        return getString(src);
    }

    public String getUserId_2() {
        // Reads the PID field of the student info stored through SerializableSpTools.
        return SerializableSpTools.getStudentInfo().getPID();
    }

    public boolean isLogin() {
        return false;
    }

    /**
     * A null mContext (after onDestroy) or a finishing activity counts as finished; from
     * JELLY_BEAN_MR1 on, a destroyed activity or a destroyed framework FragmentManager also
     * counts.
     */
    public boolean isFinish() {
        boolean isFinish = mContext == null || mContext.isFinishing();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isFinish;
        } else {
            return isFinish || mContext.isDestroyed() || mContext.getFragmentManager().isDestroyed();
        }
    }

    /**
     * True for the LARGE and XLARGE screen-size buckets, since those are the values at or above
     * LARGE under the size mask.
     */
    public boolean isTablet() {
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The super call always runs; the result is also forwarded to PermissionManager only when
     * isSwitchPermissions is true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (isSwitchPermissions())
            PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    protected boolean isSwitchPermissions() {
        return false;
    }

    protected Intent getAppDetailSettingIntent(Context context) {
        // Returns null whenever the permission hook is off, so callers must handle a null Intent.
        if (!isSwitchPermissions())
            return null;
        Intent localIntent = new Intent();
        // NEW_TASK lets the settings screen be started from a non-activity context.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From SDK 9 on, it uses the application-details action with a package: URI; the two
        // branches together cover every SDK level, so an action is always set.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return localIntent;
    }

    public void removeCallBack(ApiCallback callback) {

    }
}
