/*
 * Shows discovery-section banner images as ViewPager pages and opens a course screen when one is
 * tapped. instantiateItem builds each page from item_find_banner, loads its image in a tablet or
 * phone style and adds it to the container, and destroyItem removes it. The tap handler picks the
 * activity from the item's numeric type and sends the item's PID as the course id.
 */
package com.brileto.jc.adapter.find;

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
import com.brileto.jc.entity.course_more.CourseMoreInfo;
import com.brileto.jc.ui.activity.CurriculumSynopsis2Activity;
import com.brileto.jc.ui.activity.CurriculumSynopsisActivity;
import com.brileto.jc.utils.GlideUtil;

import java.util.List;

/**
 * 发现-Banner适配器
 */
public class FindBannerAdapter extends PagerAdapter {
    private List<CourseMoreInfo> dataList;
    private boolean isTablet;
    private Activity activity;

    /**
     * The caller's list is stored by reference, and getDataList hands back that same list.
     */
    public FindBannerAdapter(Activity activity, List<CourseMoreInfo> list, boolean isTablet) {
        this.isTablet = isTablet;
        this.dataList = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // With no list there are no pages.
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view as its key, so the view and key are the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_find_banner, null);
        ImageView imageView = view.findViewById(R.id.iv_item_image);
        // The tablet layout uses a rounded crop with radius argument 10 and rounded drawables. The
        // phone layout uses a plain crop with white drawables.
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
                Intent intent;
                // A type of 0 leads to CurriculumSynopsisActivity, and every other type, for
                // example 2, leads to CurriculumSynopsis2Activity. The PID travels under
                // curriculumId in both cases.
                if(dataList.get(position).getType() == 0){  //课程广告
                    intent = new Intent(activity, CurriculumSynopsisActivity.class);
                }else{                                      //专题课程广告
                    intent = new Intent(activity, CurriculumSynopsis2Activity.class);
                }
                Bundle bundle =new Bundle();
                bundle.putString("curriculumId",dataList.get(position).getPID());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        // The page is attached here because PagerAdapter leaves that to the adapter.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast mirrors the LinearLayout created in instantiateItem.
        container.removeView((LinearLayout) object);
    }

    public List<CourseMoreInfo> getDataList() {
        return dataList;
    }

}
