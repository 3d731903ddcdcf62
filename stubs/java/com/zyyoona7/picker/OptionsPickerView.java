/* Stand-in for WheelView / PickerView 1.x (com.zyyoona7), which no registry serves. */
package com.zyyoona7.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zyyoona7.wheel.WheelView;

import java.util.List;

/**
 * Three wheels side by side. With linkage data, choosing in column 1 refills columns 2 and 3,
 * and choosing in column 2 refills column 3 (each refilled column starts at its first item).
 * A column without data is hidden.
 */
public class OptionsPickerView<T> extends LinearLayout {

    private final WheelView<T> mOptionsWv1;
    private final WheelView<T> mOptionsWv2;
    private final WheelView<T> mOptionsWv3;
    private List<List<T>> mLinkage2;
    private List<List<List<T>>> mLinkage3;

    public OptionsPickerView(Context context) {
        this(context, null);
    }

    public OptionsPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mOptionsWv1 = new WheelView<>(context);
        mOptionsWv2 = new WheelView<>(context);
        mOptionsWv3 = new WheelView<>(context);
        addView(mOptionsWv1, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(mOptionsWv2, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(mOptionsWv3, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    public void setLineSpacing(float lineSpacing, boolean isDp) {
        mOptionsWv1.setLineSpacing(lineSpacing, isDp);
        mOptionsWv2.setLineSpacing(lineSpacing, isDp);
        mOptionsWv3.setLineSpacing(lineSpacing, isDp);
    }

    public void setLinkageData(List<T> linkage1, List<List<T>> linkage2, List<List<List<T>>> linkage3) {
        mLinkage2 = linkage2;
        mLinkage3 = linkage3;
        mOptionsWv1.setData(linkage1);
        mOptionsWv1.setVisibility(linkage1 == null ? GONE : VISIBLE);
        mOptionsWv2.setVisibility(linkage2 == null ? GONE : VISIBLE);
        mOptionsWv3.setVisibility(linkage3 == null ? GONE : VISIBLE);
        mOptionsWv1.setOnItemSelectedListener((wheel, data, position) -> fillColumn2(position));
        mOptionsWv2.setOnItemSelectedListener((wheel, data, position) ->
                fillColumn3(mOptionsWv1.getSelectedItemPosition(), position));
        fillColumn2(0);
    }

    private void fillColumn2(int position1) {
        mOptionsWv2.setData(itemAt(mLinkage2, position1));
        fillColumn3(position1, 0);
    }

    private void fillColumn3(int position1, int position2) {
        mOptionsWv3.setData(itemAt(itemAt(mLinkage3, position1), position2));
    }

    private static <E> E itemAt(List<E> list, int position) {
        return list != null && position >= 0 && position < list.size() ? list.get(position) : null;
    }

    public WheelView<T> getOptionsWv1() {
        return mOptionsWv1;
    }

    public WheelView<T> getOptionsWv2() {
        return mOptionsWv2;
    }

    public WheelView<T> getOptionsWv3() {
        return mOptionsWv3;
    }

    public T getOpt1SelectedData() {
        return mOptionsWv1.getSelectedItemData();
    }

    public T getOpt2SelectedData() {
        return mOptionsWv2.getSelectedItemData();
    }

    public T getOpt3SelectedData() {
        return mOptionsWv3.getSelectedItemData();
    }
}
