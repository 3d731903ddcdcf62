/* Stand-in for hongyang's base-adapter (com.zhy.adapter.abslistview), which no registry serves: single-layout ListView/GridView adapter. */
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.support.annotation.LayoutRes;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public CommonAdapter(Context context, @LayoutRes int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId(int position) {
        return mLayoutId;
    }

    @Override
    protected abstract void convert(ViewHolder viewHolder, T item, int position);
}
