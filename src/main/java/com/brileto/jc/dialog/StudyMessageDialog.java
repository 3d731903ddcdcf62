/*
 * Shows a centred dialog whose layout comes from the caller, and after setContentView it registers
 * itself as click listener on each listed id found in that layout. A click goes to the
 * OnCenterItemClickListener when one is set, and that listener decides whether to dismiss. Without
 * a listener, any listened click just dismisses. Touching outside also cancels it.
 */
package com.brileto.jc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.brileto.jc.R;

/**
 * 平板上的提示对话框（如确认删除）：布局由调用方传入，clickIds 中的控件点击时回调 OnCenterItemClickListener
 */
public class StudyMessageDialog extends Dialog implements View.OnClickListener {

    private final int layoutResID;
    private final int[] listenedItems;
    private OnCenterItemClickListener listener;

    public StudyMessageDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.BaseDialog);
        this.layoutResID = layoutResID;
        // A null id array becomes empty, so the loop in onCreate simply listens to nothing.
        this.listenedItems = listenedItems == null ? new int[0] : listenedItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);
        Window window = getWindow();
        if (window != null) {
            //居中显示
            window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(true);
        for (int id : listenedItems) {
            View view = findViewById(id);
            // Ids that are missing from the layout are skipped rather than failing.
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Can be set before or after show, because onClick reads the field at click time.
     */
    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onCenterItemClick(this, view);
        } else {
            dismiss();
        }
    }

    /**
     * 点击回调
     */
    public interface OnCenterItemClickListener {
        void onCenterItemClick(StudyMessageDialog dialog, View view);
    }
}
