/*
 * Shows a bottom-anchored dialog with one wheel of caller-supplied items of type T and an optional
 * title, and reports the confirmed position and item. A Builder collects title, style, size and
 * cancel options, and build() passes them to the private constructor. The constructor inflates the
 * layout, styles the wheel, sizes the container and wires both buttons. The wheel starts empty;
 * changeWheelData fills it and works any time after build, because the wheel view is found in the
 * constructor. Button handlers read the SingleColumnPickerListener at click time and then dismiss
 * the dialog.
 */
package com.brileto.jc.widget.picker;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.R;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SingleColumnPickerDialog<T> extends AlertDialog {

    private WheelView<T> opv_wheel_view;
    /**
     * Owned copy of the items; changeWheelData replaces its contents, and the wheel is given this
     * list rather than the caller's.
     */
    private List<T> wheelData = new ArrayList<>();
    private TextView tv_dialog_calcel;
    private TextView tv_dialog_title;
    private TextView tv_dialog_sure;

    private SingleColumnPickerDialog(final Builder builder) {
        // A dialogStyle of zero or below falls back to R.style.BaseDialog.
        super(builder.context, builder.dialogStyle>0 ? builder.dialogStyle : R.style.BaseDialog);
        View content = LayoutInflater.from(builder.context).inflate(R.layout.layout_dialog_single_column_picker, null);

        this.setCanceledOnTouchOutside(builder.touchoutCancel);
        this.setCancelable(builder.backCancel);

        Window window = this.getWindow();
        //底部
        window.setGravity(Gravity.BOTTOM);
        //动画
        window.setWindowAnimations(builder.animStyle>0?builder.animStyle:R.style.my_popwindow_anim_style);
        setView(content);

        opv_wheel_view = (WheelView)content.findViewById(R.id.opv_wheel_view);
        tv_dialog_calcel = (TextView) content.findViewById(R.id.tv_dialog_calcel);
        tv_dialog_title = (TextView) content.findViewById(R.id.tv_dialog_title);
        tv_dialog_sure = (TextView) content.findViewById(R.id.tv_dialog_sure);

        //title
        tv_dialog_title.setText(StringUtils.isEmpty(builder.title) ? "" : builder.title);

        // The wheel gets the same styling as the city picker's columns, except that line spacing
        // is 20 instead of 15.
        opv_wheel_view.setLineSpacing(20f, true);

        opv_wheel_view.setTextSize(16, true);
        opv_wheel_view.setPlayVolume(1f);
        opv_wheel_view.setShowDivider(true);
        opv_wheel_view.setDividerColor(ContextCompat.getColor(getContext(), R.color.colorLineGray));
        opv_wheel_view.setVisibleItems(9);
        opv_wheel_view.setCurvedArcDirectionFactor(0.5f);

        //设置 dialog 容器的大小
        View ll_dialog_container = content.findViewById(R.id.ll_dialog_container);
        // The cast needs the parent of ll_dialog_container in the layout to be a FrameLayout, or
        // it throws ClassCastException.
        FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) ll_dialog_container.getLayoutParams();
        // Unset or non-positive sizes fall back to 300dp per side.
        llp.width = builder.width > 0 ? builder.width : SizeUtils.dp2px(300);
        llp.height = builder.height > 0 ? builder.height : SizeUtils.dp2px(300);
        ll_dialog_container.setLayoutParams(llp);

        //确定
        tv_dialog_sure.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener!=null) {
                    // Passes the wheel's selected index together with its item; a listener set at
                    // any time before the tap receives it, and with none set the tap only
                    // dismisses.
                    listener.onSure(opv_wheel_view.getSelectedItemPosition(), opv_wheel_view.getSelectedItemData());
                }
                dismiss();
            }
        });

        //取消
        tv_dialog_calcel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener!=null) {
                    // Only this button calls onCancel; dismissal by back key or outside touch
                    // skips the listener.
                    listener.onCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Adds nothing to the inherited onCreate; unlike the city picker, no data is loaded on show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void changeWheelData(List<T> wheelData) {
        // A null list is ignored and the current items stay; an empty list clears the wheel.
        // Because the items are copied, later edits to the caller's list do not reach the wheel.
        if (wheelData != null) {
            this.wheelData.clear();
            this.wheelData.addAll(wheelData);
            opv_wheel_view.setData(this.wheelData);
        }
    }

    private SingleColumnPickerListener<T> listener;

    public void setListener(SingleColumnPickerListener<T> listener) {
        this.listener = listener;
    }

    /*********************************** Builder *******************************************/
    public static final class  Builder{
        private Context context;
        private boolean touchoutCancel = true;
        private boolean backCancel = true;
        /**
         * Left null unless title() is called; the constructor maps null or empty to an empty
         * string.
         */
        private String title;
        private int animStyle;
        private int dialogStyle;
        private int width;     //dialog 容器 宽
        private int height;    //dialog 容器 高

        public Builder(final Context context){
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Converted to pixels at call time, e.g. heightdp(150) on density 2 stores 300.
         */
        public Builder heightdp(final int heightdp){
            this.height = SizeUtils.dp2px(heightdp);
            return this;
        }

        public Builder heightpx(final int heightpx){
            this.height = heightpx;
            return this;
        }

        public Builder widthdp(final int widthdp){
            this.width = SizeUtils.dp2px(widthdp);
            return this;
        }

        public Builder widthpx(final int widthpx){
            this.width = widthpx;
            return this;
        }

        public Builder isTouchoutCancel(final boolean isCancel){
            this.touchoutCancel = isCancel;
            return this;
        }

        public Builder isBackCancel(final boolean isCancel){
            this.backCancel = isCancel;
            return this;
        }

        public Builder animStyle(final int animStyle){
            this.animStyle = animStyle;
            return this;
        }

        public Builder dialogStyle(final int dialogStyle){
            this.dialogStyle = dialogStyle;
            return this;
        }

        public SingleColumnPickerDialog build(){
            // Each call builds a fresh dialog from the current options, so one Builder can make
            // several.
            return new SingleColumnPickerDialog<>(this);
        }
    }

}
