/*
 * Sets up the app once per process start, but does the full setup only in the main process. It
 * finds the current process name from the running-process list. When that name equals the package
 * name, it stores the static instance, opens the database and its session, and configures screen
 * adaptation, crash reporting, image loading, push, downloads, the video player and the X5 web
 * core. Other processes skip all of this, and on Android 9 or later only give WebView its own data
 * directory. The static instance and the DAO fields are the state that other classes reach through
 * getInstances and the DAO getters.
 */
package com.brileto.jc;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.brileto.jc.download.DownloadHelper;
import com.brileto.jc.realm.DaoMaster;
import com.brileto.jc.realm.DaoSession;
import com.brileto.jc.realm.DownloadInfoDao;
import com.brileto.jc.realm.JpushMessageDao;
import com.brileto.jc.realm.SearchKeywordInfoDao;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

public class AppApplication extends Application {

    /**
     * Holds the main-process Application. It stays null in secondary processes, before onCreate
     * runs, and when the process name could not be found.
     */
    private static  AppApplication instances;

    //获取静态实例
    public static AppApplication getInstances() {
        return instances;
    }

    @Override
    protected void attachBaseContext(Context base) {
        //解决分包问题
        super.attachBaseContext(base);
        // MultiDex.install needs the base context, so it must follow super.attachBaseContext. It
        // runs before onCreate so that classes in secondary dex files can load during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // onCreate runs in every process the app starts, so the process name decides whether the
        // full setup happens here.
        String processName = getProcessName(this, android.os.Process.myPid());
        // A null name, from a null process list or no entry for this pid, skips all setup,
        // including the WebView suffix.
        if (processName != null) {
            if (getPackageName().equals(processName)) {
                // Assigned first, so code reached during the setup below can already use
                // getInstances.
                instances = this;
                //设置所有应用中初始化工具类都使用这个Application
                Utils.init(this);
                //初始数据库
                initDB();
                //初始化动态适配方案
                initAutoSize();

                // 启动bugly日志收集
                CrashReport.initCrashReport(getApplicationContext(), "fd9201f17c", true);
                //初始化fresco
                Fresco.initialize(getApplicationContext());
                JPushInterface.setDebugMode(true);
                JPushInterface.init(getApplicationContext());

                //初始化下载器
                DownloadHelper.getInstance().setMaxTask(3);
                    // Downloads are saved in a folder at the root of external storage. The path
                    // ends with a separator, so a file name can follow it directly.
                    DownloadHelper.getInstance().setSavePath(Environment.getExternalStorageDirectory() + File.separator + "LaborEdocation" + File.separator);
                //初始化播放器
                IjkPlayerManager.setLogLevel(8);
                // Enables MediaCodec hardware decoding and texture rendering for GSYVideoPlayer,
                // then picks the Ijk player as the playback engine.
                GSYVideoType.enableMediaCodec();
                GSYVideoType.enableMediaCodecTexture();

                GSYVideoManager.instance().enableRawPlay(getApplicationContext());
                PlayerFactory.setPlayManager(IjkPlayerManager.class);
                GSYVideoType.setRenderType(1);

                //初始化X5内核
                QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                    @Override
                    public void onViewInitFinished(boolean arg0) {
                        // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                        LogUtils.d("app", " onViewInitFinished is " + arg0);
                    }

                    @Override
                    public void onCoreInitFinished() {
                    }
                };
                //x5内核初始化接口
                QbSdk.initX5Environment(getApplicationContext(), cb);

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From Android 9, processes cannot share a WebView data directory, so each
                // secondary process uses its own name as the suffix. This must run before that
                // process creates any WebView.
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }


    /**
     * 初始化微信、qq
     */
    private void initWxQQLogin() {
        // Creates the Umeng share API, initializes Umeng for phone devices with its app key, turns
        // on Umeng logging and registers the QQ and WeChat platform ids.
        UMShareAPI.get(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "5f17dad3c3bf3749c2b4d780");
        UMConfigure.setLogEnabled(true);
        //QQ
        PlatformConfig.setQQZone("qq", "qq");
        //微信
        PlatformConfig.setWeixin("wx", "wx");

    }

    /***
     * Database
     ****/

    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private DaoMaster.DevOpenHelper mHelper;

    /**
     * 下载表
     */
    public DownloadInfoDao getDownloadInfoDao() {
        // Each DAO getter goes through getDaoSession. In a process where initDB did not run, the
        // session is null and these calls throw a NullPointerException.
        return getDaoSession().getDownloadInfoDao();
    }

    /**
     * 极光推送表
     */
    public JpushMessageDao getJpushMessageDao() {
        return getDaoSession().getJpushMessageDao();
    }

    public SearchKeywordInfoDao getSearchKeywordInfoDao() {
        return getDaoSession().getSearchKeywordInfoDao();
    }

    // 初始化数据库
    private void initDB() {
        mHelper = new DaoMaster.DevOpenHelper(this, "czczyh-db", null);
        // Opens the writable database synchronously on the main thread during startup.
        db = mHelper.getWritableDatabase();
        // 注意：该数据库连接属于 DaoMaster，所以多个 Session 指的是相同的数据库连接。
        mDaoMaster = new DaoMaster(db);
        // getDaoSession returns this one session every time, so all DAOs share it and its single
        // connection.
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }


    /**
     * 初始化动态适配方案
     */
    private void initAutoSize() {
        //兼容AutoSizeConfig多进程
        AutoSize.initCompatMultiProcess(this);

        AutoSizeConfig.getInstance()
                //屏幕适配监听器,在每个 Activity onCreate 前回调
                .setCustomFragment(true)
                .setOnAdaptListener(new onAdaptListener() {

                    // Width takes the shorter screen side and height the longer. A 1920x1080
                    // screen held in landscape therefore still gives width 1080 and height 1920,
                    // so adaptation always uses portrait dimensions.
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {
                        //使用以下代码, 可以解决横竖屏切换时的屏幕适配问题
                        AutoSizeConfig.getInstance()
                                .setScreenWidth(Math.min(ScreenUtils.getScreenSize(activity)[0], ScreenUtils.getScreenSize(activity)[1]));
                        AutoSizeConfig.getInstance()
                                .setScreenHeight(Math.max(ScreenUtils.getScreenSize(activity)[0], ScreenUtils.getScreenSize(activity)[1]));
                    }

                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {

                    }
                })
                //打开以下设置, 可打印出框架内的日志,有助于分析框架某些功能失效的原因
                .setLog(true);

        // An empty hook called at the end of initAutoSize, where extra adaptation settings can be
        // added.
        customAdaptForExternal();
    }


    /**
     * 自定义屏幕适配方案的入口，目前不做额外设置
     */
    private void customAdaptForExternal() {
    }

    /**
     * 根据进程的pid得到进程的名字
     *
     * @param context ApplicationContext
     * @param pid     进程pid
     * @return 返回进程名
     */
    public static String getProcessName(Context context, int pid) {
        // Scans the running processes and returns the name of the one whose pid matches. It
        // returns null if the list is null or has no match.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * True only when a running process has foreground importance and the app's main process name,
     * so a foreground secondary process does not count. It returns false when the process list is
     * null.
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将app切换到最前端
     */
    public static void setTopApp(Context context) {
        // Returns early when the app is already in the foreground, so no task is moved.
        if (isRunningForeground(context)) {
            return;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        /**获取Task列表，相当于最近应用使用记录**/
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(100);
        // Checks up to 100 running tasks and moves the first one whose top activity belongs to
        // this package to the front. If none matches, nothing happens.
        for (ActivityManager.RunningTaskInfo task : taskList) {
            if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                // Flags of 0 add no extra options. moveTaskToFront requires the REORDER_TASKS
                // permission.
                activityManager.moveTaskToFront(task.id, 0);
                return;
            }
        }
    }

}
