/*
 * Connects MineFragment's view fields to its inflated layout and routes header clicks to
 * onViewClicked. The constructor resolves twelve fields by id, throwing if a required view is
 * missing or has the wrong type. It attaches a DebouncingOnClickListener to five views: the
 * user-info container and the course, work, integral and certificate counters. Each listener
 * forwards the clicked view to target.onViewClicked, which picks the action by id. unbind clears
 * the fields and the listeners and can run only once.
 */
package com.brileto.jc.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * The five clickable views are kept here only so unbind can detach their listeners.
     */
    private View view7f090115;
    private View view7f0902cf;
    private View view7f0902d2;
    private View view7f0902d4;
    private View view7f0902d5;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        target.llHeadContainer = Utils.findRequiredViewAsType(source, R.id.ll_head_container, "field 'llHeadContainer'", LinearLayout.class);
        target.ivUserNext = Utils.findRequiredViewAsType(source, R.id.iv_user_next, "field 'ivUserNext'", ImageView.class);
        View view;
        // This container is both a field and a click target, so it is looked up once as a View and
        // then cast. The description string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.rl_user_info_container, "field 'rlUserInfoContainer' and method 'onViewClicked'");
        target.rlUserInfoContainer = Utils.castView(view, R.id.rl_user_info_container, "field 'rlUserInfoContainer'", RelativeLayout.class);
        view7f090115 = view;
        // A debouncing listener ignores a second click that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.iv_user_avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'iv_user_avatar'", ImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_user_school = Utils.findRequiredViewAsType(source, R.id.tv_user_school, "field 'tv_user_school'", TextView.class);
        target.tv_course_count = Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'tv_course_count'", TextView.class);
        target.tv_opus_count = Utils.findRequiredViewAsType(source, R.id.tv_opus_count, "field 'tv_opus_count'", TextView.class);
        target.tv_intagel_count = Utils.findRequiredViewAsType(source, R.id.tv_intagel_count, "field 'tv_intagel_count'", TextView.class);
        target.tv_certificate_count = Utils.findRequiredViewAsType(source, R.id.tv_certificate_count, "field 'tv_certificate_count'", TextView.class);
        // The four counter containers have no fields, so one local variable is reused to find each
        // of them and attach its listener.
        View view1;
        view1 = Utils.findRequiredView(source, R.id.ll_head_course_count, "method 'onViewClicked'");
        view7f0902cf = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view1 = Utils.findRequiredView(source, R.id.ll_head_work_count, "method 'onViewClicked'");
        view7f0902d2 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view1 = Utils.findRequiredView(source, R.id.ll_head_integral_count, "method 'onViewClicked'");
        view7f0902d4 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view1 = Utils.findRequiredView(source, R.id.ll_head_certificate_count, "method 'onViewClicked'");
        view7f0902d5 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llHeadContainer = null;
        target.ivUserNext = null;
        target.rlUserInfoContainer = null;
        target.mRecycler = null;
        target.refreshLayout = null;
        target.iv_user_avatar = null;
        target.tv_user_name = null;
        target.tv_user_school = null;
        target.tv_course_count = null;
        target.tv_opus_count = null;
        target.tv_intagel_count = null;
        target.tv_certificate_count = null;

        // Removing the listeners drops their references to the fragment, which they captured as
        // target.
        view7f090115.setOnClickListener(null);
        view7f090115 = null;
        view7f0902cf.setOnClickListener(null);
        view7f0902cf = null;
        view7f0902d2.setOnClickListener(null);
        view7f0902d2 = null;
        view7f0902d4.setOnClickListener(null);
        view7f0902d4 = null;
        view7f0902d5.setOnClickListener(null);
        view7f0902d5 = null;
    }
}
