/*
 * Binds TestActivity's loading view and its two buttons from the layout, giving each button a
 * debouncing click listener that calls onViewClicked with the clicked view. The button views are
 * also kept here so that unbind can remove their listeners after nulling the activity's fields.
 */
package com.brileto.jc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.brileto.jc.R;
import com.brileto.jc.widget.TiktokLoadView;

public class TestActivity_ViewBinding implements Unbinder {
    private TestActivity target;

    private View rtvStartView;
    private View rtvStopView;

    public TestActivity_ViewBinding(TestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TestActivity_ViewBinding(final TestActivity target, View source) {
        this.target = target;

        target.tlvTest = Utils.findRequiredViewAsType(source, R.id.tlv_test, "field 'tlvTest'", TiktokLoadView.class);
        View view;
        // The same view is both the rtvStart field and the click target, so it is looked up once
        // and then cast to RadiusTextView.
        view = Utils.findRequiredView(source, R.id.rtv_start, "field 'rtvStart' and method 'onViewClicked'");
        target.rtvStart = Utils.castView(view, R.id.rtv_start, "field 'rtvStart'", RadiusTextView.class);
        rtvStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_stop, "field 'rtvStop' and method 'onViewClicked'");
        target.rtvStop = Utils.castView(view, R.id.rtv_stop, "field 'rtvStop'", RadiusTextView.class);
        rtvStopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TestActivity target = this.target;
        // Clearing target first makes any later call fail with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlvTest = null;
        target.rtvStart = null;
        target.rtvStop = null;

        // Removing the listeners stops the buttons from holding the anonymous listeners, which
        // capture the activity.
        rtvStartView.setOnClickListener(null);
        rtvStartView = null;
        rtvStopView.setOnClickListener(null);
        rtvStopView = null;
    }
}
