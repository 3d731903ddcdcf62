/*
 * Base for dialogs whose layout and look are set through chained setters before show. onCreate
 * fixes the no-title style and reads the layout id, onCreateView inflates it and hands a
 * view-caching ViewHolder to convertView, and onStart applies the dim, gravity, size, animation
 * and cancel settings to the dialog window. Settings changed after onStart take effect only on the
 * next onStart.
 */
package com.brileto.jc.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brileto.jc.R;

public abstract class BaseDialogFragment extends DialogFragment {

    protected int mLayoutResId;
    /**
     * The window's dim amount, applied in initParams; 0.5 unless setDimAmout changes it.
     */
    private float mDimAmount = 0.5f;
    private boolean mShowBottomEnable;
    /**
     * 0 in either dimension means the default: full screen width minus the margins, or
     * WRAP_CONTENT height.
     */
    private int mWidth, mHeight;
    /**
     * In dp, converted with dp2px and applied on both sides, and used only when mWidth is 0.
     */
    private int mMargin = 0;
    /**
     * A style resource id; 0 leaves the window's animations unchanged.
     */
    private int mAnimStyle = 0;
    private boolean mOutCancel = true;
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * setStyle only works before the dialog is created, so it is done here rather than later.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseDialog);
        mLayoutResId = setUpLayoutId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutResId, container, false);
        // Subclasses bind views and listeners in convertView, which receives this dialog so a
        // listener can dismiss it.
        convertView(new ViewHolder(view), BaseDialogFragment.this);
        return view;
    }

    /**
     * The dialog window is set up by the time onStart runs, so window parameters are applied here,
     * and applied again on every start.
     */
    @Override
    public void onStart() {
        super.onStart();
        initParams();
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = mDimAmount;
            if (mShowBottomEnable)
                params.gravity = Gravity.BOTTOM;
            if (mWidth == 0){
                // Example: a 1080 px wide screen at density 3 with margin 15 gives 1080 - 2*45 =
                // 990 px.
                params.width = getScreenWidth(getContext()) - 2*dp2px(getContext(),mMargin);
            }else{
                params.width = mWidth;
            }
            if (mHeight == 0){
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }else{
                params.height = mHeight;
            }
            if (mAnimStyle != 0){
                window.setWindowAnimations(mAnimStyle);
            }
            window.setAttributes(params);
        }

        // Controls whether back and outside taps close the dialog; true unless setOutCancel(false)
        // was called.
        setCancelable(mOutCancel);
    }

    /**
     * Each setter only stores a value and returns this for chaining; nothing changes on screen
     * until initParams runs in onStart.
     */
    public BaseDialogFragment setDimAmout(float dimAmout){
        mDimAmount = dimAmout;
        return this;
    }

    public BaseDialogFragment setShowBottom(boolean showBottom){
        mShowBottomEnable = showBottom;
        return this;
    }

    public BaseDialogFragment setSize(int width,int height){
        this.mWidth = width;
        this.mHeight = height;
        return this;
    }

    public BaseDialogFragment setMargin(int margin){
        mMargin = margin;
        return this;
    }

    public BaseDialogFragment setAnimStyle(int style){
        mAnimStyle = style;
        return this;
    }

    public BaseDialogFragment setOutCancel(boolean outCancel){
        mOutCancel = outCancel;
        return this;
    }

    public BaseDialogFragment show(FragmentManager fragmentManager){
        // The tag is the current time in ms, so repeated shows get distinct tags unless two happen
        // within the same millisecond.
        super.show(fragmentManager, String.valueOf(System.currentTimeMillis()));
        return this;
    }

    public static int getScreenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    public static int dp2px(Context context, float value){
        // Adding 0.5 before the int cast rounds to the nearest pixel: density 2.75 * 15 = 41.25,
        // plus 0.5 gives 41.75, which truncates to 41.
        return (int)(context.getResources().getDisplayMetrics().density * value + 0.5f);
    }
    public abstract void convertView(ViewHolder holder,BaseDialogFragment dialog);
    public abstract int setUpLayoutId();

    /**
     * Caches findViewById results by id in a SparseArray, so later lookups skip the view-tree
     * search.
     */
    public class ViewHolder {
        private View convertView;
        private SparseArray<View> views;

        private ViewHolder(View convertView) {
            this.convertView = convertView;
            this.views = new SparseArray<>();
        }

        public View getRootView() {
            return this.convertView;
        }

        //获取控件
        public <T extends View> T getView(int viewId) {
            View view = this.views.get(viewId);
            // A missing id stores null, so that id is searched again on the next call.
            if (view == null) {
                view = this.convertView.findViewById(viewId);
                this.views.put(viewId, view);
            }
            // Unchecked cast: asking for the wrong view type fails with ClassCastException where
            // the result is assigned or used, not here.
            return (T) view;
        }

        //  设置View 可以在这里设置一些通用的APP 比如 text设置 好像不需要回调了
        public void setText(int viewId, String text) {
            TextView mTV = this.getView(viewId);
            mTV.setText(text);
        }

        //-------------常用方法----------------
        public void setTextColor(int viewId, int textColor) {
            ((TextView) getView(viewId)).setTextColor(textColor);
        }

        public void setBackgroundResource(int viewId, int RID) {
            getView(viewId).setBackgroundResource(RID);
        }

        public void setBackgroundColor(int viewId, int BGColor) {
            getView(viewId).setBackgroundColor(BGColor);
        }

        public void setOnClickListener(int viewId, View.OnClickListener onClickListener) {
            getView(viewId).setOnClickListener(onClickListener);
        }
    }
}
