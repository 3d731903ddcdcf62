/* Stand-in for hongyang's base-rvadapter (com.zhy.adapter.recyclerview), which no registry serves: single-layout RecyclerView adapter. */
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public CommonAdapter(Context context, @LayoutRes int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return mLayoutId;
    }

    @Override
    protected abstract void convert(ViewHolder holder, T t, int position);
}
