package com.brileto.jc.base;

import android.os.Bundle;
import android.view.View;

/**
 * 类描述：懒加载 fragment 的基类
 * isVisible follows setUserVisibleHint (view pager pages) and onHiddenChanged (show/hide).
 * lazyLoad() is called whenever the page becomes visible and once more right after initView
 * (unless isLazyLoadAfterInitView() is false); subclasses set isPrepared at the end of initView
 * and guard with {@code isVisible && isPrepared && !mHasLoadedOnce}.
 */
public abstract class BaseLazyLoadFragment extends BaseFragment {

    /**
     * 当前是否对用户可见
     */
    protected boolean isVisible;
    /**
     * 控件是否已初始化（子类在 initView 末尾置为 true）
     */
    protected boolean isPrepared;
    /**
     * 是否已经加载过数据
     */
    protected boolean mHasLoadedOnce;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = getUserVisibleHint();
            if (isVisible) {
                onVisible();
            }
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 先确定可见状态，initView 中子类自己调用 lazyLoad 时就能用
        isVisible = getUserVisibleHint() && !isHidden();
        super.onViewCreated(view, savedInstanceState);
        // initView 已执行完，可见时由基类补一次加载
        if (isVisible && isLazyLoadAfterInitView()) {
            lazyLoad();
        }
    }

    /**
     * initView 之后是否由基类调用 lazyLoad；自己在 initView 末尾调用 lazyLoad 的子类返回 false，
     * 避免重复请求
     */
    protected boolean isLazyLoadAfterInitView() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // 视图解绑后不能再加载，重新 initView 时再置为 true
        isPrepared = false;
        super.onDestroyView();
    }

    /**
     * 可见时
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 不可见时
     */
    protected void onInvisible() {

    }

    /**
     * 懒加载：子类判断 isVisible、isPrepared、mHasLoadedOnce 后加载数据
     */
    protected abstract void lazyLoad();
}
