/*
 * The main screen shows four fragment pages in a NoTouchViewPager, switched by a bottom tab bar
 * whose controller is linked to the pager. Fragment positions in fragmentList match tab positions,
 * and the event handlers and changeTabToCategory depend on that. It registers the download
 * receiver in initView and unregisters it in onDestroy. It asks for storage permission before
 * resuming history download tasks. It updates the message dot on the last tab whenever a
 * JpushMessage event arrives.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import com.brileto.jc.AppApplication;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.adapter.FragmentViewPagerAdapter;
import com.brileto.jc.base.BaseActivity;
import com.brileto.jc.download.DownloadHelper;
import com.brileto.jc.event.ChooseStudyTabEvent;
import com.brileto.jc.jpush.JpushMessage;
import com.brileto.jc.realm.JpushMessageDao;
import com.brileto.jc.ui.fragment.CurriculumCategoryFragment;
import com.brileto.jc.ui.fragment.FindFragment;
import com.brileto.jc.ui.fragment.Home2Fragment;
import com.brileto.jc.ui.fragment.MineFragment;
import com.brileto.jc.ui.fragment.StudyFragment;
import com.brileto.jc.widget.NoTouchViewPager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    @BindView(R.id.main_page_bottom_tab_layout)
    PageNavigationView mainPageBottomTabLayout;
    @BindView(R.id.main_no_touch_view_pager)
    NoTouchViewPager mainNoTouchViewPager;

    /**
     * The index is the tab position: 1 is cast to CurriculumCategoryFragment in
     * changeTabToCategory, 2 is type-checked in onChooseStudyTabEvent, and 3 gets the message dot.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private NavigationController navigationController;

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragmentList.add(Home2Fragment.getInstance());
        fragmentList.add(CurriculumCategoryFragment.getInstance());
        fragmentList.add(FindFragment.getInstance());
        fragmentList.add(MineFragment.getInstance());
        // With all four pages kept offscreen, no fragment is recreated while the user switches
        // tabs.
        mainNoTouchViewPager.setOffscreenPageLimit(fragmentList.size());

        // The tab items must be added in the same order as fragmentList, because
        // setupWithViewPager matches tab positions to pager pages.
        navigationController = mainPageBottomTabLayout.custom()
                .addItem(newItem(R.mipmap.ic_tab_home_us, R.mipmap.ic_tab_home_s, "首页"))
                .addItem(newItem(R.mipmap.ic_tab_course_us, R.mipmap.ic_tab_course_s, "学习中心"))
                .addItem(newItem(R.mipmap.ic_tab_study_us, R.mipmap.ic_tab_study_s, "发现"))
                .addItem(newItem(R.mipmap.ic_tab_user_us, R.mipmap.ic_tab_user_s, "我的"))
                .build();
        mainNoTouchViewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        navigationController.setupWithViewPager(mainNoTouchViewPager);
        // Paired with unregisterReceiver in onDestroy.
        DownloadHelper.getInstance().registerReceiver();
        startDownloadService();//开启下载服务
        setJpushMessageCount();//展示消息红点
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public boolean isActivityExitAppTips() {
        return true;
    }

    @Override
    protected boolean isSwitchPermissions() {
        return true;
    }


    /**
     * Selects tab 2. The instanceof check guards the cast, so if that page is not a StudyFragment,
     * only the tab switch happens.
     */
    @Subscribe
    public void onChooseStudyTabEvent(ChooseStudyTabEvent chooseStudyTabEvent) {
        navigationController.setSelect(2);
        if (fragmentList.get(2) instanceof StudyFragment) {
            ((StudyFragment) (fragmentList.get(2))).setSelectIndex(0);
        }
    }

    /**
     * Builds one bottom tab from an unchecked icon, a checked icon and a label, with separate text
     * colours for the two states.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextDefaultColor(ContextCompat.getColor(mContext, R.color.c_333333));
        normalItemView.setTextCheckedColor(ContextCompat.getColor(mContext, R.color.app_color));
        return normalItemView;
    }

    /**
     * If storage permission is granted, it resumes history download tasks. If a permission is
     * permanently denied, it opens the settings dialog for REQUEST_CODE_STORAGE. Otherwise it only
     * shows a toast, and the tasks are not started.
     */
    private void startDownloadService() {
        AndPermission.with(this)
                .permission(Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        DownloadHelper.getInstance().satrtHistoryTask();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                            AndPermission.defaultSettingDialog(mContext, Constants.REQUEST_CODE_STORAGE).show();
                        } else {
                            showToast(getStringSource(R.string.app_name) + "需要您授权访问文件的权限");
                        }
                    }
                })
                .requestCode(Constants.REQUEST_CODE_STORAGE)
                .rationale((requestCode, rationale) -> AndPermission.rationaleDialog(mContext, rationale).show())
                .start();
    }

    /**
     * Depends on index 1 holding a CurriculumCategoryFragment, which initView ensures. Otherwise
     * the cast throws ClassCastException.
     */
    public void changeTabToCategory(String productCode) {
        navigationController.setSelect(1);
        ((CurriculumCategoryFragment) fragmentList.get(1)).outerchangeFirstGrid(productCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadHelper.getInstance().unregisterReceiver();
    }


    @Subscribe
    public void onJpushMessage(JpushMessage jpushMessage) {
        setJpushMessageCount();
    }

    /**
     * Counts the stored messages whose UserId matches getUserId_2() and turns on the dot of tab 3
     * only when the count is above zero. For example, 0 messages gives setHasMessage(3, false).
     * The long count is cast to int. Any exception is only printed, and the dot keeps its previous
     * state.
     */
    private void setJpushMessageCount() {
        try {
            int count = (int) AppApplication.getInstances()
                    .getJpushMessageDao()
                    .queryBuilder()
                    .where(JpushMessageDao.Properties.UserId.eq(getUserId_2()))
                    .buildCount()
                    .count();
            navigationController.setHasMessage(3, count > 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
