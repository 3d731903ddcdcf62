/*
 * Adds a presenter to the lazy-loading fragment and ties its life to the view. The presenter is
 * created in onViewCreated, created again in onViewStateRestored only if absent, and detached and
 * dropped in onDestroyView. Because isLazyLoadAfterInitView returns false, the base class never
 * triggers the load after initView. A back key press while the progress HUD shows can cancel the
 * presenter's requests.
 */
package com.brileto.jc.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * 类描述：带 presenter 的懒加载 fragment 基类（与 BaseMvpFragment 相同的 presenter 生命周期）
 * Subclasses set isPrepared and call lazyLoad() themselves at the end of initView.
 */
public abstract class BaseMvpLazyLoadFragment<P extends BasePresenter> extends BaseLazyLoadFragment {

    protected P mvpPresenter;

    protected abstract P createPresenter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 在 initView 之前创建 presenter
        mvpPresenter = createPresenter();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected boolean isLazyLoadAfterInitView() {
        // 子类在 initView 末尾自己调用 lazyLoad
        return false;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Creates a presenter only when none exists, so the one made in onViewCreated is not
        // replaced.
        if (mvpPresenter == null) {
            mvpPresenter = createPresenter();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                //点击返回按钮是否关闭请求
                if (isCancelRequestOnClickBack()
                        && mSVProgressHUD != null && mSVProgressHUD.isShowing()
                        && mvpPresenter != null) {
                    mvpPresenter.cleanAllRequest();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter 跟随视图销毁
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
            // From here on mvpPresenter stays null until the next onViewCreated or
            // onViewStateRestored.
            mvpPresenter = null;
        }
    }
}
