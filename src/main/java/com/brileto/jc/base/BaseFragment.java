/*
 * Base fragment that builds its view or reuses the one it made before, binds ButterKnife views,
 * can register with the event bus, and owns a progress HUD. Toasts, navigation, login and token
 * queries are passed on to the host BaseActivity. The lifecycle order is: onCreateView caches the
 * activity and runs beforeSetView; onViewCreated runs initTitleView, initView, then afterSetView;
 * onDestroyView unbinds; onDestroy dismisses the HUD, unregisters and drops references.
 */
package com.brileto.jc.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.utils.EventBusUtil;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.lang.reflect.Field;

/**
 * 类描述：fragment的基类
 */

public abstract class BaseFragment extends RxFragment {
  protected BaseActivity mActivity;
  protected boolean isTablet;//是否是平板上
  protected SVProgressHUD mSVProgressHUD;
  private View mView;
  private Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // The host must be a BaseActivity, or this cast throws ClassCastException. It is set before
    // isTablet() because that method reads mActivity.
    mActivity = (BaseActivity) getActivity();
    isTablet = isTablet();
    beforeSetView();
    // mView survives onDestroyView, so a fragment whose view is rebuilt gets the same view tree
    // back. A view can have only one parent, so it is detached from the old container first.
    if (mView != null) {
      // 复用已创建的布局，先从原父容器中移除
      final ViewGroup parent = (ViewGroup) mView.getParent();
      if (parent != null) {
        parent.removeView(mView);
      }
    } else {
      // attachToRoot is false because the fragment framework adds the returned view to the
      // container itself.
      mView = inflater.inflate(getLayoutId(), container, false);
    }
    // Binding runs on every view creation and replaces the unbinder that onDestroyView released.
    unbinder=ButterKnife.bind(this,mView);

    if (isRegisterEventBus()) {
      EventBusUtil.register(this);
    }
    // A new HUD is built on each view creation, tied to the current host activity.
    mSVProgressHUD=new SVProgressHUD(mActivity);

