/*
 * Shows a course's result section: a description and a grid of square image tiles that open a
 * full-screen viewer, filled once on lazy load like the process page. Unlike the process page, it
 * also stores the page index in the arguments, and when no pager was passed in, onCreateView takes
 * the container as the pager. initView reads the CourseInfo and sets isPrepared; lazyLoad fills
 * the views only once, when the fragment is visible and prepared.
 */
package com.brileto.jc.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseLazyLoadFragment;
import com.brileto.jc.entity.CourseInfo;
import com.brileto.jc.utils.CustomXPopupImageLoader;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.widget.NoTouchAutoHeightViewPager;
import com.brileto.jc.widget.NonSlidingGridView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class CourseResultFragment extends BaseLazyLoadFragment {
    @BindView(R.id.nsgv_images_grid)
    NonSlidingGridView nsgvImagesGrid;
    @BindView(R.id.tv_join_desc)
    TextView tvJoinDesc;
    private CourseInfo courseInfo;
    private NoTouchAutoHeightViewPager noTouchAutoHeightViewPager;//自定义高度不可拖动ViewPager
    private int pagePosition;//位置

    public CourseResultFragment() {
    }

    public CourseResultFragment(NoTouchAutoHeightViewPager noTouchAutoHeightViewPager, int pagePosition) {
        this.noTouchAutoHeightViewPager = noTouchAutoHeightViewPager;
        this.pagePosition = pagePosition;
    }

    public static CourseResultFragment getInstance(CourseInfo courseInfo, NoTouchAutoHeightViewPager noTouchAutoHeightViewPager, int pagePosition) {
        CourseResultFragment carts = new CourseResultFragment(noTouchAutoHeightViewPager, pagePosition);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", courseInfo);
        // The index is also saved in the arguments so an instance built with the no-arg
        // constructor can recover it in onCreateView.
        bundle.putInt("pagePosition", pagePosition);
        carts.setArguments(bundle);
        return carts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only when no pager was passed in and the container really is the pager; this covers
        // instances made with the no-arg constructor, where the field is null.
        if (noTouchAutoHeightViewPager == null && container instanceof NoTouchAutoHeightViewPager) {
            noTouchAutoHeightViewPager = (NoTouchAutoHeightViewPager) container;
            // If the key is absent, the current field value is kept, which is 0 for an instance
            // made with the no-arg constructor.
            pagePosition = getArguments().getInt("pagePosition", pagePosition);
        }
        //设置下标
        if (noTouchAutoHeightViewPager != null) {
            noTouchAutoHeightViewPager.setObjectForPosition(view, pagePosition);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        courseInfo = (CourseInfo) getArguments().getSerializable("entity");
        // Marks the data and views as ready so lazyLoad can proceed once the fragment is visible.
        isPrepared = true;
    }

    @Override
    protected void lazyLoad() {
        // mHasLoadedOnce is set after the first fill, so the adapter is built at most once for
        // this instance.
        if (isVisible && isPrepared && !mHasLoadedOnce) {
            setResultInfo();
            mHasLoadedOnce = true;
        }
    }

    private void setResultInfo() {

        // Assumes getResultInfo() is non-null; this line and the adapter both dereference it.
        tvJoinDesc.setText(courseInfo.getResultInfo().getDesc());

        nsgvImagesGrid.setAdapter(new CommonAdapter<String>(mActivity, R.layout.item_only_image, courseInfo.getResultInfo().getImages()) {

            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                ImageView iv_item_img = viewHolder.getView(R.id.iv_item_img);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_item_img.getLayoutParams();
                // Same sizing as the process grid: on a 1080 px screen at density 3, tiles are
                // (1080 - 90) / 3 = 330 px square.
                layoutParams.height = layoutParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 3;
                iv_item_img.setLayoutParams(layoutParams);

                //设置图片显示
                GlideUtil.loadImageViewCrop(mContext, item, iv_item_img, R.drawable.shape_square, R.drawable.shape_square);

                iv_item_img.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        List images = courseInfo.getResultInfo().getImages();
                        new XPopup.Builder(mContext)
                                .asImageViewer(iv_item_img, position, images, (ImageViewerPopupView view1, int pos) -> {
                                    // The grid is found as the parent of this item's convert view;
                                    // the viewer's page index is used directly as a child index to
                                    // pick the tile it animates from.
                                    GridView gridView = (GridView) viewHolder.getConvertView().getParent();
                                    ImageView imageView1 = gridView.getChildAt(pos).findViewById(R.id.iv_item_img);
                                    view1.updateSrcView(imageView1);
                                }, new CustomXPopupImageLoader()
                                ).show();
                    }
                });
            }
        });
    }
}
