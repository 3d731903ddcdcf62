/*
 * Connects ClassicCourseActivity's three view fields to views found by id, and detaches them
 * again. The one-argument constructor searches the window's decor view, while the two-argument
 * constructor searches the given view. unbind may run only once; a second call throws.
 */
package com.brileto.jc.ui.activity.classic_course;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassicCourseActivity_ViewBinding implements Unbinder {
    private ClassicCourseActivity target;

    @UiThread
    public ClassicCourseActivity_ViewBinding(ClassicCourseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassicCourseActivity_ViewBinding(ClassicCourseActivity target, View source) {
        this.target = target;

        // A missing id, or a view of a different type, fails here at binding time rather than
        // later inside initView.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    }

    @Override
    public void unbind() {
        ClassicCourseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields are nulled, so a repeated unbind hits the null check
        // above and throws.
        this.target = null;

        target.mRecycler = null;
        target.refreshLayout = null;
        target.loadingLayout = null;
    }
}
