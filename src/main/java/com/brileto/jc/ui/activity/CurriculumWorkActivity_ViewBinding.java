/*
 * Connects CurriculumWorkActivity's four @BindView fields to views in its layout and clears them
 * again. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one searches any given root. unbind drops the target reference before nulling the
 * fields, so only the first call succeeds.
 */
package com.brileto.jc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;
import com.brileto.jc.widget.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CurriculumWorkActivity_ViewBinding implements Unbinder {
    private CurriculumWorkActivity target;

    @UiThread
    public CurriculumWorkActivity_ViewBinding(CurriculumWorkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CurriculumWorkActivity_ViewBinding(CurriculumWorkActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent under the root or the view is not of
        // the given class, and it names the quoted field in the message.
        target.refreshLayout =
                Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout
                .class);
        target.tvWorkTitle = Utils.findRequiredViewAsType(source, R.id.tv_work_title, "field 'tvWorkTitle'", TextView.class);
        target.nslvStepList =
                Utils.findRequiredViewAsType(source, R.id.nslv_step_list, "field 'nslvStepList'", NoScrollListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CurriculumWorkActivity target = this.target;
        // A second unbind finds the reference already cleared and throws.
        if (target == null) throw new IllegalStateException(
                "Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.loadingLayout = null;
        target.tvWorkTitle = null;
        target.nslvStepList = null;

    }
}
