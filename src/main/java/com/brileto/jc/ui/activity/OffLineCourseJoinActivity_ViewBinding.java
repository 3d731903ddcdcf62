/*
 * Connects OffLineCourseJoinActivity's four view fields to views found under a root view, and
 * sends clicks on the choose-time and submit views to the activity's onViewClicked. The
 * one-argument constructor uses the activity window's decor view as that root. unbind may run only
 * once: it clears the activity's fields, removes both click listeners and drops its own
 * references, and a second call throws IllegalStateException.
 */
package com.brileto.jc.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.brileto.jc.R;
import com.brileto.jc.widget.NonSlidingGridView;

public class OffLineCourseJoinActivity_ViewBinding implements Unbinder {
    private OffLineCourseJoinActivity target;

    /**
     * Holds the two clickable views so that unbind can detach their listeners after the activity
     * fields have been nulled.
     */
    private View view7f0802de;
    private View view7f080223;

    public OffLineCourseJoinActivity_ViewBinding(OffLineCourseJoinActivity target) {
        // Uses the decor view as the root, so every id in the activity's window can be looked up.
        this(target, target.getWindow().getDecorView());
    }

    public OffLineCourseJoinActivity_ViewBinding(final OffLineCourseJoinActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing from the layout or the view has the wrong
        // type, and the error text names the field.
        target.rtvJoinTion = Utils.findRequiredViewAsType(source, R.id.rtv_join_tion, "field 'rtvJoinTion'", RadiusTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_choose_time, "field 'tvChooseTime' and method 'onViewClicked'");
        target.tvChooseTime = Utils.castView(view, R.id.tv_choose_time, "field 'tvChooseTime'", TextView.class);
        view7f0802de = view;
        // A debouncing listener ignores a repeat click that arrives in quick succession. The
        // clicked view is passed on, and onViewClicked switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.nsgvActiveGroup = Utils.findRequiredViewAsType(source, R.id.nsgv_active_group, "field 'nsgvActiveGroup'", NonSlidingGridView.class);
        view = Utils.findRequiredView(source, R.id.rtv_submit, "field 'rtvSubmit' and method 'onViewClicked'");
        target.rtvSubmit = Utils.castView(view, R.id.rtv_submit, "field 'rtvSubmit'", RadiusTextView.class);
        view7f080223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        OffLineCourseJoinActivity target = this.target;
        // Clearing target first makes any later call to unbind fail here instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rtvJoinTion = null;
        target.tvChooseTime = null;
        target.nsgvActiveGroup = null;
        target.rtvSubmit = null;

        // Removing the listeners stops the views from keeping a reference to the activity after
        // unbind.
        view7f0802de.setOnClickListener(null);
        view7f0802de = null;
        view7f080223.setOnClickListener(null);
        view7f080223 = null;
    }
}
