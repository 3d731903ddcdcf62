/*
 * Shows the student's personal page: a header with avatar, name, school and four counters, above a
 * RecyclerView whose DelegateAdapter stacks three sections, a sign-in card, a four-column action
 * grid and a list of bottom entries. initView fills the header from the cached StudentInfo, builds
 * the sections in that order, then asks the presenter for fresh student and sign-in data. The
 * presenter's callbacks update the header, the cache and the sign-in card. Pull-to-refresh and
 * EventBus events request the student info again, and a JpushMessage event recounts stored
 * messages for the grid's badge.
 */
package com.brileto.jc.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.SizeUtils;
import com.brileto.jc.AppApplication;
import com.brileto.jc.R;
import com.brileto.jc.adapter.CommVLayoutAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpLazyLoadFragment;
import com.brileto.jc.entity.MineActionModel;
import com.brileto.jc.entity.SignedInfo;
import com.brileto.jc.entity.StudentInfo;
import com.brileto.jc.event.OpusSendEvent;
import com.brileto.jc.event.StudentInfoChangeEvent;
import com.brileto.jc.jpush.JpushMessage;
import com.brileto.jc.mvp.mine.MineCovenant;
import com.brileto.jc.mvp.mine.MinePresenter;
import com.brileto.jc.realm.JpushMessageDao;
import com.brileto.jc.ui.activity.AboutMeActivity;
import com.brileto.jc.ui.activity.CurriculumCollectionActivity;
import com.brileto.jc.ui.activity.HelpCenterActivity;
import com.brileto.jc.ui.activity.IntegralInfoActivity;
import com.brileto.jc.ui.activity.MessageDataActivity;
import com.brileto.jc.ui.activity.MyCertificateActivity;
import com.brileto.jc.ui.activity.ProfileActivity;
import com.brileto.jc.ui.activity.SettingActivity;
import com.brileto.jc.ui.activity.StudentOpusActivity;
import com.brileto.jc.ui.activity.StudyDataActivity;
import com.brileto.jc.ui.activity.VideoDownActivity;
import com.brileto.jc.ui.activity.study.StudyActivity;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.utils.SerializableSpTools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseMvpLazyLoadFragment<MinePresenter> implements MineCovenant.View {
    /**
     * These view fields are assigned by MineFragment_ViewBinding and set back to null by its
     * unbind, so they are usable only while the binding is live.
     */
    LinearLayout llHeadContainer;
    ImageView ivUserNext;
    RelativeLayout rlUserInfoContainer;
    RecyclerView mRecycler;
    SmartRefreshLayout refreshLayout;
    ImageView iv_user_avatar;
    TextView tv_user_name;
    TextView tv_user_school;
    TextView tv_course_count;
    TextView tv_opus_count;
    TextView tv_intagel_count;
    TextView tv_certificate_count;

    /**
     * Each update clears this adapter's list and adds one item, so the sign-in section always
     * renders a single card.
     */
    private CommVLayoutAdapter<SignedInfo> ckeckAdapter;
    private CommVLayoutAdapter<MineActionModel> actionAdapter;
    private CommVLayoutAdapter<String> bottomAdapter;

    /**
     * Starts from the shared-preferences copy and is replaced by each successful student-info
     * response; the header and the certificate click both read it.
     */
    private StudentInfo studentInfo;
    /**
     * The section adapters are appended here in order (sign-in, actions, bottom), and that order
     * is their order on screen.
     */
    private DelegateAdapter listAdapter;

    public static MineFragment getInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }


    // 初始化刷新组件
    private void initRefresh() {
        // Pull-down refresh is on and load-more is off. The header is drawn transparent and white
        // and does not push the content down.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.getRefreshHeader().setPrimaryColors(ContextCompat.getColor(mActivity,
                R.color.colorTransparent), ContextCompat.getColor(mActivity,
                R.color.colorWhite));
        // A pull fires both requests, but only the student-info callbacks finish the refresh, so
        // the spinner stops when that request returns, whatever happens to the sign-in request.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            mvpPresenter.getStudentInfo();
            mvpPresenter.getSignedInfo();
        });
    }

    private void initListAdapter() {
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        mRecycler.setLayoutManager(layoutManager);

        //设置回收复用池大小，（如果一屏内，相同类型的 View 个数比较多，需要设置一个合适的大小，防止在滚动的时候重新创建 View，从而卡顿）
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecycler.setRecycledViewPool(viewPool);
        // Only view type 0 gets the limit of 20. Every other type keeps the pool's default size.
        viewPool.setMaxRecycledViews(0, 20);

        listAdapter = new DelegateAdapter(layoutManager, false);
        mRecycler.setAdapter(listAdapter);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 从sp 加载StudentInfo
        studentInfo = SerializableSpTools.getStudentInfo();
        // The header is drawn from cached data first so it is filled before any network reply.
        setHeadInfo();

        initRefresh();
        // Must run before the three section builders, because each one calls
        // listAdapter.addAdapter.
        initListAdapter();
        initCheckAdapter();
        initActionAdapter();
        initBottomAdapter();

        // isPrepared has to be set before lazyLoad, or its guard would return without loading.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Requests go out only when the fragment is visible, its views are built and no
        // student-info reply has arrived yet. Both student-info callbacks set mHasLoadedOnce, so
        // even a failed load stops later lazy loads; refresh and events still reload.
        if (!isVisible || !isPrepared || mHasLoadedOnce) {
            return;
        }
        //网络数据请求
        mvpPresenter.getStudentInfo();
        mvpPresenter.getSignedInfo();
    }

    private void setHeadInfo() {
        // The same circular drawable serves as both the placeholder and the error image for the
        // avatar.
        GlideUtil.loadImageViewCircleCrop(mActivity, studentInfo.getPhoto(), iv_user_avatar,
                R.drawable.shape_circle_white_border, R.drawable.shape_circle_white_border);
        tv_user_name.setText(studentInfo.getName());
        tv_user_school.setText(studentInfo.getSchoolName());

        // Counters are shown as plain numbers, for example a course count of 3 appears as "3".
        tv_course_count.setText(String.valueOf(studentInfo.getCourseNum()));
        tv_opus_count.setText(String.valueOf(studentInfo.getOpusNum()));
        tv_intagel_count.setText(String.valueOf(studentInfo.getScore()));
        tv_certificate_count.setText(String.valueOf(studentInfo.getCertificateNum()));
    }

    private void initCheckAdapter() {
        // A single full-width card with 10dp padding and a 10dp top margin on a white background.
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        int space = SizeUtils.dp2px(10);
        layoutHelper.setPadding(space, space, space, space);
        layoutHelper.setMarginTop(space);
        layoutHelper.setBgColor(ContextCompat.getColor(mActivity, R.color.colorWhite));
        (ckeckAdapter = new CommVLayoutAdapter<SignedInfo>(mActivity, new ArrayList<>(),
                R.layout.item_single_sign, layoutHelper) {
            @Override
            public void convert(ViewHolder helper, int position, SignedInfo item) {
                // With signDays 5 this reads "已连续签到5天"; the score line is formatted the same way.
                helper.setText(R.id.tv_item_checkin_days,
                        String.format("已连续签到%d天", item.getSignDays()));
                helper.setText(R.id.tv_item_checkin_integral,
                        String.format("累积获得%d积分", item.getSignCountScore()));
                RadiusTextView rtv = helper.getView(R.id.rtv_sign_button);
                // The button depends on the sign state: once signed in it opens
                // IntegralInfoActivity, otherwise it calls doSigned, whose callbacks replace this
                // card.
                if (item.isSign()) {
                    ((RadiusTextView) rtv).setText("已签到");
                    ((TextView) rtv).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            startActivity(IntegralInfoActivity.class);
                        }
                    });
                } else {
                    ((RadiusTextView) rtv).setText("今日签到");
                    ((TextView) rtv).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            mvpPresenter.doSigned();
                        }
                    });
                }
            }
        }).setItemClickListener(new CommVLayoutAdapter.OnItemClickListener<SignedInfo>() {
            @Override
            public void onItemClick(View view, int position, SignedInfo item) {
                // The tap on the whole card is guarded against double clicks and always opens the
                // integral page, whatever the sign state.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(IntegralInfoActivity.class);
            }
        });
        // Placeholder card that is not signed in, so the sign button shows before getSignedInfo
        // answers.
        SignedInfo info = new SignedInfo();
        info.setSign(false);
        ckeckAdapter.getData().add(info);
        listAdapter.addAdapter(ckeckAdapter);
    }

    private void initActionAdapter() {
        isTablet();
        // Four columns without auto-expand, so the six actions take two rows, four on the first
        // and two on the second.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(4);
        layoutHelper.setAutoExpand(false);
        int space = SizeUtils.dp2px(10);
        layoutHelper.setPadding(space, space, space, space);
        layoutHelper.setMarginTop(space);
        layoutHelper.setBgColor(ContextCompat.getColor(mActivity, R.color.colorWhite));
        (actionAdapter = new CommVLayoutAdapter<MineActionModel>(mActivity, new ArrayList<>(),
                R.layout.item_mine_action, layoutHelper) {
            @Override
            public void convert(ViewHolder helper, int position, MineActionModel item) {
                helper.setImageResource(R.id.iv_item_icon, item.icon);
                helper.setText(R.id.tv_item_label, item.name);
                helper.setText(R.id.rtv_item_count, String.valueOf(item.count));
                // The count badge is hidden when the count is 0 and shown for any positive count.
                helper.getView(R.id.rtv_item_count).setVisibility(item.count > 0 ? View.VISIBLE : View.GONE);
            }
        }).setItemClickListener((view, position, item) -> {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            // Dispatch is by label text, so each case string must match a name added below
            // exactly. A label with no case does nothing.
            switch (item.name) {
                case "我的课程":
                    startActivity(StudyActivity.class);
                    break;
                case "收藏":
                    startActivity(CurriculumCollectionActivity.class);
                    break;
                case "下载":
                    startActivity(VideoDownActivity.class);
                    break;
                case "消息通知":
                    startActivity(MessageDataActivity.class);
                    // Opening messages also clears the stored messages, which resets this item's
                    // badge.
                    readMsg();
                    break;
                case "作品发布":
                    startActivity(StudentOpusActivity.class);
                    break;
                case "学习数据":
                    startActivity(StudyDataActivity.class);
                    break;
            }
        });
        listAdapter.addAdapter(actionAdapter);
        actionAdapter.getData().add(new MineActionModel("我的课程", R.mipmap.ic_mine_wdkc, 0));
        actionAdapter.getData().add(new MineActionModel("收藏", R.mipmap.ic_mine_wdsc, 0));
        actionAdapter.getData().add(new MineActionModel("下载", R.mipmap.ic_mine_wdxz, 0));
        actionAdapter.getData().add(new MineActionModel("作品发布", R.mipmap.ic_mine_zpfb, 0));
        actionAdapter.getData().add(new MineActionModel("学习数据", R.mipmap.ic_mine_xxsj, 0));
        // Only the message item gets a real count: stored messages whose UserId equals
        // getUserId_2(), counted and cast to int. The other items start at 0, which hides their
        // badges.
        actionAdapter.getData().add(new MineActionModel("消息通知", R.mipmap.ic_mine_xxtz, (int) AppApplication.getInstances().
                getJpushMessageDao().queryBuilder().where(JpushMessageDao.Properties.UserId.eq(getUserId_2())).
                buildCount().count()));
        // Items are added after the adapter is registered, so this notify is needed to draw them.
        actionAdapter.notifyDataSetChanged();
    }

    private void readMsg() {
        // deleteAll removes every stored message, not only the ones matching the user filter used
        // for counting. The empty JpushMessage posted next reaches onJpushMessage below, which
        // recounts and hides the badge.
        AppApplication.getInstances().getJpushMessageDao().deleteAll();
        EventBus.getDefault().post(new JpushMessage());
    }

    private void initBottomAdapter() {
        isTablet();
        // A plain vertical list with 10dp margins above and below, on a white background.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        int space = SizeUtils.dp2px(10);
        layoutHelper.setMarginTop(space);
        layoutHelper.setMarginBottom(space);
        layoutHelper.setBgColor(ContextCompat.getColor(mActivity, R.color.colorWhite));
        bottomAdapter = new CommVLayoutAdapter<String>(mActivity, new ArrayList<>(),
                R.layout.item_mine_bottom, layoutHelper) {
            @Override
            public void convert(ViewHolder helper, int position, String item) {
                ((TextView) helper.getView(R.id.tv_item_title)).setText(item);
            }
        };
        listAdapter.addAdapter(bottomAdapter);
        bottomAdapter.setItemClickListener((view, position, item) -> {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            // As in the action grid, the label text selects the activity. Only "系统设置" and "关于" are
            // added as items.
            switch (item) {
                case "系统设置":
                    startActivity(SettingActivity.class);
                    break;
                case "帮助中心":
                    startActivity(HelpCenterActivity.class);
                    break;
                case "关于":
                    startActivity(AboutMeActivity.class);
                    break;
            }
        });
        bottomAdapter.getData().add("系统设置");
        bottomAdapter.getData().add("关于");
        bottomAdapter.notifyDataSetChanged();
    }

    public void onViewClicked(View view) {
        // Reached through the five click listeners set up in MineFragment_ViewBinding, which
        // already debounce; this check adds the app's own double-click guard.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.rl_user_info_container:
                startActivity(ProfileActivity.class);
                break;
            case R.id.ll_head_course_count:
                startActivity(StudyActivity.class);
                break;
            case R.id.ll_head_integral_count:
                startActivity(IntegralInfoActivity.class);
                break;
            case R.id.ll_head_work_count:
                startActivity(StudentOpusActivity.class);
                break;
            case R.id.ll_head_certificate_count:
                // Passes the current certificate count to the certificate page under the key
                // "certificateCount".
                startActivity(MyCertificateActivity.class, new BundleBuilder()
                        .putInt("certificateCount", studentInfo.getCertificateNum()).create());
                break;
        }
    }


    @Override
    protected MinePresenter createPresenter() {
        // The presenter receives this fragment as its view, and its results come back through the
        // callbacks below.
        return new MinePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 回调
     */

    // 获取用户信息 回调
    @Override
    public void onGetStudentInfoSuccess(BaseModel<StudentInfo> model) {
        // Marks the first load done so lazyLoad will not request again on later visibility
        // changes.
        mHasLoadedOnce = true;
        // Calls triggered by events or sign-in arrive without a pull, so the refresh is finished
        // only when one is running.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
        }
        studentInfo = model.getData();
        setHeadInfo();
        // 保存到sp
        SerializableSpTools.putStudentInfo(studentInfo);
    }

    @Override
    public void onGetStudentInfoFailure(BaseModel<Object> model) {
        // A failure also counts as loaded, and the header keeps whatever data it last showed.
        mHasLoadedOnce = true;
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(false);
        }
    }

    // 签到 回调
    @Override
    public void onGetSignedInfoSuccess(BaseModel<SignedInfo> model) {
        // The server's SignedInfo replaces the single card, which switches the button between
        // signing and opening the integral page.
        ckeckAdapter.getData().clear();
        ckeckAdapter.getData().add(model.getData());
        ckeckAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetSignedInfoFailure(BaseModel<Object> model) {
        // On failure the card falls back to the unsigned placeholder, so the user can still try to
        // sign in.
        ckeckAdapter.getData().clear();
        SignedInfo info = new SignedInfo();
        info.setSign(false);
        ckeckAdapter.getData().add(info);
        ckeckAdapter.notifyDataSetChanged();
    }


    // 今日签到
    @Override
    public void onDoSignedSuccess(BaseModel<SignedInfo> model) {
        showToast("签到成功");
        ckeckAdapter.getData().clear();
        ckeckAdapter.getData().add(model.getData());
        ckeckAdapter.notifyDataSetChanged();
        // Re-fetches student info because the header counters come only from StudentInfo.
        mvpPresenter.getStudentInfo();
    }

    @Override
    public void onDoSignedFailure(BaseModel<Object> model) {
        // Shows the server's message, and the card keeps its current state.
        showToast(model.getResultInfo());
    }


    // 监听事件通知
    // 接收个人信息变更 的事件通知
    @Subscribe
    public void onStudentInfoChangeEvent(StudentInfoChangeEvent event) {
        // These events reload the student info only. The sign-in card is left as it is.
        mvpPresenter.getStudentInfo();
    }

    // 作品上传事件 然后刷新
    @Subscribe
    public void onOpusSendEvent(OpusSendEvent event) {
        mvpPresenter.getStudentInfo();
    }

    //消息
    @Subscribe
    public void onJpushMessage(JpushMessage message) {
        try {
            // Finds the message action by its label, replaces its count with a fresh query and
            // stops at the first match. Any exception is printed and swallowed, leaving the badge
            // unchanged.
            for (int i = 0; i < actionAdapter.getData().size(); i++) {
                if ("消息通知".equals(actionAdapter.getData().get(i).name)) {
                    actionAdapter.getData().get(i).count = (int) AppApplication.getInstances().
                            getJpushMessageDao().queryBuilder().where(JpushMessageDao.Properties.
                            UserId.eq(getUserId_2())).buildCount().count();
                    actionAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
