/*
 * Shows banner images as ViewPager pages and opens a destination screen when one is tapped.
 * instantiateItem inflates a page, loads its image in a tablet or phone style, attaches the tap
 * handler and adds the page to the container, and destroyItem removes it again. The tap handler
 * reads the item's type string to pick the target activity and passes the item's link on as either
 * a URL or an id.
 */
package com.brileto.jc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brileto.jc.R;
import com.brileto.jc.base.BaseActivity;
import com.brileto.jc.entity.BannerInfo;
import com.brileto.jc.ui.activity.CurriculumSynopsis2Activity;
import com.brileto.jc.ui.activity.CurriculumSynopsisActivity;
import com.brileto.jc.ui.activity.InformationDetailsActivity;
import com.brileto.jc.ui.activity.WebActivity;
import com.brileto.jc.utils.GlideUtil;

import java.util.List;

/**
 * Banner适配器
 */
public class HomeBannerAdapter extends PagerAdapter {
    private List<BannerInfo> dataList;
    private boolean isTablet;
    OnItemClickListener listener;
    private Activity mActivity;

    /**
     * The activity is kept so the tap handler can start the target screens. The list reference is
     * stored as given, so getDataList returns the caller's list.
     */
    public HomeBannerAdapter(List<BannerInfo> list, boolean isTablet,BaseActivity activity) {
        this.isTablet = isTablet;
        this.dataList = list;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero pages.
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a comparison by identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflating without a parent means the root element's layout_ attributes are not applied.
        LinearLayout view = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner, null);
        ImageView imageView = view.findViewById(R.id.iv_item_image);
        // Tablets get a rounded crop with radius argument 10 and the rounded shape drawables.
        // Phones get a plain crop with white drawables.
        if (isTablet) {
            GlideUtil.loadImageViewRoundCrop(container.getContext(), dataList.get(position).getImage(),
                    10, imageView, R.drawable.shape_round_10, R.drawable.shape_round_10);
        } else {
            GlideUtil.loadImageViewCrop(container.getContext(), dataList.get(position).getImage(),
                    imageView, R.color.colorWhite, R.color.colorWhite);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击跳转  公告-文章-课程-专题课程
                Intent intent;
                Bundle bundle = new Bundle();
                // An empty type string means the banner has no destination, so the tap does
                // nothing.
                if(dataList.get(position).getType().length() == 0 ){
                    return ;
                }
                // Type "0" is matched as is, while "1" and "2" are matched after trimming. Any
                // other value, for example "3", falls through to CurriculumSynopsis2Activity. The
                // link field is used as a URL for type 0 and as an id for the other types.
                if (dataList.get(position).getType().equals("0")) {       //公告
                    intent = new Intent(mActivity, WebActivity.class);
                    bundle.putString("url", dataList.get(position).getLink());
                    bundle.putString("title", "\u516c\u544a\u8be6\u60c5");

                }else if (dataList.get(position).getType().trim().equals("1")) {       //文章
                    intent = new Intent(mActivity, InformationDetailsActivity.class);
                    bundle.putString("id", dataList.get(position).getLink());
                } else if (dataList.get(position).getType().trim().equals("2")) {       //课程
                    intent = new Intent(mActivity, CurriculumSynopsisActivity.class);
                    bundle.putString("curriculumId", dataList.get(position).getLink());
                } else {                                                                                             //专题课程
                    intent = new Intent(mActivity, CurriculumSynopsis2Activity.class);
                    bundle.putString("curriculumId", dataList.get(position).getLink());
                }
                // Extras are attached once, after whichever branch filled the bundle.
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });

        // PagerAdapter leaves adding the page to the adapter, and the returned view doubles as the
        // key checked in isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast matches the LinearLayout that instantiateItem returns.
        container.removeView((LinearLayout) object);
    }

    public List<BannerInfo> getDataList() {
        return dataList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view,int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
}
