/*
 * Shows a horizontal row of steps on top of TabLayout, one tab per EchapterInfo, styled by each
 * entry's rate. The constructor overrides the built-in default colors and icons with any values
 * set in XML attributes. setSpetList then rebuilds every tab, finds the last started step, and
 * uses these fields to color and give an icon to each tab's custom layout. A rate of exactly 100
 * counts as complete, and a rate above 0 counts as started.
 */
package com.brileto.jc.widget.step;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brileto.jc.R;
import com.brileto.jc.entity.EchapterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @explain 水平步伐布局
 */
public class HorizontalStepView extends TabLayout {

    private List<EchapterInfo> mStepBeanList;//数据源
    /**
     * Index of the last step whose rate is above 0, or -1 when no step has started; setSpetList
     * recomputes it on every call.
     */
    private int mComplectingPosition = -1;//完成中的位置
    private int mUnComplectedTextColor = ContextCompat.getColor(getContext(), android.R.color.darker_gray);//未完成字体颜色
    private int mComplectedTextColor = ContextCompat.getColor(getContext(), android.R.color.holo_green_light);//完成字体颜色
    private int mUnComplectedLineColor = ContextCompat.getColor(getContext(), android.R.color.darker_gray);//未完成线条颜色
    private int mComplectedLineColor = ContextCompat.getColor(getContext(), android.R.color.holo_green_light);//完成线条颜色
    private int mUnComplectedIcon = R.drawable.shape_circle;//未完成icon
    private int mComplectingIcon = R.drawable.shape_circle_app;//完成中icon
    private int mComplectedIcon = R.mipmap.ic_check_app_1;//完成icon

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mStepBeanList = new ArrayList<>();

        // Attributes missing from the XML keep the field defaults, because each getter receives
        // the current field value as its fallback.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.HorizontalStepView, defStyleAttr, 0);
        mUnComplectedTextColor = t.getColor(R.styleable.HorizontalStepView_hsv_unComplectedTextColor, mUnComplectedTextColor);//未完成字体颜色
        mComplectedTextColor = t.getColor(R.styleable.HorizontalStepView_hsv_complectedTextColor, mComplectedTextColor);//完成字体颜色
        mComplectedLineColor = t.getColor(R.styleable.HorizontalStepView_hsv_complectedLineColor, mComplectedLineColor);//完成线条颜色
        mUnComplectedLineColor = t.getColor(R.styleable.HorizontalStepView_hsv_unComplectedLineColor, mUnComplectedLineColor);//未完成线条颜色
        int idUnComplectedIcon = t.getResourceId(6, -1);
        int idComplectingIcon = t.getResourceId(6, -1);
        int idComplectedIcon = t.getResourceId(6, -1);
        // A resource id of -1 means the attribute was not found, so the drawable set in the field
        // initializer stays in place.
        if (idUnComplectedIcon != -1)
            mUnComplectedIcon = idUnComplectedIcon;//未完成icon
        if (idComplectingIcon != -1)
            mComplectingIcon = idComplectingIcon;//完成中icon
        if (idComplectedIcon != -1)
            mComplectedIcon = idComplectedIcon;//完成icon

        // The TypedArray goes back to the framework pool here, so it must not be read after this
        // call.
        t.recycle();
    }

    /**
     * 设置数据源
     */
    public void setSpetList(List<EchapterInfo> stepsBeanList) {

        // A null or empty list returns early and leaves the tabs from the previous call untouched.
        if (stepsBeanList == null || stepsBeanList.size() <= 0)
            return;

        // Old listeners and tabs are dropped so that repeated calls rebuild the row instead of
        // appending to it.
        clearOnTabSelectedListeners();
        removeAllTabs();

        mComplectingPosition = -1;
        mStepBeanList.clear();
        mStepBeanList.addAll(stepsBeanList);

        //添加布局
        for (int i = 0; i < mStepBeanList.size(); i++) {
            addTab(newTab().setText(String.valueOf(i + 1)));
        }

        //正在完成位置
        for (int i = mStepBeanList.size() - 1; i >= 0; i--) {
            if (mStepBeanList.get(i).getRate() > 0) {
                mComplectingPosition = i;
                break;
            }
        }

        // Every tab gets the item layout; its icon is the complete icon at rate 100, the
        // in-progress icon above 0, and otherwise the not-started icon.
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            tab.setCustomView(R.layout.layout_horizontal_step_view_item);

            TextView tvSetpName = (TextView) tab.getCustomView().findViewById(R.id.tv_setp_name);
            tvSetpName.setText(mStepBeanList.get(i).getTitle());
            tvSetpName.setTextColor(mStepBeanList.get(i).getRate() == 100 ? mComplectedTextColor : mUnComplectedTextColor);

            View leftLine = tab.getCustomView().findViewById(R.id.v_setp_left_line);
            // Both connector lines of tabs up to and including the last started step use the
            // completed color; with [100, 40, 0], tabs 0 and 1 are colored and tab 2 is not.
            leftLine.setBackgroundColor(i <= mComplectingPosition ? mComplectedLineColor : mUnComplectedLineColor);
            // INVISIBLE hides the outer connector while keeping its space, so the first and last
            // items stay the same width as the rest.
            leftLine.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);

            View rightLine = tab.getCustomView().findViewById(R.id.v_setp_right_line);
            rightLine.setBackgroundColor(i <= mComplectingPosition ? mComplectedLineColor : mUnComplectedLineColor);
            rightLine.setVisibility(i == mStepBeanList.size() - 1 ? View.INVISIBLE : View.VISIBLE);

            //设置完成图标
            ((ImageView) tab.getCustomView().findViewById(R.id.iv_step_icon)).setImageResource(
                    mStepBeanList.get(i).getRate() == 100 ? mComplectedIcon :
                            mStepBeanList.get(i).getRate() > 0 ? mComplectingIcon : mUnComplectedIcon
            );
        }
    }
}
