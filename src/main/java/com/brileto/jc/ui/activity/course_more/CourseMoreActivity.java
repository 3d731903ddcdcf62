/*
 * Shows a vertical list of courses in one of two modes, chosen by the "Type" extra. For "6" and
 * "7", the course list passed in the launch bundle under "classic_course" is bound directly. For
 * any other value, the presenter is asked for the list, and the rows are filled in
 * CourseMoreSuccess. The stored type is read by setTitleBar, initView, the reload listener and
 * getType, so beforeSetView has to set it before they run. A single DelegateAdapter on a
 * VirtualLayoutManager receives exactly one child adapter, and tapping a row opens one of two
 * course detail screens with the row's PID.
 */
package com.brileto.jc.ui.activity.course_more;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.brileto.jc.R;
import com.brileto.jc.adapter.CommVLayoutAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.classic_course.ClassicCourseContentInfo;
import com.brileto.jc.entity.course_more.CourseMoreInfo;
import com.brileto.jc.mvp.course_more.CourseMoreCovenant;
import com.brileto.jc.mvp.course_more.CourseMorePresenter;
import com.brileto.jc.ui.activity.CurriculumSynopsis2Activity;
import com.brileto.jc.ui.activity.CurriculumSynopsisActivity;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.widget.CustomRoundAngleImageView;
import com.brileto.jc.widget.LoadingLayout;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * Implements the course-more view contract: getType exposes the stored type, and CourseMoreSuccess
 * receives the fetched list.
 */
public class CourseMoreActivity extends BaseMvpActivity<CourseMorePresenter> implements CourseMoreCovenant.View{

    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Root adapter of the RecyclerView; each child adapter added to it lays out its own section
     * with its own layout helper.
     */
    private DelegateAdapter listAdapter;
    private CommVLayoutAdapter<CourseMoreInfo> curriculumAdapter;//最新课程数据
    private CommVLayoutAdapter<ClassicCourseContentInfo> classicCourseAdapter;//线上、线下精品课程数据
    /**
     * Cached once in initView; both adapter setups branch on it to choose outer margin or inner
     * padding and the section background.
     */
    private boolean isTablet;
    /**
     * Raw "Type" extra; every comparison trims it first, so " 6" still selects the passed-in mode.
     */
    private String type;
    /**
     * Starts as an empty list and is replaced from the bundle only for types 6 and 7; for other
     * types it stays empty and is never shown.
     */
    private List<ClassicCourseContentInfo> classic_course =new ArrayList<>();


    @Override
    protected int getLayout() {
        return R.layout.activity_course_more_list;
    }

