/*
 * Shows one SpecialInfo, passed in under the key "entity", as a header, with a two-column grid of
 * its SpecialTitleInfo courses loaded by SpecialTitlePresenter. beforeSetView reads the extra.
 * initView fills the header from it, sets up the grid adapter and then asks the presenter for the
 * course list. The success and failure callbacks both rewrite the adapter's list in place.
 * getSpecialTitleId exposes the item's PID through the view contract. Tapping a course opens one
 * of two synopsis screens, chosen by the course's type.
 */
package com.brileto.jc.ui.activity.special_title;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.special.SpecialInfo;
import com.brileto.jc.entity.special_title.SpecialTitleInfo;
import com.brileto.jc.mvp.special_title.SpecialTitleCovenant;
import com.brileto.jc.mvp.special_title.SpecialTitlePresenter;
import com.brileto.jc.ui.activity.CurriculumSynopsis2Activity;
import com.brileto.jc.ui.activity.CurriculumSynopsisActivity;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题详情
 */
public class SpecialTitleActivity extends BaseMvpActivity<SpecialTitlePresenter> implements SpecialTitleCovenant.View {

    /**
     * Package-private so SpecialTitleActivity_ViewBinding can assign them.
     */
    RecyclerView recycler;
    ImageView ivSpeacialImg;
    TextView tvSpeacialTitle;
    TextView tvSpeacialContent;

    /**
     * Never null once beforeSetView has run, because of the fallback there.
     */
    private SpecialInfo specialInfo;

    @Override
    protected int getLayout() {
        return R.layout.activity_special_title;
    }

    private CommonAdapter<SpecialTitleInfo> courseAdapter;


    @Override
    protected SpecialTitlePresenter createPresenter() {
        return new SpecialTitlePresenter(this);
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("公共专题");
    }

    @Override
    protected void beforeSetView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            specialInfo = (SpecialInfo) extras.getSerializable("entity");
        }
        // With no extras, or no "entity" in them, an empty SpecialInfo is used, so initView and
        // getSpecialTitleId still have an object to read.
        if (specialInfo == null) {
            specialInfo = new SpecialInfo();
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        GlideUtil.loadImageViewCrop(mContext, specialInfo.getImage(), ivSpeacialImg,R.drawable.shape_square,R.drawable.shape_square);
        tvSpeacialTitle.setText(specialInfo.getTitle());
        tvSpeacialContent.setText(specialInfo.getNote());

         courseAdapter = new CommonAdapter<SpecialTitleInfo>(
                mContext, R.layout.item_rv_special_title, new ArrayList<SpecialTitleInfo>()) {

            @Override
            protected void convert(ViewHolder holder, SpecialTitleInfo item, final int position) {
                GlideUtil.loadImageViewCrop(mContext, item.getImage(), (ImageView) holder.getView(R.id.rv_special_title_img),R.drawable.shape_square,R.drawable.shape_square);
                holder.setText(R.id.rv_special_title,item.getTitle());
                holder.setText(R.id.rv_special_title_address,item.getClassName());
                // The string concatenation turns the join count into a String for setText.
                holder.setText(R.id.speacial_title_number_people,""+item.getJoinNum());
                holder.setText(R.id.speacial_title_type,item.getClassName());


            }
        };

         courseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                 /**--------  防止快速点击 -------**/
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Type 0 opens CurriculumSynopsisActivity and any other value opens
                // CurriculumSynopsis2Activity. Both receive the course PID under the key
                // "curriculumId".
                if (courseAdapter.getDatas().get(position).getType()==0){
                    startActivity(CurriculumSynopsisActivity.class,
                            new BundleBuilder()
                                    .putSerializable("curriculumId",
                                            courseAdapter.getDatas().get(position).getPID())
                                    .create());
                }else {
                    startActivity(CurriculumSynopsis2Activity.class,
                            new BundleBuilder()
                                    .putSerializable("curriculumId",
                                            courseAdapter.getDatas().get(position).getPID())
                                    .create());
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Two columns per row.
        recycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        recycler.setAdapter(courseAdapter);
        // Requested after the adapter is attached, so the success callback has a list to fill.
        mvpPresenter.getSpecialTitleInfo();
    }




    @Override
    public void onGetSpecialTitleInfoSuccess(BaseModel<List<SpecialTitleInfo>> model) {
         // The whole list is replaced rather than appended, because this screen loads no further
         // pages.
         courseAdapter.getDatas().clear();
         courseAdapter.getDatas().addAll(model.getData());
         courseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetSpecialTitleInfoFailure(BaseModel<Object> model) {
         // A failure empties the grid instead of leaving the previous courses on screen.
         courseAdapter.getDatas().clear();
         courseAdapter.notifyDataSetChanged();
    }

    @Override
    public String getSpecialTitleId() {
        // Returns the PID of the passed or fallback SpecialInfo.
        return specialInfo.getPID();
    }
}
