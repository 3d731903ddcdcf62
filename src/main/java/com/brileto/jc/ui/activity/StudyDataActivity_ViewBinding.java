/*
 * Connects the ten view fields of StudyDataActivity to views looked up by id in a source view, by
 * default the activity window's decor view. Each lookup is required and typed to the field's
 * class. unbind nulls every field and drops the reference to the activity.
 */
package com.brileto.jc.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lecho.lib.hellocharts.view.LineChartView;

public class StudyDataActivity_ViewBinding implements Unbinder {
    private StudyDataActivity target;

    public StudyDataActivity_ViewBinding(StudyDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StudyDataActivity_ViewBinding(StudyDataActivity target, View source) {
        this.target = target;

        // Each field receives the view with the matching id; the string names the field in the
        // error raised when the lookup fails.
        target.tvDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_data_title, "field 'tvDataTitle'", TextView.class);
        target.tvDataTime = Utils.findRequiredViewAsType(source, R.id.tv_data_time, "field 'tvDataTime'", TextView.class);
        target.lcvStudyChart = Utils.findRequiredViewAsType(source, R.id.lcv_study_chart, "field 'lcvStudyChart'", LineChartView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
        target.tvLastStudyTime = Utils.findRequiredViewAsType(source, R.id.tv_last_study_time, "field 'tvLastStudyTime'", TextView.class);
        target.tvTotalStudyDay = Utils.findRequiredViewAsType(source, R.id.tv_total_study_day, "field 'tvTotalStudyDay'", TextView.class);
        target.tvTotalStudyTime = Utils.findRequiredViewAsType(source, R.id.tv_total_study_time, "field 'tvTotalStudyTime'", TextView.class);
        target.tvTotalStudyCourse = Utils.findRequiredViewAsType(source, R.id.tv_total_study_course, "field 'tvTotalStudyCourse'", TextView.class);
        target.tvContainueStudyDay = Utils.findRequiredViewAsType(source, R.id.tv_containue_study_day, "field 'tvContainueStudyDay'", TextView.class);
    }

    @Override
    public void unbind() {
        StudyDataActivity target = this.target;
        // Bindings can be cleared once; target is nulled first, so a repeated unbind throws
        // IllegalStateException instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDataTitle = null;
        target.tvDataTime = null;
        target.lcvStudyChart = null;
        target.refreshLayout = null;
        target.loadingLayout = null;
        target.tvLastStudyTime = null;
        target.tvTotalStudyDay = null;
        target.tvTotalStudyTime = null;
        target.tvTotalStudyCourse = null;
        target.tvContainueStudyDay = null;
    }
}
