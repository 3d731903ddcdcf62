/*
 * Settings screen that shows the cache size and app version, clears the cache, opens password
 * change, and logs out after confirmation. Computing and clearing the cache both run on background
 * threads. Those threads post results to mHandle, which updates tvCache on the thread that created
 * the activity. Logout clears the login preferences, finishes every activity, opens the login
 * screen and removes all download tasks.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aries.ui.widget.alert.UIAlertDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseActivity;
import com.brileto.jc.download.DownloadHelper;
import com.brileto.jc.utils.DataCleanManager;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SettingActivity extends BaseActivity {

    TextView tvCache;
    TextView tvVersion;
    RelativeLayout rlClearCacheContainer;
    RelativeLayout rlLoginOut;
    SmartRefreshLayout mRefreshLayout;


    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("系统设置");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Refresh and load-more are both off, so the layout only gives the elastic over-scroll
        // bounce.
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(false);//是否启用加载更多功能
        mRefreshLayout.setEnableOverScrollDrag(true);//全局设置是否启用越界拖动（仿苹果效果）
        // The cache size is measured off the main thread. If measuring throws, the message uses
        // the same code 1 with "0KB", so the screen shows a value either way.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String totalCacheSize = DataCleanManager.getTotalCacheSize(mContext);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = totalCacheSize;
                    mHandle.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 1;
                    message.obj = "0KB";
                    mHandle.sendMessage(message);
                }
            }
        }).start();

        tvVersion.setText("V" + AppUtils.getAppVersionName());
    }

    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper,
     * and tvCache is only touched there. Codes 1 and 2 display the string carried in obj, while
     * codes 3 and 4 display "0KB".
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                case 2:
                    String totalCacheSize = (String) msg.obj;
                    tvCache.setText(totalCacheSize);
                    break;
                // Code 3 (cleared) and code 4 (clear threw) both show "0KB".
                case 3:
                case 4:
                    tvCache.setText("0KB");
                    break;
                default:
                    break;
            }
        }
    };

    public void onViewClicked(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_set_password_container:
                startActivity(ChangePasswordActivity.class);
                break;
            case R.id.rl_clear_cache_container:
                // Clearing runs on a worker thread and reports back through mHandle with code 3 on
                // success or 4 on failure.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DataCleanManager.clearAllCache(mContext);
                            mHandle.sendEmptyMessage(3);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mHandle.sendEmptyMessage(4);
                        }
                    }
                }).start();

                break;
            case R.id.rl_login_out:
                showLoginOutDialogTips();
                break;
            default:
                break;

        }
    }

    /**
     * Logout happens only through the positive button; the negative button just dismisses.
     */
    private void showLoginOutDialogTips() {
        new UIAlertDialog.DividerIOSBuilder(this)
                .setTitle("提示")
                .setTitleTextColorResource(R.color.colorAlertTitle)
                .setMessage("确定要退出登录？")
                .setMessageTextColorResource(R.color.colorAlertMessage)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setNegativeButtonTextColorResource(R.color.colorAlertButton)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    loginOut();
                })
                .setMinHeight(SizeUtils.dp2px(120))
                .create()
                .setDimAmount(0.6f)
                .show();
    }

    private void loginOut() {
        // clear(true) writes synchronously, so the login data is gone before the activities finish
        // and the login screen opens.
        SPUtils.getInstance("com.brileto.jc.login_scope").clear(true);
        // Every activity is finished before LoginActivity starts, which leaves the login screen as
        // the only one.
        ActivityUtils.finishAllActivities();
        startActivity(LoginActivity.class);
        //删除下载的任务
        DownloadHelper.getInstance().removeAllTask();
    }

    @Override
    protected void onDestroy() {
        // Messages still queued are dropped, so tvCache is not updated after the activity is
        // destroyed.
        mHandle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
