/*
 * Wires StudyPlanCustomizedActivity to its layout: the constructor looks up five views by id,
 * stores them in the activity's fields and attaches a debouncing click listener to the save button
 * that forwards to onViewClicked. unbind reverses this by clearing those fields and the listener,
 * and works once per instance.
 */
package com.brileto.jc.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brileto.jc.R;

public class StudyPlanCustomizedActivity_ViewBinding implements Unbinder {
    private StudyPlanCustomizedActivity target;

    private View rtvCustomPlanView;

    public StudyPlanCustomizedActivity_ViewBinding(StudyPlanCustomizedActivity target) {
        // Uses the window's decor view as the search root, so the layout must be set before this
        // runs or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public StudyPlanCustomizedActivity_ViewBinding(final StudyPlanCustomizedActivity target, View source) {
        this.target = target;

        // Each description string names the field so that ButterKnife's error can say which
        // binding failed when the id is missing or the view has the wrong type.
        target.et_study_declaration = Utils.findRequiredViewAsType(source, R.id.et_study_declaration, "field 'et_study_declaration'", EditText.class);
        target.sb_study_day = Utils.findRequiredViewAsType(source, R.id.sb_study_day, "field 'sb_study_day'", SeekBar.class);
        target.sb_study_time = Utils.findRequiredViewAsType(source, R.id.sb_study_time, "field 'sb_study_time'", SeekBar.class);
        target.tv_week_study_day = Utils.findRequiredViewAsType(source, R.id.tv_week_study_day, "field 'tv_week_study_day'", TextView.class);
        target.tv_study_day_time = Utils.findRequiredViewAsType(source, R.id.tv_study_day_time, "field 'tv_study_day_time'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rtv_custom_plan, "method 'onViewClicked'");
        // Kept only so unbind can detach the listener; the save button has no field in the
        // activity.
        rtvCustomPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StudyPlanCustomizedActivity target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_study_declaration = null;
        target.sb_study_day = null;
        target.sb_study_time = null;
        target.tv_week_study_day = null;
        target.tv_study_day_time = null;

        rtvCustomPlanView.setOnClickListener(null);
        rtvCustomPlanView = null;
    }
}
