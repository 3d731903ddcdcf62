/*
 * Shows a course's process section: join time, description and a grid of square image tiles that
 * open a full-screen image viewer. getInstance puts the CourseInfo in the arguments; initView
 * reads it and sets isPrepared. lazyLoad fills the views once, only when the fragment is visible
 * and prepared, using the flags it shares with BaseLazyLoadFragment. onCreateView registers the
 * root view with the enclosing pager at pagePosition when a pager was supplied through the
 * constructor.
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

public class CourseProcessFragment extends BaseLazyLoadFragment {
    @BindView(R.id.nsgv_images_grid)
    NonSlidingGridView nsgvImagesGrid;
    @BindView(R.id.tv_join_desc)
    TextView tvJoinDesc;
    @BindView(R.id.tv_join_time)
    TextView tvJoinTime;
    private CourseInfo courseInfo;
    private NoTouchAutoHeightViewPager noTouchAutoHeightViewPager;//自定义高度不可拖动ViewPager
    private int pagePosition;//位置

    public CourseProcessFragment() {
    }

    /**
     * The pager and index are kept only in fields, so a fragment built with the no-arg constructor
     * never registers with a pager.
     */
    public CourseProcessFragment(NoTouchAutoHeightViewPager noTouchAutoHeightViewPager, int pagePosition) {
        this.noTouchAutoHeightViewPager = noTouchAutoHeightViewPager;
        this.pagePosition = pagePosition;
    }

    public static CourseProcessFragment getInstance(CourseInfo courseInfo, NoTouchAutoHeightViewPager noTouchAutoHeightViewPager, int pagePosition) {
        CourseProcessFragment carts = new CourseProcessFragment(noTouchAutoHeightViewPager, pagePosition);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", courseInfo);
        carts.setArguments(bundle);
        return carts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //设置下标
        if (noTouchAutoHeightViewPager != null) {
            noTouchAutoHeightViewPager.setObjectForPosition(view, pagePosition);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_process;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        courseInfo = (CourseInfo) getArguments().getSerializable("entity");
        // Marks the data and views as ready, which is one of the three conditions lazyLoad checks.
        isPrepared = true;
    }

    @Override
    protected void lazyLoad() {
        // All three flags must hold; setting mHasLoadedOnce afterwards stops later visibility
        // changes from rebuilding the adapter.
        if (isVisible && isPrepared && !mHasLoadedOnce) {
            setProcessInfo();
            mHasLoadedOnce = true;
        }
    }

    private void setProcessInfo() {

        // Assumes getProcessInfo() is non-null; each of these lines dereferences it.
        tvJoinTime.setText(courseInfo.getProcessInfo().getJoinTime());

        tvJoinDesc.setText(courseInfo.getProcessInfo().getDesc());

        nsgvImagesGrid.setAdapter(new CommonAdapter<String>(mActivity, R.layout.item_only_image, courseInfo.getProcessInfo().getImages()) {

            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                ImageView iv_item_img = viewHolder.getView(R.id.iv_item_img);
                // The cast requires the image view in item_only_image to sit in a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_item_img.getLayoutParams();
                // Each tile is a square a third of the screen width less 30dp; e.g. a 1080 px
                // screen at density 3 gives (1080 - 90) / 3 = 330 px, and integer division drops
                // any remainder.
                layoutParams.height = layoutParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 3;
                iv_item_img.setLayoutParams(layoutParams);

                //设置图片显示
                GlideUtil.loadImageViewCrop(mContext, item, iv_item_img, R.drawable.shape_square, R.drawable.shape_square);

                iv_item_img.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // The full image list is passed so the viewer can page through every
                        // image, starting at the tapped position.
                        List images = courseInfo.getProcessInfo().getImages();
                        new XPopup.Builder(mContext)
                                .asImageViewer(iv_item_img, position, images, (ImageViewerPopupView view1, int pos) -> {
                                    // The item's convert view is a direct child of the grid, so
                                    // its parent is the grid, and getChildAt(pos) treats the
                                    // viewer's page index as a child index; the matching tile
                                    // becomes the viewer's source view.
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
