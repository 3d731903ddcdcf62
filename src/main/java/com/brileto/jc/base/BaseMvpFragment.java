/*
 * Fragment counterpart of the MVP base. It binds the presenter's lifetime to the view rather than
 * to the fragment: it is created in onViewCreated and detached in onDestroyView.
 */
package com.brileto.jc.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P mvpPresenter;

    protected abstract P createPresenter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created before super.onViewCreated, so initView and the other hooks that run there can
        // use mvpPresenter.
        mvpPresenter = createPresenter();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Normally already set by onViewCreated, which runs earlier; this only fills a missing
        // presenter.
        if (mvpPresenter == null) {
            mvpPresenter = createPresenter();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isCancelRequestOnClickBack()
                        && mSVProgressHUD != null && mSVProgressHUD.isShowing()
                        ) {//点击返回按钮是否关闭请求
                    // Cancels every tracked request. Super then dismisses the HUD and reports the
                    // key as consumed.
                    mvpPresenter.cleanAllRequest();
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mvpPresenter != null) {
            // A fresh presenter is made on the next onViewCreated, so requests do not outlive the
            // view.
            mvpPresenter.detachView();
            mvpPresenter = null;
        }
    }

    @Override
    public void onDestroy() {
        // Adds nothing to BaseFragment's cleanup.
        super.onDestroy();
    }
}