    @Override
    protected void beforeSetView() {
        // Launch extras; when there are none, nothing is read here.
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            type = arguments.getString("Type");
            // Only types 6 and 7 carry a course list in the bundle; the other types load theirs
            // through the presenter.
            if (type.trim().equals("6") || type.trim().equals("7")) {
                classic_course = (List<ClassicCourseContentInfo>) arguments.getSerializable("classic_course");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (type !="") {
            type = "";
        }
        if (classic_course.size() > 0) {
            classic_course.clear();
        }
    }

    @Override
    protected void setTitleBar() {
        // Any type other than "4", "5" or "6" falls through to the last branch, so "7" and any
        // unknown value share that title.
        if (type.trim().equals("4")) {
            titleBar.setTitleMainText("课程推荐");
        }else if (type.trim().equals("5")){
            titleBar.setTitleMainText("最新上架");
        }else if (type.trim().equals("6")){
            titleBar.setTitleMainText("线上精品课程");
        }else {
            titleBar.setTitleMainText("线下精品课程");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read before the adapters are built, because both layout setups depend on it.
        isTablet = isTablet();
        initRefresh();//初始化刷新
        // The container adapter must exist first, since each child setup method adds its adapter
        // to listAdapter.
        initListAdapter();//初始化容器Adapter
        if (type.trim().equals("6") || type.trim().equals("7")) {//线上、线下精品课程
            initClassicCourseAdapter();
            // The new adapter starts with an empty list, so clear plus addAll leaves exactly the
            // passed-in courses; for example, three courses in the bundle give three rows, and no
            // request is sent.
            classicCourseAdapter.getData().clear();
            classicCourseAdapter.getData().addAll(classic_course);
            classicCourseAdapter.notifyDataSetChanged();
        }else {//最新上架、课程推荐
            initCurriculumAdapter();//初始化最新课程
            // Rows for these types appear only once CourseMoreSuccess delivers a non-empty list.
            mvpPresenter.getList();//获取最新课程数据
        }

    }


    /**
     * 初始化刷新
     */
    private void initRefresh() {
        // Reload repeats the choice made in initView: types 6 and 7 rebind the local list, and any
        // other type sends the request again.
        loadingLayout.setOnReloadListener(v -> {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            if (type.trim().equals("6") || type.trim().equals("7")) {//线上、线下精品课程
                classicCourseAdapter.getData().clear();
                classicCourseAdapter.getData().addAll(classic_course);
                classicCourseAdapter.notifyDataSetChanged();
            } else {//最新上架、课程推荐
                mvpPresenter.getList();//获取最新课程数据
            }
        });
    }

    /**
     * 初始化容器Adapter
     */
    private void initListAdapter() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);//使用VirtualLayoutManager
        mRecycler.setLayoutManager(layoutManager);
        // A pool private to this list; only view type 0 is raised to 20 cached views, and other
        // view types keep the pool's default limit.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();//设置复用池
        mRecycler.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        // With false, child adapters do not share item view types, so views are not reused across
        // different adapters.
        listAdapter = new DelegateAdapter(layoutManager, false);//设置适配器
        mRecycler.setAdapter(listAdapter);
    }


    /**
     * 初始化最新课程Adapters
     */
    private void initCurriculumAdapter() {
        // 10dp converted to pixels; used both as the gap between rows and as the margin or padding
        // around the section.
        int space = SizeUtils.dp2px(10f);

        LinearLayoutHelper curriculumListLayoutHelper = new LinearLayoutHelper(space);
        // Tablets put the space outside the section on a transparent background, while phones put
        // it inside a white background.
        if (isTablet) {
            curriculumListLayoutHelper.setMargin(space, space, space, space);//边距
            curriculumListLayoutHelper.setBgColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
        } else {
            curriculumListLayoutHelper.setPadding(space, space, space, space);//填充
            curriculumListLayoutHelper.setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        }
        this.curriculumAdapter = new CommVLayoutAdapter<CourseMoreInfo>(mContext, new ArrayList<>(), R.layout.item_curriculum_list2, curriculumListLayoutHelper) {//加载圆角图，填充布局
            @Override
            public void convert(ViewHolder holder, int position, CourseMoreInfo entity) {
                CustomRoundAngleImageView icon = holder.getView(R.id.iv_item_image);
                if (entity != null) {
                    // Type 0 gets one badge and every other type gets the other; the click handler
                    // uses the same test to pick the detail screen.
                    holder.setImageResource(R.id.iv_item_course_type, entity.getType() == 0 ? R.mipmap.ic_new_xskc : R.mipmap.ic_new_xxkc);
                    // The same gray rounded shape is shown while the image loads and stays if
                    // loading fails.
                    Glide.with((Activity) CourseMoreActivity.this.mContext).load(entity.getImage()).error(R.drawable.shape_round_5_gray).placeholder(R.drawable.shape_round_5_gray).into(icon);
                    holder.setText(R.id.tv_item_name, entity.getTitle());
                    holder.setText(R.id.tv_item_soruce, entity.getClassName());
                    holder.setText(R.id.tv_item_type,entity.getFTitle());
                    holder.setText(R.id.rtv_item_tip, entity.getClassName());
                    // Join count followed by a fixed suffix; for example, 12 becomes "12" plus
                    // that suffix.
                    holder.setText(R.id.tv_item_chapter_count, entity.getJoinNum() + "人正在学习");
                }
            }
        };
        curriculumAdapter.setItemClickListener((view, position, entity) -> {//跳转页面点击事件
            // Drops a tap that NoDoubleClickUtils reports as too soon after the last one, so a
            // quick double tap opens only one screen.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // The PID is passed as "curriculumId"; type 0 opens CurriculumSynopsisActivity, and
            // any other value opens CurriculumSynopsis2Activity.
            startActivity(entity.getType() == 0 ? CurriculumSynopsisActivity.class : CurriculumSynopsis2Activity.class, new BundleBuilder().putSerializable("curriculumId", entity.getPID()).create());
        });
        // The only child of listAdapter in this mode, so its rows make up the whole list.
        listAdapter.addAdapter(curriculumAdapter);
    }

