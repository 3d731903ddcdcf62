/*
 * Binds a caller-supplied list to one item layout as a section of a vlayout DelegateAdapter,
 * arranged by the LayoutHelper passed in. The constructor rejects missing arguments and keeps the
 * caller's list reference, so getData and every mutator act on that shared list. On each bind the
 * adapter attaches the optional click and long-click listeners, then hands the holder, position
 * and item to the subclass's convert.
 */
package com.brileto.jc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 自定义通用Adapter
 */
public abstract class CommVLayoutAdapter<T> extends DelegateAdapter.Adapter<ViewHolder> {

    /**
     * Layout resource inflated for every item, whatever the view type.
     */
    private int mResLayout;
    private Context mContext;
    private List<T> mDatas;
    private LayoutHelper mLayoutHelper;
    private OnItemClickListener<T> mCLickListener;
    private OnItemLongClickListener<T> mLongListener;

    /**
     * @param context    上下文
     * @param data       数据源
     * @param itemLayout 每一条item的布局资源
     * @param helper     布局样式，比如单列，多列
     */
    public CommVLayoutAdapter(Context context, List<T> data, int itemLayout, LayoutHelper helper) {
        // Each missing argument fails fast with a RuntimeException. An itemLayout of 0 is rejected
        // because 0 is never a valid Android resource id.
        if (context == null) {
            throw new RuntimeException("context is null,please check your params !");
        }
        if (data == null) {
            throw new RuntimeException("listData is null,please check your params !");
        }
        if (helper == null) {
            throw new RuntimeException("layoutHelper is null,please check your params !");
        }
        if (itemLayout == 0) {
            throw new RuntimeException("itemLayout is null,please check your params !");
        }
        this.mContext = context;
        this.mResLayout = itemLayout;
        this.mLayoutHelper = helper;
        this.mDatas = data;
    }

    /**
     * 获取数据源
     */
    public List<T> getData() {
        return mDatas;
    }

    /**
     * 添加一项数据
     */
    public void addItem(T data) {
        // The mutators change only the list. The caller must notify the adapter for the view to
        // refresh.
        mDatas.add(data);
    }

    /**
     * 添加一组数据
     */
    public void addItems(List<T> data) {
        mDatas.addAll(data);
    }

    /**
     * 移除一项数据
     */
    public void removeItem(int position) {
        // Removes by index and shifts later items down. An index outside 0..size-1 throws.
        mDatas.remove(position);
    }

    /**
     * 移除多项数据
     */
    public void removeItems(List<T> data){
        // removeAll compares with equals, so every element equal to any entry in data is removed,
        // duplicates included.
        mDatas.removeAll(data);
    }

    /**
     * 清除数据源
     */
    public void clearData() {
        mDatas.clear();
    }

    /**
     * 设置点击事件
     * @param cLickListener 点击事件
     */
    public void setItemClickListener(OnItemClickListener<T> cLickListener) {
        mCLickListener = cLickListener;
    }

    /**
     * 设置长按事件
     * @param longListener 长按事件
     */
    public void setItemLongClickListener(OnItemLongClickListener<T> longListener) {
        mLongListener = longListener;
    }

    /**
     * 设置布局管理器样式
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // vlayout asks each section adapter for its helper, and the helper given to the
        // constructor is returned every time.
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every item uses the single layout from the constructor.
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, mResLayout);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //在这里设置点击事件
        if (mCLickListener != null) {
            // Holders are recycled across positions, so listeners are set again on every bind. The
            // position captured here is the one reported to the callback.
            holder.getConvertView().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    mCLickListener.onItemClick(v, position, mDatas.get(position));
                }
            });
        }
        if (mLongListener != null) {
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mLongListener.onItemLongClick(v, position, mDatas.get(position));
                    // Returning true consumes the long press, so the ordinary click does not also
                    // fire.
                    return true;
                }
            });
        }
        // convert runs after the listeners are attached, so a subclass that sets its own listener
        // on the same view replaces them.
        convert(holder, position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 转换方法
     * @param holder   viewholder
     * @param position 当前索引
     * @param item     数据
     */
    public abstract void convert(ViewHolder holder, int position, T item);

    /**
     * Receives the clicked view, its bound position and the list item at that position.
     */
    public interface OnItemClickListener<T> {
        /**
         * 点击监听
         * @param view     当前的view
         * @param position 当前索引
         * @param item     数据源
         */
        void onItemClick(View view, int position, T item);
    }

    public interface OnItemLongClickListener<T> {
        /**
         * 长按监听
         * @param view     当前的view
         * @param position 当前索引
         * @param item     数据源
         */
        void onItemLongClick(View view, int position, T item);
    }

}
