/*
 * Presenter base that keeps a view V, a Retrofit service S and the ApiCallbacks of its requests.
 * attachView must run before addSubscription, because it creates both the service and the callback
 * list. Each request is bound to the page lifecycle, run on the IO scheduler and delivered on the
 * main thread. detachView cancels every tracked request and drops the view and the service.
 */
package com.brileto.jc.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：presenter基类
 */

public class BasePresenter<V extends BaseView, S> {
	protected V mvpView;
	protected S appStores;
	private List<ApiCallback> calls;

	public void attachView(V mvpView) {
		this.mvpView = mvpView;
		// The service interface is taken from the subclass's second type argument.
		appStores=AppClient.getAppRetrofit().create(getClz());
		calls=new ArrayList<>();
	}

	/**
	 * 取第二个泛型参数作为接口类型
	 */
	public Class<S> getClz() {
		// Works only when the concrete class directly extends BasePresenter with type arguments.
		// For example, in a presenter that extends BasePresenter<LoginView, LoginApi>, index 1
		// yields LoginApi; a raw subclass fails this cast with ClassCastException.
		Class entityClass1 = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
		return  entityClass1;
	}

	public V getMvpView() {
		return mvpView;
	}

	public S getAppStores() {
		return appStores;
	}

	public void detachView() {
		onUnSubscription();
		mvpView = null;
		appStores=null;
	}

	/**
	 * 取消请求
	 */
	public void onUnSubscription() {

		if (calls!=null&&calls.size()>0){

			for (int i=0;i<calls.size();i++){
				calls.get(i).cancelRequest();
			}
			// Clearing and then nulling the list means addSubscription after detach throws
			// NullPointerException until attachView runs again.
			calls.clear();
		}

		calls=null;

	}

	public void addSubscription(Observable observable, ApiCallback apiCallback)
	{
		LogUtils.e("addSubscription","------NetworkUtils.isConnected()="+ NetworkUtils.isConnected());

		// 绑定页面生命周期
		LifecycleTransformer bindUntilEventTransformer = bindUntilEvent();
		// A view that is neither BaseActivity nor BaseFragment gets no lifecycle binding.
		if (bindUntilEventTransformer!=null){
			observable = observable.compose(bindUntilEventTransformer);
		}

		// Tracked so that cleanAllRequest and detachView can cancel it later.
		calls.add(apiCallback);
		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(apiCallback);

	}

	public  LifecycleTransformer bindUntilEvent(){
		if (mvpView instanceof BaseActivity) {
			return ((BaseActivity) mvpView).bindToLifecycle();
		} else if (mvpView instanceof BaseFragment) {
			return((BaseFragment) mvpView).bindToLifecycle();
		}
    return null;
	}

	/**
	 * Returns the activity for an Activity view, or the host activity for either fragment type;
	 * otherwise null.
	 */
	public Context getContext(){
		if (mvpView!=null){
			if (mvpView instanceof Activity){
				return (Activity)mvpView;
			}
			if (mvpView instanceof Fragment) {
				return ((Fragment)mvpView).getActivity();
			}
			if (mvpView instanceof android.app.Fragment) {
				return ((android.app.Fragment)mvpView).getActivity();
			}
		}
		return null;
	}


	public void removeCallBack(ApiCallback callback) {
		try {
			LogUtils.e("presenter-removeCallBack,取消请求");
			// Failures such as a null list after detach are caught and printed rather than thrown.
			calls.remove(callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cleanAllRequest() {
		try {
			LogUtils.e("presenter-cleanAllRequest,清空请求");
			// Unlike onUnSubscription, this cancels but keeps the list, so the presenter stays
			// usable.
			if (calls!=null&&calls.size()>0){
				for (int i=0;i<calls.size();i++){
					calls.get(i).cancelRequest();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
