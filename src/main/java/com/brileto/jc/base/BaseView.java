/*
 * Contract that presenters use to drive a screen: HUD states, toasts, user session data,
 * navigation to login and request bookkeeping. BaseFragment implements all of these methods;
 * BasePresenter talks to its view only through this type.
 */
package com.brileto.jc.base;

import android.content.Context;

public interface BaseView {

	/*
	* 显示默认窗口
	* */
	void showDefault();

	/*
	* 不带参数的Toast显示
	* */
	public void showToast(int content);

	/*
* 不带参数的Toast显示
* */
	public void showToast(String content);

	public Context getMContext();

	public void showWarning(String str);

	public void showSuccess(String str);

	public void showError(String str);

	void showProgress(int progress);

	public void hide();

	public void showLoading(String str);

	/**
	 * 点击返回键是否取消请求
	 * true 取消
	 * flase 不取消
	 *
	 * @return
	 */
	public boolean isCancelRequestOnClickBack();

  /**
   * Presenters can check this before touching a screen that is gone.
   */
  boolean isFinish();

  /**
   * 获取用户token
   *
   * @return
   */
  public String getUserToken();

  /**
   * 获取用户Id
   *
   * @return
   */
  public String getUserId_2();

  public boolean isLogin();

  /**
   * 获取String.xml 中数据
   * @return
   */
  public String getStringSource(int string);
  /**
   * 去登录
   */
	void gotoLogin();
	/**
	 * Lets a view drop a finished call from its own tracking.
	 */
	void removeCallBack(ApiCallback call);
}