    return mView;
  }

  public BaseActivity getMyActivity() {
    return ((BaseActivity) getActivity());
  }

  /**
   * Subclass hooks run only after the view exists, in the order title, content, then after-setup.
   */
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    initTitleView(savedInstanceState);
    initView(savedInstanceState);

    afterSetView();
  }

  @Override
  public void onDestroy() {
    // The HUD is dismissed before the references to it and to the activity are cleared below.
    if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
      mSVProgressHUD.dismiss();
    }
    if (isRegisterEventBus()) {
      // Unregisters only when currently registered, matching the conditional register in
      // onCreateView.
      if (EventBusUtil.isRegister(this)) {
        EventBusUtil.unregister(this);
      }

    }

    super.onDestroy();
    // References are cleared after super.onDestroy, so methods that guard on mActivity or
    // mSVProgressHUD become no-ops from here on.
    unbinder=null;
    mActivity = null;
    mView = null;
    mSVProgressHUD = null;
    mView = null;

  }

  @Override
  public void onDetach() {
    super.onDetach();
    // 通过反射清空mChildFragmentManager
    try {
      // Sets the support Fragment's private mChildFragmentManager to null through reflection. If
      // the field is missing or not accessible, the error is rethrown unchecked and crashes the
      // detach.
      Field mChildFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
      mChildFragmentManager.setAccessible(true);
      mChildFragmentManager.set(this, null);
    } catch (NoSuchFieldException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }



  /**
   * 设置布局文件
   */
  protected abstract int getLayoutId();

  /**
   * 设置布局前
   */
  protected void beforeSetView() {

  }

  /**
   * 初始化控件后
   */
  protected void afterSetView() {

  }

  /**
   * 初始化Title控件
   *
   * @param savedInstanceState
   */
  protected void initTitleView(Bundle savedInstanceState) {

  }

  /**
   * 初始化控件
   *
   * @param savedInstanceState
   */
  protected void initView(Bundle savedInstanceState) {

  }


  /**
   * 点击返回键是否取消请求 true 取消 flase 不取消
   *
   * @return
   */
  public boolean isCancelRequestOnClickBack() {
    // With the default of true, onKeyDown dismisses a showing HUD on back press.
    return true;
  }

  /**
   * call中取消请求
   *
   * @param call
   */
  public void removeCallBack(ApiCallback call) {

  }

  /*
   * 不带参数的Toast显示
   * */
  public void showToast(int content) {
    // Resolving a resource id needs an attached fragment; getResources() throws
    // IllegalStateException otherwise.
    showToast(getResources().getString(content));
  }

  /*
* 不带参数的Toast显示
* */
  public void showToast(String content) {
    // Toasts are silently dropped before onCreateView and after onDestroy, when mActivity is null.
    if (mActivity == null) return;
    mActivity.showToast(content);
  }

  public void showDefault() {
    if (mSVProgressHUD != null) {
      mSVProgressHUD.showWithMaskType(SVProgressHUD.SVProgressHUDMaskType.Black);
    }
  }

  public void showLoading(String str) {
    if (mSVProgressHUD != null) {
      // isTrimEmpty is true for null, empty and whitespace-only text, so "  " shows the default
      // label.
      mSVProgressHUD.showWithStatus(StringUtils.isTrimEmpty(str) ? "加载中..." : str, SVProgressHUD.SVProgressHUDMaskType.Black);
    }
  }

  public void showWarning(String str) {
    if (mSVProgressHUD != null) {
      mSVProgressHUD.showInfoWithStatus(StringUtils.isTrimEmpty(str) ? "警告" : str,
          SVProgressHUD.SVProgressHUDMaskType.Black);
    }
  }

  public void showSuccess(String str) {
    if (mSVProgressHUD != null) {
      mSVProgressHUD.showSuccessWithStatus(StringUtils.isTrimEmpty(str) ? "成功!" : str, SVProgressHUD.SVProgressHUDMaskType.Black);
    }
  }

  public void showError(String str) {
    if (mSVProgressHUD != null) {
      mSVProgressHUD.showErrorWithStatus(StringUtils.isTrimEmpty(str) ? "出错啦～" : str,
          SVProgressHUD.SVProgressHUDMaskType.Black);
    }
  }

  /**
   * Resets the bar to 0 and shows the 0% label; setProgressValue then advances it.
   */
  public void showProgress(int value) {
    if (mSVProgressHUD != null) {
      mSVProgressHUD.getProgressBar().setProgress(0);
      mSVProgressHUD.showWithProgress("进度 0%",SVProgressHUD.SVProgressHUDMaskType.Black);
    }
  }

  public void setProgressValue(int value) {
    if (mSVProgressHUD != null) {
      // Updates stop once the bar reaches its max. With max 100 and progress 100, a later call
      // with 50 changes nothing. The label always uses the raw value as a percent, e.g. 42 becomes
      // "进度 42%".
      if (mSVProgressHUD.getProgressBar().getMax() != mSVProgressHUD.getProgressBar().getProgress()){
        mSVProgressHUD.getProgressBar().setProgress(value);
        mSVProgressHUD.setText("进度 "+value+"%");
      }
    }
  }

  public void hide() {
    if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
      mSVProgressHUD.dismiss();
    }
  }

  public Context getMContext() {
    return mActivity;
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the bindings made in onCreateView; the cached mView itself is kept for reuse.
    unbinder.unbind();
  }

  /**
   * 判断是否登录
   *
   * @return
   */
  public boolean isLogin() {
    // Requires mActivity; this throws NullPointerException before onCreateView or after onDestroy.
    return mActivity.isLogin();
  }

  /**
   * 获取用户token
   *
   * @return
   */
  public String getUserToken() {
    return mActivity.getUserToken();
  }

  public String getUserId_2() {
    return mActivity.getUserId_2();
  }

  public boolean isFinish() {
    boolean b=false;
    // A missing or finishing activity counts as finished.
    if (mActivity==null||mActivity.isFinishing()) {
      b=true;
    }
    if (Build.VERSION.SDK_INT < 17) {
      return b;
    } else {
      // Short-circuit order matters: when mActivity is null, b is already true, so the destroyed
      // checks are never reached. On API 17 and up, a destroyed activity or a destroyed
      // FragmentManager also counts as finished.
      return b
          || mActivity.isDestroyed()
          || mActivity.getFragmentManager().isDestroyed();
    }

  }


  /**
   * 获取String.xml 中数据
   *
   * @param string
   * @return
   */
  public String getStringSource(int string) {
    return getString(string);
  }

  /**
   * 去登录
   */
  public void gotoLogin() {
    // Reads getActivity() directly, so this works even when mActivity has been cleared.
    if (getMyActivity()!=null){
      getMyActivity().gotoLogin();
    }
  }


  /* **页面跳转**/
  public void startActivity(Class<? extends Activity> target) {
    if (mActivity != null) {
      mActivity.startActivity(target, null);
    }
  }

  /* **页面跳转 带bundle**/
  public void startActivity(Class<? extends Activity> target, Bundle bundle) {
    if (mActivity != null) {
      mActivity.startActivity(target, bundle);
    }
  }

  /* **页面跳转 底部进入的动画效果**/
  public void startActivityAnimBottom(Class<? extends Activity> target) {
    if (mActivity != null) {
      mActivity.startActivityAnimBottom(target);
    }
  }

  /* **页面跳转 带bundle 底部进入的动画效果**/
  public void startActivityAnimBottom(Class<? extends Activity> target, Bundle bundle) {
    if (mActivity != null) {
      mActivity.startActivityAnimBottom(target, bundle);
    }
  }


  /**
   * Called explicitly rather than by the framework. It returns true, meaning consumed, only for a
   * back key-down that dismissed a showing HUD while isCancelRequestOnClickBack() is true.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (event.getAction() == KeyEvent.ACTION_DOWN) {

        if (isCancelRequestOnClickBack()) {
          // 点击返回按钮是否关闭请求

          if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
            // 隐藏进度框
            mSVProgressHUD.dismiss();
            return true;
          }


        }

      }
    }
    return false;
  }


  /**
   * Subclasses return true to be registered in onCreateView and unregistered in onDestroy.
   */
  protected boolean isRegisterEventBus() {
    return false;
  }

  public boolean isTablet() {
    // Returns false while no BaseActivity is cached.
    return mActivity != null && mActivity.isTablet();
  }
}
