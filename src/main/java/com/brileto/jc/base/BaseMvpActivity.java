/*
 * Activity base that creates a presenter of type P through createPresenter(), cancels its requests
 * on a back press while the HUD shows, and detaches it on destroy.
 */
package com.brileto.jc.base;

import android.os.Bundle;
import android.view.KeyEvent;

public abstract class BaseMvpActivity<P extends BasePresenter> extends
        BaseActivity {

    protected P mvpPresenter;

    protected abstract P createPresenter();

    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate, so it already exists for anything the
        // base onCreate triggers.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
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
                    // Requests are cancelled, and the event still goes on to super.onKeyDown for
                    // its own handling.
                    mvpPresenter.cleanAllRequest();
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Detaching cancels pending requests; nulling the presenter blocks later use.
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
            mvpPresenter = null;
        }
    }
}
