/*
 * Shows a bottom-anchored dialog with three linked wheel columns of city entries and reports the
 * confirmed selection. Builder setters collect style, size and cancel options, and build() hands
 * them to the private constructor. The constructor inflates the layout, places the window, styles
 * the wheels, sizes the container and wires both buttons. City data is parsed only in onCreate, so
 * the wheels stay empty until the first show. Both button handlers read the Listener set through
 * setListener at click time and then dismiss the dialog.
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
import com.brileto.jc.R;
import com.brileto.jc.entity.CityEntity;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.utils.ParseHelper;
import com.zyyoona7.picker.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class CityPickerDialog extends AlertDialog {

    private CityPickerDialog(final Builder builder) {
        // A dialogStyle of zero, which is the Builder default, or below zero falls back to
        // R.style.BaseDialog.
        super(builder.context, builder.dialogStyle>0 ? builder.dialogStyle : R.style.BaseDialog);
        View content = LayoutInflater.from(builder.context).inflate(R.layout.layout_dialog_city_picker, null);

        // Both flags default to true in the Builder, so outside touches and the back key close the
        // dialog unless turned off.
        this.setCanceledOnTouchOutside(builder.touchoutCancel);
        this.setCancelable(builder.backCancel);

        Window window = this.getWindow();
        //底部
        window.setGravity(Gravity.BOTTOM);
        //动画
        window.setWindowAnimations(builder.animStyle>0?builder.animStyle:R.style.my_popwindow_anim_style);
        setView(content);

        mOptionsPickerView = (OptionsPickerView) content.findViewById(R.id.opv_city);
        tv_dialog_calcel = (TextView) content.findViewById(R.id.tv_dialog_calcel);
        tv_dialog_title = (TextView) content.findViewById(R.id.tv_dialog_title);
        tv_dialog_sure = (TextView) content.findViewById(R.id.tv_dialog_sure);

        // The three wheels below are styled identically; a change to one column's look needs the
        // same edit to the other two to keep them matched.
        mOptionsPickerView.setLineSpacing(15f, true);

        mOptionsPickerView.getOptionsWv1().setTextSize(16, true);
        mOptionsPickerView.getOptionsWv1().setPlayVolume(1f);
        mOptionsPickerView.getOptionsWv1().setShowDivider(true);
        mOptionsPickerView.getOptionsWv1().setDividerColor(ContextCompat.getColor(getContext(), R.color.colorLineGray));
        mOptionsPickerView.getOptionsWv1().setVisibleItems(9);
        mOptionsPickerView.getOptionsWv1().setCurvedArcDirectionFactor(0.5f);

        mOptionsPickerView.getOptionsWv2().setTextSize(16, true);
        mOptionsPickerView.getOptionsWv2().setPlayVolume(1f);
        mOptionsPickerView.getOptionsWv2().setShowDivider(true);
        mOptionsPickerView.getOptionsWv2().setDividerColor(ContextCompat.getColor(getContext(), R.color.colorLineGray));
        mOptionsPickerView.getOptionsWv2().setVisibleItems(9);
        mOptionsPickerView.getOptionsWv2().setCurvedArcDirectionFactor(0.5f);

        mOptionsPickerView.getOptionsWv3().setTextSize(16, true);
        mOptionsPickerView.getOptionsWv3().setPlayVolume(1f);
        mOptionsPickerView.getOptionsWv3().setShowDivider(true);
        mOptionsPickerView.getOptionsWv3().setDividerColor(ContextCompat.getColor(getContext(), R.color.colorLineGray));
        mOptionsPickerView.getOptionsWv3().setVisibleItems(9);
        mOptionsPickerView.getOptionsWv3().setCurvedArcDirectionFactor(0.5f);

        //设置 dialog 容器的大小
        View ll_dialog_container = content.findViewById(R.id.ll_dialog_container);
        // The cast needs the parent of ll_dialog_container in the layout to be a FrameLayout, or
        // it throws ClassCastException.
        FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) ll_dialog_container.getLayoutParams();
        // Unset or non-positive sizes fall back to 300dp; on a density-3 screen
        // SizeUtils.dp2px(300) gives 900 pixels for each side.
        llp.width = builder.width > 0 ? builder.width : SizeUtils.dp2px(300);
        llp.height = builder.height > 0 ? builder.height : SizeUtils.dp2px(300);
        ll_dialog_container.setLayoutParams(llp);

        //确定
        tv_dialog_sure.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The listener is read when the button is tapped, so setListener works any time
                // after build; with no listener set, the tap only dismisses.
                if (listener!=null) {
                    listener.onSure(mOptionsPickerView.getOpt1SelectedData(), mOptionsPickerView.getOpt2SelectedData(), mOptionsPickerView.getOpt3SelectedData());
                }
                dismiss();
            }
        });

        //取消
        tv_dialog_calcel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener!=null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Runs once per dialog instance, on its first show, so the city lists are parsed then rather
     * than in build().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The three lists start empty and are handed to ParseHelper.initThreeLevelCityList;
        // whatever it puts in them goes to setLinkageData as first, second and third level data.
        ArrayList<CityEntity> opts1 = new ArrayList<>(1);
        ArrayList<List<CityEntity>> opts2 = new ArrayList<>(1);
        ArrayList<List<List<CityEntity>>> opts3 = new ArrayList<>(1);
        ParseHelper.initThreeLevelCityList(getContext(), opts1, opts2, opts3);

        mOptionsPickerView.setLinkageData(opts1, opts2, opts3);
    }

    private OptionsPickerView<CityEntity> mOptionsPickerView;
    private TextView tv_dialog_calcel;
    private TextView tv_dialog_title;
    private TextView tv_dialog_sure;

    public interface Listener{
        /**
         * Receives the selected entry of wheel columns one, two and three, in parameter order,
         * just before the dialog dismisses.
         */
        void onSure(CityEntity province, CityEntity area, CityEntity city);
        /**
         * Called only from the cancel button; closing the dialog by back key or outside touch does
         * not reach it.
         */
        void onCancel();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /*********************************** Builder *******************************************/
    public static final class  Builder{
        /**
         * Options live here only until build(); each setter returns this Builder for chaining, and
         * calling the same setter again overwrites the earlier value.
         */
        private Context context;
        private boolean touchoutCancel = true;
        private boolean backCancel = true;
        private int animStyle;
        private int dialogStyle;
        /**
         * Both sizes are stored in pixels whichever setter set them; zero makes the constructor
         * use 300dp.
         */
        private int width;     //dialog 容器 宽
        private int height;    //dialog 容器 高

        public Builder(final Context context){
            this.context = context;
        }

        public Builder heightdp(final int heightdp){
            // Converted with the current display density at call time, e.g. heightdp(200) on
            // density 2 stores 400.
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

        public CityPickerDialog build(){
            return new CityPickerDialog(this);
        }
    }

}
