/* Stand-in for hongyang's base-adapter (com.zhy.adapter.abslistview), which no registry serves: ListView/GridView holder caching views by id. */
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final int mLayoutId;
    protected int mPosition;
    protected Context mContext;

    public ViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        this(context, itemView, 0, position);
    }

    private ViewHolder(Context context, View itemView, int layoutId, int position) {
        mContext = context;
        mConvertView = itemView;
        mLayoutId = layoutId;
        mPosition = position;
        mConvertView.setTag(this);
    }

    /** Reuses the holder of {@code convertView} when it was inflated from {@code layoutId}. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent,
                                 @LayoutRes int layoutId, int position) {
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Unlike the library, which reuses the holder tagged on any non-null convertView, this
            // stub reuses it only when it was inflated from the same layoutId; otherwise it
            // inflates a new row, because the stub adapter does not report view types to the
            // ListView.
            if (holder.mLayoutId == layoutId) {
                holder.mPosition = position;
                return holder;
            }
        }
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView, layoutId, position);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getItemPosition() {
        return mPosition;
    }

    public ViewHolder setText(@IdRes int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColor(@IdRes int viewId, @ColorInt int textColor) {
        TextView tv = getView(viewId);
        tv.setTextColor(textColor);
        return this;
    }

    public ViewHolder setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    /** VISIBLE when true, GONE when false. */
    public ViewHolder setVisible(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
