/*
 * Displays the user's study statistics as formatted totals and a line chart of study time per
 * date. initView shows the loading state and asks the presenter for the data. On success the
 * StudyDataInfo is stored and the text views and chart are filled. On failure the LoadingLayout
 * switches to the empty or error state with the server's message, and a reload from there repeats
 * the request.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.StudyDataInfo;
import com.brileto.jc.mvp.mine.StudyDataCovenant;
import com.brileto.jc.mvp.mine.StudyDataPresenter;
import com.brileto.jc.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 学习数据
 */
public class StudyDataActivity extends BaseMvpActivity<StudyDataPresenter> implements StudyDataCovenant.View {
    TextView tvDataTitle;
    TextView tvDataTime;
    LineChartView lcvStudyChart;
    SmartRefreshLayout refreshLayout;
    LoadingLayout loadingLayout;
    TextView tvLastStudyTime;
    TextView tvTotalStudyDay;
    TextView tvTotalStudyTime;
    TextView tvTotalStudyCourse;
    TextView tvContainueStudyDay;
    /**
     * Latest result; setCharBar reads it, so it must be assigned before that call.
     */
    private StudyDataInfo studyDataInfo;

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("学习数据");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_study_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadingLayout.setStatus(LoadingLayout.LOADING);//加载中
        // Refresh and load-more are off and overscroll drag is on, so the layout only gives an
        // elastic drag, moving half the finger distance.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDragRate(0.5f);
        //重新加载
        loadingLayout.setOnReloadListener(v -> {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            mvpPresenter.getStudyInfo();
        });
        mvpPresenter.getStudyInfo();
    }

    @Override
    protected StudyDataPresenter createPresenter() {
        return new StudyDataPresenter(this);
    }

    @Override
    public void onGetStudyInfoSuccess(BaseModel<StudyDataInfo> model) {
        // Switches to SUCCESS only when the layout is not already in that state.
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);//加载成功
        }
        studyDataInfo = model.getData();
        setCharBar();
    }

    private void setCharBar() {
        // Total hours are formatted to one decimal, for example 12.345 shows as 12.3, drawn at
        // 16sp in the app color and followed by the unit at 13sp in grey.
        tvDataTime.setText(new SpanUtils().append(String.format("%.1f", studyDataInfo.getStudyTime())).setForegroundColor(ContextCompat.getColor(mContext,R.color.app_color))
        .setFontSize(SizeUtils.sp2px(16))
        .append("小时").setForegroundColor(ContextCompat.getColor(mContext,R.color.c_999999))
        .setFontSize(SizeUtils.sp2px(13))
        .create());
        tvLastStudyTime.setText(String.format("%.1f小时", studyDataInfo.getLatelyStudyTime()));
        // The %d format requires integer values for the day and course counts; a floating value
        // would throw IllegalFormatConversionException.
        tvTotalStudyDay.setText(String.format("%d天", studyDataInfo.getStudyDay()));
        tvTotalStudyTime.setText(String.format("%.1f小时", studyDataInfo.getStudyTime()));
        tvTotalStudyCourse.setText(String.format("%d个", studyDataInfo.getCourseNum()));
        tvContainueStudyDay.setText(String.format("%d天", studyDataInfo.getContinuityStudyDay()));
        // Starts from a copy of the chart's maximum viewport and fixes the vertical range to 0
        // through 100 for both the maximum and the current viewport.
        Viewport v = new Viewport(lcvStudyChart.getMaximumViewport());
        float top = 100;
        v.bottom = 0;
        v.top = top;
        v.left=50;
        v.right=50;
        // 当前可视区域最大、小的X、Y轴坐标，左下右上  
        lcvStudyChart.setMaximumViewport(v);
        lcvStudyChart.setCurrentViewport(v);
        List<PointValue> pointValues = new ArrayList<>();//折线的点  
        List<AxisValue> xValues = new ArrayList<>();//X轴坐标  
        // Each date entry gives one point and one x-axis label, with the index as x: entry j with
        // time 30.0 becomes point (j, 30.0), labelled with one decimal and a minutes suffix. An
        // empty date list gives a line with no points.
        for (int j = 0; j < studyDataInfo.getDates().size(); j++) {
            PointValue pointValue = new PointValue(j, studyDataInfo.getDates().get(j).getTime());
            pointValue.setLabel(String.format("%.1f分", studyDataInfo.getDates().get(j).getTime()));
            pointValues.add(pointValue);
            AxisValue axisValue = new AxisValue(j);
            axisValue.setLabel(studyDataInfo.getDates().get(j).getDateStrFormat());
            xValues.add(axisValue);
        }
        //一个Line就是一根折线，  
        Line line = new Line(pointValues);
        line.setColor(ContextCompat.getColor(mContext, R.color.app_color));//折线颜色  
        line.setShape(ValueShape.CIRCLE);//折线上点的形状  :圆，方形，菱形  
        line.setCubic(false);//曲线是否平滑，true平滑，false折线  
        line.setFilled(false);//是否填充曲线的面积  
        line.setHasLabels(true);//曲线的数据是否显示在点上  
        line.setHasLabelsOnlyForSelected(false);//点击点显示数据  
        line.setHasLines(true);//是否用线显示，为false时点没有线连接  
        line.setHasPoints(true);//是否显示点  
        List<Line> lines = new ArrayList<>();
        lines.add(line);

        LineChartData data = new LineChartData(lines);
        Axis axisX = new Axis(xValues);
        axisX.setLineColor(ContextCompat.getColor(mContext, R.color.c_chrt_line_x));
        data.setAxisXBottom(axisX);//X轴坐标的位置是在底部  
        data.setAxisYLeft(null);//不显示Y轴  
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        lcvStudyChart.setLineChartData(data);
    }

    @Override
    public void onGetStudyInfoFailure(BaseModel<Object> model) {
        // -800 表示无数据
        if (Constants.PAGE_DATA_EMPTY == model.getResultCode()) {
            // The empty-data code shows the empty state with the server's text; any other code
            // shows the error state, from which the reload listener retries.
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText(model.getResultInfo());
        } else {
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setErrorText(model.getResultInfo());
        }
    }
}
