/* Stand-in for hongyang's base-adapter (com.zhy.adapter.abslistview), which no registry serves: ListView/GridView adapter base. */
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** Inflates (or reuses) {@link #getItemLayoutId(int)} per position and binds through convert. */
public abstract class MultiItemTypeAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /** Layout inflated for the item at {@code position}. */
    @LayoutRes
    protected abstract int getItemLayoutId(int position);

    protected abstract void convert(ViewHolder viewHolder, T item, int position);

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, getItemLayoutId(position), position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