    /**
     * 初始化精品课程Adapters
     */
    private void initClassicCourseAdapter() {
        int space = SizeUtils.dp2px(10f);

        LinearLayoutHelper classicCourseLayoutHelper = new LinearLayoutHelper(space);
        if (isTablet) {
            classicCourseLayoutHelper.setMargin(space, space, space, space);//边距
            classicCourseLayoutHelper.setBgColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
        } else {
            classicCourseLayoutHelper.setPadding(space, space, space, space);//填充
            classicCourseLayoutHelper.setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        }

        // Binds rows with item_curriculum_list, not the list2 layout used for fetched courses.
        this.classicCourseAdapter = new CommVLayoutAdapter<ClassicCourseContentInfo>(mContext, new ArrayList<>(), R.layout.item_curriculum_list, classicCourseLayoutHelper) {//加载圆角图，填充布局
            @Override
            public void convert(ViewHolder holder, int position, ClassicCourseContentInfo entity) {
                CustomRoundAngleImageView icon = holder.getView(R.id.iv_item_image);
                if (entity != null) {
                    holder.setImageResource(R.id.iv_item_course_type, entity.getType() == 0 ? R.mipmap.ic_new_xskc : R.mipmap.ic_new_xxkc);
                    Glide.with((Activity) CourseMoreActivity.this.mContext).load(entity.getImage()).error(R.drawable.shape_round_5_gray).placeholder(R.drawable.shape_round_5_gray).into(icon);
                    holder.setText(R.id.tv_item_name, entity.getTitle());
                    holder.setText(R.id.tv_item_soruce, entity.getClassName());
                    // Shows the numeric type as text, so type 0 displays "0"; unlike the fetched
                    // rows, no join count is set.
                    holder.setText(R.id.tv_item_type, entity.getType() + "");
                    holder.setText(R.id.rtv_item_tip, entity.getClassName());
                }
            }
        };
        // Same double-tap guard and type-based choice of detail screen as the fetched-course list.
        classicCourseAdapter.setItemClickListener((view, position, entity) -> {//跳转页面点击事件
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            startActivity(entity.getType() == 0 ? CurriculumSynopsisActivity.class : CurriculumSynopsis2Activity.class, new BundleBuilder().putSerializable("curriculumId", entity.getPID()).create());
        });
        listAdapter.addAdapter(classicCourseAdapter);
    }


    @Override
    protected CourseMorePresenter createPresenter() {
        return new CourseMorePresenter(this);
    }


    //最新课程数据
    @Override
    public void CourseMoreSuccess(BaseModel<List<CourseMoreInfo>> response) {
        // Rows are replaced only when the list is non-empty; an empty list leaves the rows already
        // shown.
        if (response.getData().size() > 0) {
            curriculumAdapter.getData().clear();
            curriculumAdapter.getData().addAll(response.getData());
            curriculumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getType() {
        // Never returns null: a null or empty type comes back as an empty string.
        return StringUtils.isEmpty(type) ? "" : type;
    }

    @Override
    public void CourseMoreFailure(BaseModel<Object> response) {
    }
}
