/*
 * Manages an app-wide queue of HTTP file downloads. Public calls and the worker threads all lock
 * on this instance, which guards runningTasks, waitingUrls, netPausedUrls and infoCache. A task
 * that finishes or fails frees a slot, and scheduleNext then promotes the oldest waiting url. Each
 * DownloadTask waits briefly for the earlier task on the same url before writing, and once it is
 * canceled its results are discarded. An optional connectivity receiver pauses everything when the
 * network is lost and starts those urls again on reconnect, while infoCache keeps task state even
 * when no database session exists.
 */
package com.brileto.jc.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.AppApplication;
import com.brileto.jc.realm.DaoSession;
import com.brileto.jc.realm.DownloadInfoDao;
import com.brileto.jc.realm.FileDownInfoDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 视频下载器（单例）
 * Downloads over HTTP with okhttp on a background pool, at most maxTask at a time (the rest wait
 * with state 9), resuming with a Range header from the bytes already on disk. Each task's state is
 * kept in DownloadInfo rows (key = url) and mirrored into the FileDownInfo rows whose ossPath is
 * the url, so the cache list shows it after a restart. The listener is called on the main thread.
 */
public class DownloadHelper {

    private static final String TAG = "DownloadHelper";

    // 状态码（与缓存列表页一致）
    public static final int STATE_NEW = 0;
    /**
     * These values are written both into DownloadInfo and into the matching FileDownInfo rows.
     * Only STATE_COMPLETE on the info is treated as finished by start and pauseInternal.
     */
    public static final int STATE_START = 6;
    public static final int STATE_PAUSE = 7;
    public static final int STATE_WAIT = 9;
    public static final int STATE_DOWNLOADING = 16;
    public static final int STATE_COMPLETE = 17;
    public static final int STATE_ERROR = 18;
    /**
     * Set on FileDownInfo rows just before delete() removes them.
     */
    public static final int STATE_DELETE = 19;

    // 进度回调间隔
    private static final long PROGRESS_INTERVAL_NANOS = TimeUnit.MILLISECONDS.toNanos(500);

    private static volatile DownloadHelper instance;

    /**
     * Every listener callback is posted through this handler, so listeners always run on the main
     * looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool creates threads on demand, so the real limit on parallel downloads is maxTask,
     * not the pool size.
     */
    private final ExecutorService executor;
    /**
     * A client with no interceptors, so download urls get no token header.
     */
    private final OkHttpClient client;

    // 正在下载的任务
    private final Map<String, DownloadTask> runningTasks = new LinkedHashMap<>();
    // 每个 url 最近一次启动的任务，续传前等它结束，避免两个线程写同一个文件
    private final Map<String, DownloadTask> lastTasks = new HashMap<>();
    // 等待队列
    private final LinkedList<String> waitingUrls = new LinkedList<>();
    // 因断网暂停的任务，网络恢复后继续
    private final Set<String> netPausedUrls = new LinkedHashSet<>();
    // 任务信息缓存（数据库不可用时也能工作）
    private final Map<String, DownloadInfo> infoCache = new HashMap<>();

    /**
     * Volatile because notifyListener reads it on the main thread without taking the lock.
     */
    private volatile DownloadListener listener;
    /**
     * Defaults to 3 and is read under the lock each time a free slot is checked.
     */
    private int maxTask = 3;
    private String savePath;
    private BroadcastReceiver netReceiver;
    /**
     * Kept together with netReceiver so that unregisterReceiver uses the same context that
     * registered it.
     */
    private Context receiverContext;

    public static DownloadHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper();
                }
            }
        }
        return instance;
    }

    private DownloadHelper() {
        final AtomicInteger count = new AtomicInteger();
        // Threads are named with an increasing suffix and marked daemon, so a pending download
        // does not keep the JVM alive.
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "DownloadHelper-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 最多同时下载的任务数（至少 1）
     */
    public synchronized void setMaxTask(int maxTask) {
        // Raising the limit starts waiting tasks at once. Lowering it does not stop running tasks;
        // it only holds back new launches.
        this.maxTask = Math.max(1, maxTask);
        scheduleNext();
    }

    /**
     * 文件保存目录
     */
    public synchronized void setSavePath(String savePath) {
        // Only affects tasks created later, because existing DownloadInfo records keep their own
        // savePath (see getFile).
        this.savePath = savePath;
    }

    public synchronized void registerListener(DownloadListener listener) {
        // Only one listener is kept, and registering replaces the previous one.
        this.listener = listener;
    }

    public synchronized void unRegisterListener() {
        this.listener = null;
    }

    /**
     * 注册网络监听：断网时暂停正在下载和等待的任务，恢复后继续
     */
    public void registerReceiver() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        BroadcastReceiver receiver;
        synchronized (this) {
            // A second call while a receiver is registered does nothing.
            if (netReceiver != null) {
                return;
            }
            // The fields are set under the lock before registering, so a concurrent second call
            // returns early; the registration itself runs outside the lock.
            receiver = netReceiver = new NetworkReceiver();
            receiverContext = context;
        }
        try {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            Log.e(TAG, "registerReceiver", e);
            // On failure the fields are cleared so that a later call can try again.
            synchronized (this) {
                netReceiver = null;
                receiverContext = null;
            }
        }
    }

    public void unregisterReceiver() {
        BroadcastReceiver receiver;
        Context context;
        synchronized (this) {
            // The fields are swapped out under the lock and the system call is made outside it, so
            // a repeated call finds null and does nothing.
            receiver = netReceiver;
            context = receiverContext;
            netReceiver = null;
            receiverContext = null;
        }
        if (receiver != null && context != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                // 未注册
                Log.e(TAG, "unregisterReceiver", e);
            }
        }
    }

    /**
     * 开始下载；已在下载时忽略，超过同时下载数时进入等待
     */
    public void start(String url) {
        if (StringUtils.isTrimEmpty(url)) {
            return;
        }
        synchronized (this) {
            // Clears any pending network-resume mark for this url, since the caller is now
            // deciding its state.
            netPausedUrls.remove(url);
            // If the url is already running, nothing happens and no callback is sent.
            if (runningTasks.containsKey(url)) {
                return;
            }
            DownloadInfo info = getOrCreateInfo(url);
            File file = getFile(info);
            if (info.getState() == STATE_COMPLETE) {
                // Example with totalSize 1000: a 1000-byte file is reported complete at once,
                // while a shorter or missing file falls through and is launched again.
                if (file.exists() && (info.getTotalSize() <= 0 || file.length() >= info.getTotalSize())) {
                    // 已下载完成
                    waitingUrls.remove(url);
                    // Re-syncs the cache rows to complete, 100% and the file path, then reports
                    // complete without launching a task.
                    updateFileDownInfo(url, STATE_COMPLETE, 100, file.getAbsolutePath());
                    notifyListener(l -> l.complete(url, file));
                    return;
                }
                // 文件已被删除，重新下载
                info.setCurrentSize(0);
            }
            // With no free slot, the url is queued once (no duplicates) and marked as waiting;
            // scheduleNext launches it later.
            if (runningTasks.size() >= maxTask) {
                if (!waitingUrls.contains(url)) {
                    waitingUrls.add(url);
                }
                saveState(info, STATE_WAIT);
                notifyListener(l -> l.wait(url));
                return;
            }
            // Removed from the queue in case it was waiting, so that scheduleNext cannot launch it
            // a second time.
            waitingUrls.remove(url);
            launch(info);
        }
    }

    /**
     * 继续下载（断点续传）
     */
    public void resume(String url) {
        // Same as start. Resuming comes from download() reading the length of the existing file,
        // not from any state kept here.
        start(url);
    }

    /**
     * 暂停下载（正在下载或等待中）
     */
    public void pause(String url) {
        if (StringUtils.isTrimEmpty(url)) {
            return;
        }
        synchronized (this) {
            // A direct pause drops the network-resume mark, so a later reconnect does not restart
            // this url.
            netPausedUrls.remove(url);
            pauseInternal(url);
        }
    }

    /**
     * 删除任务：停止下载，删除任务记录、缓存记录和文件
     */
    public void delete(String url) {
        if (StringUtils.isTrimEmpty(url)) {
            return;
        }
        synchronized (this) {
            netPausedUrls.remove(url);
            waitingUrls.remove(url);
            // The task is canceled and forgotten, and its later callbacks see canceled and change
            // nothing.
            DownloadTask task = runningTasks.remove(url);
            if (task != null) {
                task.cancel();
            }
            // loadInfo also consults the database, so a task known only from an earlier run is
            // still removed.
            DownloadInfo info = loadInfo(url);
            if (info != null) {
                deleteFile(getFile(info));
                infoCache.remove(url);
                DownloadInfoDao infoDao = getInfoDao();
                if (infoDao != null) {
                    try {
                        infoDao.deleteByKey(url);
                    } catch (Exception e) {
                        Log.e(TAG, "delete DownloadInfo", e);
                    }
                }
            }
            // Cache rows for this url are deleted together with their own local files, whose paths
            // may differ from the task file.
            FileDownInfoDao fileDao = getFileDao();
            if (fileDao != null) {
                try {
                    List<FileDownInfo> rows = fileDao.queryBuilder()
                            .where(FileDownInfoDao.Properties.OssPath.eq(url)).list();
                    for (FileDownInfo row : rows) {
                        if (!StringUtils.isTrimEmpty(row.getLocalPath())) {
                            deleteFile(new File(row.getLocalPath()));
                        }
                        row.setState(STATE_DELETE);
                        fileDao.delete(row);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "delete FileDownInfo", e);
                }
            }
            notifyListener(l -> l.delete(url));
            // Only removing a running task frees a slot, so deleting a waiting or idle url needs
            // no reschedule.
            if (task != null) {
                scheduleNext();
            }
        }
    }

    /**
     * 重新开始数据库中未完成的任务（上次退出时正在下载或等待的）
     */
    public void satrtHistoryTask() {
        // Urls are gathered under the lock and then started one by one outside it. Because start
        // applies the maxTask limit, the extra urls go back to waiting.
        List<String> urls = new ArrayList<>();
        synchronized (this) {
            DownloadInfoDao infoDao = getInfoDao();
            if (infoDao != null) {
                try {
                    // Selects unfinished states only, oldest first; paused, failed and completed
                    // tasks are left alone.
                    List<DownloadInfo> list = infoDao.queryBuilder()
                            .where(DownloadInfoDao.Properties.State.in(STATE_NEW, STATE_START, STATE_WAIT, STATE_DOWNLOADING))
                            .orderAsc(DownloadInfoDao.Properties.CreateTime)
                            .list();
                    for (DownloadInfo info : list) {
                        // Putting the rows into infoCache lets start reuse them instead of
                        // creating new records.
                        infoCache.put(info.getUrl(), info);
                        urls.add(info.getUrl());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "satrtHistoryTask", e);
                }
            }
        }
        for (String url : urls) {
            start(url);
        }
    }

    /**
     * 停止并删除所有任务（退出登录）：删除任务记录和未下载完的文件，已完成的文件保留
     */
    public void removeAllTask() {
        synchronized (this) {
            // Canceled tasks are dropped without calling scheduleNext, since the queue is cleared
            // too.
            for (DownloadTask task : runningTasks.values()) {
                task.cancel();
            }
            runningTasks.clear();
            waitingUrls.clear();
            netPausedUrls.clear();
            // Collects the cached infos plus any stored ones not already in the list, so tasks
            // known to only one of the two sources are covered.
            List<DownloadInfo> infos = new ArrayList<>(infoCache.values());
            DownloadInfoDao infoDao = getInfoDao();
            if (infoDao != null) {
                try {
                    for (DownloadInfo info : infoDao.loadAll()) {
                        if (!infos.contains(info)) {
                            infos.add(info);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "removeAllTask", e);
                }
            }
            for (DownloadInfo info : infos) {
                // Completed files stay on disk, and their cache rows are not touched.
                if (info.getState() != STATE_COMPLETE) {
                    deleteFile(getFile(info));
                    // 缓存记录回到初始状态，可以重新下载
                    updateFileDownInfo(info.getUrl(), STATE_NEW, 0, null);
                }
            }
            // All task records are removed, completed ones included. A later start of a completed
            // url therefore creates a new record whose file name avoids the kept file.
            infoCache.clear();
            if (infoDao != null) {
                try {
                    infoDao.deleteAll();
                } catch (Exception e) {
                    Log.e(TAG, "removeAllTask", e);
                }
            }
        }
    }

    // ---------------- 内部实现 ----------------

    /**
     * 持有锁时调用
     */
    private void pauseInternal(String url) {
        // Handles both waiting and running urls. Pausing an idle url still saves the paused state
        // and sends a pause callback.
        boolean wasWaiting = waitingUrls.remove(url);
        DownloadTask task = runningTasks.remove(url);
        if (task != null) {
            task.cancel();
        }
        DownloadInfo info = loadInfo(url);
        if (info != null) {
            File file = getFile(info);
            // currentSize is refreshed from the file length, which is the point a later resume
            // continues from.
            if (file.exists()) {
                info.setCurrentSize(file.length());
            }
            // A completed task keeps its state, although pause is still reported.
            if (info.getState() != STATE_COMPLETE) {
                saveState(info, STATE_PAUSE);
            }
        } else {
            // Without a task record only the cache rows are marked paused, and their percent and
            // path are left as they are.
            updateFileDownInfo(url, STATE_PAUSE, -1, null);
        }
        notifyListener(l -> l.pause(url));
        if (task != null || wasWaiting) {
            scheduleNext();
        }
    }

    /**
     * 启动下载线程，持有锁时调用
     */
    private void launch(DownloadInfo info) {
        String url = info.getUrl();
        // Passing in the last task for this url lets the new one wait until the earlier worker has
        // finished with the file.
        DownloadTask task = new DownloadTask(url, info, lastTasks.get(url));
        runningTasks.put(url, task);
        lastTasks.put(url, task);
        // The state becomes START here, and the worker moves it to DOWNLOADING once the response
        // arrives.
        saveState(info, STATE_START);
        notifyListener(l -> l.start(url));
        executor.execute(task);
    }

    /**
     * 有空闲位置时启动等待中的任务，持有锁时调用
     */
    private void scheduleNext() {
        // Urls leave from the head of the queue, first in, first out. A url whose record cannot be
        // loaded is dropped without being launched.
        while (runningTasks.size() < maxTask && !waitingUrls.isEmpty()) {
            String next = waitingUrls.removeFirst();
            DownloadInfo info = loadInfo(next);
            if (info != null && !runningTasks.containsKey(next)) {
                launch(info);
            }
        }
    }

    /**
     * Looks in the cache first, then the database. A database hit is cached, so later calls return
     * the same object that the workers update.
     */
    private DownloadInfo loadInfo(String url) {
        DownloadInfo info = infoCache.get(url);
        if (info == null) {
            DownloadInfoDao infoDao = getInfoDao();
            if (infoDao != null) {
                try {
                    info = infoDao.load(url);
                } catch (Exception e) {
                    Log.e(TAG, "loadInfo", e);
                }
            }
            if (info != null) {
                infoCache.put(url, info);
            }
        }
        return info;
    }

    private DownloadInfo getOrCreateInfo(String url) {
        DownloadInfo info = loadInfo(url);
        if (info == null) {
            String dir = getSaveDir();
            // 文件名不与已有文件重名，新任务不会续传或删除旧文件
            info = new DownloadInfo(url, dir, getUniqueFileName(url, dir), 0, -1, STATE_NEW, new Date());
            infoCache.put(url, info);
            DownloadInfoDao infoDao = getInfoDao();
            if (infoDao != null) {
                try {
                    infoDao.insertOrReplace(info);
                } catch (Exception e) {
                    Log.e(TAG, "insert DownloadInfo", e);
                }
            }
        }
        return info;
    }

    /**
     * 保存任务状态并同步到缓存记录，持有锁时调用
     */
    private void saveState(DownloadInfo info, int state) {
        info.setState(state);
        saveInfo(info);
        updateFileDownInfo(info.getUrl(), state, -1, null);
    }

    private void saveInfo(DownloadInfo info) {
        DownloadInfoDao infoDao = getInfoDao();
        if (infoDao != null) {
            try {
                infoDao.insertOrReplace(info);
            } catch (Exception e) {
                Log.e(TAG, "save DownloadInfo", e);
            }
        }
    }

    /**
     * 更新 ossPath == url 的缓存记录
     *
     * @param percent   小于 0 时不改
     * @param localPath 为 null 时不改
     */
    private void updateFileDownInfo(String url, int state, int percent, String localPath) {
        FileDownInfoDao fileDao = getFileDao();
        if (fileDao == null) {
            return;
        }
        try {
            List<FileDownInfo> rows = fileDao.queryBuilder()
                    .where(FileDownInfoDao.Properties.OssPath.eq(url)).list();
            for (FileDownInfo row : rows) {
                row.setState(state);
                if (percent >= 0) {
                    row.setPercent(percent);
                }
                if (localPath != null) {
                    row.setLocalPath(localPath);
                }
                fileDao.update(row);
            }
        } catch (Exception e) {
            Log.e(TAG, "update FileDownInfo", e);
        }
    }

    private File getFile(DownloadInfo info) {
        // A record without a savePath falls back to the current save directory, so its location
        // follows setSavePath.
        String dir = StringUtils.isTrimEmpty(info.getSavePath()) ? getSaveDir() : info.getSavePath();
        return new File(dir, info.getFileName());
    }

    /**
     * Tries in order: an explicit savePath, the external files "download" dir, the internal files
     * "download" dir, and the system temp dir when there is no context.
     */
    private String getSaveDir() {
        if (!StringUtils.isTrimEmpty(savePath)) {
            return savePath;
        }
        Context context = getContext();
        if (context != null) {
            File dir = context.getExternalFilesDir("download");
            if (dir == null) {
                dir = new File(context.getFilesDir(), "download");
            }
            return dir.getAbsolutePath();
        }
        return new File(System.getProperty("java.io.tmpdir"), "download").getAbsolutePath();
    }

    /**
     * 文件名：有缓存记录时用记录的 name，否则取 url 最后一段（去掉参数）；与其他任务或已有文件重名时加序号
     */
    private String getUniqueFileName(String url, String dir) {
        String name = null;
        FileDownInfoDao fileDao = getFileDao();
        if (fileDao != null) {
            try {
                List<FileDownInfo> rows = fileDao.queryBuilder()
                        .where(FileDownInfoDao.Properties.OssPath.eq(url)).limit(1).list();
                // The name comes from the first cache row for this url when that row has one.
                if (!rows.isEmpty()) {
                    name = rows.get(0).getName();
                }
            } catch (Exception e) {
                Log.e(TAG, "getFileName", e);
            }
        }
        if (StringUtils.isTrimEmpty(name)) {
            name = getUrlFileName(url);
        }
        // Characters that are not allowed in file names become underscores, for example a:b.mp4
        // becomes a_b.mp4.
        name = name.replaceAll("[\\\\/:*?\"<>|]", "_");
        String base = name;
        String ext = "";
        int dot = name.lastIndexOf('.');
        // Requiring dot > 0 keeps a name such as .mp4 whole, as the base with no extension.
        if (dot > 0) {
            base = name.substring(0, dot);
            ext = name.substring(dot);
        }
        String candidate = name;
        // Numbers are tried from 1 upward until neither another task nor an existing file uses the
        // name. For example, if video.mp4 is taken it tries video(1).mp4, then video(2).mp4.
        for (int i = 1; isFileNameUsed(url, dir, candidate) || new File(dir, candidate).exists(); i++) {
            candidate = base + "(" + i + ")" + ext;
        }
        return candidate;
    }

    /**
     * Checks the cache first, then the database, ignoring this url's own record; a database error
     * counts as unused.
     */
    private boolean isFileNameUsed(String url, String dir, String fileName) {
        for (DownloadInfo other : infoCache.values()) {
            if (!url.equals(other.getUrl()) && fileName.equals(other.getFileName())
                    && dir.equals(other.getSavePath())) {
                return true;
            }
        }
        DownloadInfoDao infoDao = getInfoDao();
        if (infoDao != null) {
            try {
                return infoDao.queryBuilder()
                        .where(DownloadInfoDao.Properties.FileName.eq(fileName),
                                DownloadInfoDao.Properties.SavePath.eq(dir),
                                DownloadInfoDao.Properties.Url.notEq(url))
                        .count() > 0;
            } catch (Exception e) {
                Log.e(TAG, "isFileNameUsed", e);
            }
        }
        return false;
    }

    /**
     * Example: a url ending in /dir/clip.mp4?sig=1#t yields clip.mp4. A last segment that is empty
     * or contains ':' (as when nothing follows the scheme) is replaced by download_ plus the url
     * hash in hex.
     */
    static String getUrlFileName(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        // Trailing slashes are stripped, so a url ending in a directory uses that directory's
        // name.
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (StringUtils.isTrimEmpty(name) || name.contains(":")) {
            name = "download_" + Integer.toHexString(url.hashCode());
        }
        return name;
    }

    private static void deleteFile(File file) {
        // A failed delete is only logged.
        if (file != null && file.exists() && !file.delete()) {
            Log.e(TAG, "delete file failed: " + file);
        }
    }

    private DaoSession getDaoSession() {
        AppApplication app = AppApplication.getInstances();
        // A missing application or session gives null, and callers then skip the database step.
        return app == null ? null : app.getDaoSession();
    }

    private DownloadInfoDao getInfoDao() {
        DaoSession session = getDaoSession();
        return session == null ? null : session.getDownloadInfoDao();
    }

    private FileDownInfoDao getFileDao() {
        DaoSession session = getDaoSession();
        return session == null ? null : session.getFileDownInfoDao();
    }

    private Context getContext() {
        AppApplication app = AppApplication.getInstances();
        if (app != null) {
            return app;
        }
        // Falls back to the utility library's app context, and any exception there returns null.
        try {
            return com.blankj.utilcode.util.Utils.getApp();
        } catch (Exception e) {
            return null;
        }
    }

    private interface Notify {
        void call(DownloadListener l);
    }

    /**
     * 在主线程回调监听（回调时再取当前监听）
     */
    private void notifyListener(Notify notify) {
        // The listener is read when the runnable runs, so callbacks already posted are dropped if
        // unRegisterListener has cleared it by then.
        mainHandler.post(() -> {
            DownloadListener l = listener;
            if (l != null) {
                notify.call(l);
            }
        });
    }

    private static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager also counts as connected, so nothing is paused.
            if (cm == null) {
                return true;
            }
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            // 没有权限时当作有网
            return true;
        }
    }

    private void onNetworkLost() {
        synchronized (this) {
            // Every running and waiting url is paused and remembered. The queue is cleared first,
            // so the scheduleNext inside pauseInternal cannot launch any of them.
            List<String> urls = new ArrayList<>(runningTasks.keySet());
            urls.addAll(waitingUrls);
            waitingUrls.clear();
            for (String url : urls) {
                pauseInternal(url);
                // Added after pauseInternal, because pauseInternal does not touch netPausedUrls
                // itself.
                netPausedUrls.add(url);
            }
        }
    }

    private void onNetworkAvailable() {
        List<String> urls;
        synchronized (this) {
            // The set is copied and cleared under the lock. start then reapplies the maxTask
            // limit, in the order the urls were paused.
            urls = new ArrayList<>(netPausedUrls);
            netPausedUrls.clear();
        }
        for (String url : urls) {
            start(url);
        }
    }

    /**
     * 网络变化监听
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNetworkConnected(context)) {
                onNetworkAvailable();
            } else {
                onNetworkLost();
            }
        }
    }

    /**
     * 一个下载任务（后台线程）
     */
    private class DownloadTask implements Runnable {
        private final String url;
        private final DownloadInfo info;
        private final DownloadTask previous;
        /**
         * Counted down however run ends, which lets a later task for the same url proceed.
         */
        private final CountDownLatch finished = new CountDownLatch(1);
        /**
         * Set by cancel from another thread. Every state update checks it under the lock, so a
         * canceled task changes nothing.
         */
        private volatile boolean canceled;
        /**
         * Holds the current HTTP call so that cancel can abort a blocking read.
         */
        private volatile Call call;

        DownloadTask(String url, DownloadInfo info, DownloadTask previous) {
            this.url = url;
            this.info = info;
            this.previous = previous;
        }

        /**
         * The flag is set before the call is read. A call created just after this is caught by the
         * canceled check that follows call = c.
         */
        void cancel() {
            canceled = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public void run() {
            try {
                if (previous != null) {
                    // 等上一个同 url 的线程停止写文件
                    previous.finished.await(10, TimeUnit.SECONDS);
                }
                download();
            } catch (Throwable e) {
                // Any throwable, runtime errors included, becomes an error state unless the task
                // was canceled.
                onFailed(e);
            } finally {
                finished.countDown();
            }
        }

        private void download() throws IOException {
            File file;
            synchronized (DownloadHelper.this) {
                file = getFile(info);
            }
            File dir = file.getParentFile();
            // mkdirs can fail because another thread created the directory meanwhile, so existence
            // is checked again before throwing.
            if (dir != null && !dir.exists() && !dir.mkdirs() && !dir.exists()) {
                throw new IOException("无法创建目录：" + dir);
            }
            // At most two attempts. The second only follows a 416 whose size did not match, after
            // the file was deleted, so it starts from byte 0.
            for (int attempt = 0; attempt < 2; attempt++) {
                if (canceled) {
                    return;
                }
                // The resume offset is the actual file length, not the stored currentSize.
                long downloaded = file.exists() ? file.length() : 0;
                Request.Builder builder = new Request.Builder()
                        .url(url)
                        // 不压缩，保证字节偏移与文件一致
                        .header("Accept-Encoding", "identity");
                if (downloaded > 0) {
                    // For example, with 5000 bytes on disk the header is bytes=5000-.
                    builder.header("Range", "bytes=" + downloaded + "-");
                }
                Call c = client.newCall(builder.build());
                // The call is published before canceled is checked, so a cancel racing with this
                // point either sees the call or is seen here.
                call = c;
                if (canceled) {
                    c.cancel();
                    return;
                }
                try (Response response = c.execute()) {
                    int code = response.code();
                    // On a 416 with a local file, the server's total (from Content-Range,
                    // otherwise the stored total) is compared with the local length.
                    if (code == 416 && downloaded > 0) {
                        // 请求范围超出：本地文件已完整，或与服务器文件不一致
                        long total = parseTotal(response.header("Content-Range"));
                        if (total <= 0) {
                            total = info.getTotalSize();
                        }
                        // Example: with a total of 1000 and 1000 bytes on disk the task finishes
                        // without downloading. Any other length deletes the file and tries once
                        // more from zero.
                        if (total == downloaded) {
                            onFinished(file, downloaded);
                            return;
                        }
                        deleteFile(file);
                        continue;
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + code);
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new IOException("没有数据");
                    }
                    // Only a 206 with an offset appends. A 200 carries the whole file, so writing
                    // restarts at byte 0 and append false truncates the file.
                    boolean resumed = code == 206 && downloaded > 0;
                    if (!resumed) {
                        downloaded = 0;
                    }
                    // Example: on a 206 without a usable Content-Range, an offset of 400 and a
                    // 600-byte body give a total of 1000. An unknown total stays -1.
                    long total = code == 206 ? parseTotal(response.header("Content-Range")) : -1;
                    if (total <= 0 && body.contentLength() >= 0) {
                        total = downloaded + body.contentLength();
                    }
                    // Checked under the lock so that DOWNLOADING never overwrites a pause or
                    // delete that has already run.
                    synchronized (DownloadHelper.this) {
                        if (canceled) {
                            return;
                        }
                        info.setTotalSize(total);
                        info.setCurrentSize(downloaded);
                        info.setState(STATE_DOWNLOADING);
                        saveInfo(info);
                        // For example, 400 of 1000 gives 40; with an unknown total the stored
                        // percent is left alone.
                        updateFileDownInfo(url, STATE_DOWNLOADING, total > 0 ? (int) (downloaded * 100 / total) : -1, null);
                    }
                    // Writing happens outside the lock; only the progress updates take it.
                    downloaded = writeBody(body.byteStream(), file, resumed, downloaded, total);
                    if (canceled) {
                        return;
                    }
                    // With a known total, a stream that ended early is an error; with an unknown
                    // total any length is accepted.
                    if (total > 0 && downloaded < total) {
                        throw new IOException("下载不完整");
                    }
                    onFinished(file, downloaded);
                    return;
                } catch (IOException e) {
                    // IOExceptions after cancel, such as those caused by Call.cancel aborting the
                    // read, end quietly.
                    if (canceled) {
                        return;
                    }
                    throw e;
                }
            }
            // Reached only if both attempts hit a 416 while data was still on disk.
            throw new IOException("HTTP 416");
        }

        private long writeBody(InputStream in, File file, boolean append, long downloaded, long total) throws IOException {
            byte[] buffer = new byte[8192];
            long lastTime = System.nanoTime();
            // Speed and report timing are measured from these marks, which are reset after each
            // report.
            long lastBytes = downloaded;
            try (OutputStream out = new FileOutputStream(file, append)) {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // Checked after each read: the bytes just read are not written, and download
                    // ignores the count because canceled is set.
                    if (canceled) {
                        return downloaded;
                    }
                    out.write(buffer, 0, len);
                    downloaded += len;
                    long now = System.nanoTime();
                    long elapsed = now - lastTime;
                    if (elapsed >= PROGRESS_INTERVAL_NANOS) {
                        // Example: 1,000,000 bytes over 0.5 s gives 2,000,000 bytes per second.
                        long speed = (downloaded - lastBytes) * TimeUnit.SECONDS.toNanos(1) / elapsed;
                        lastTime = now;
                        lastBytes = downloaded;
                        // Progress is reported at most every 500 ms, so the bytes after the last
                        // report show up only through onFinished.
                        onProgress(downloaded, total, append, speed);
                    }
                }
                out.flush();
            }
            return downloaded;
        }

        private void onProgress(long current, long total, boolean resumed, long speed) {
            synchronized (DownloadHelper.this) {
                if (canceled) {
                    return;
                }
                info.setCurrentSize(current);
                saveInfo(info);
                // With an unknown total, progress is saved but no percent or callback is sent.
                if (total > 0) {
                    // Capped at 100 when more bytes arrive than the announced total.
                    int percent = (int) Math.min(100, current * 100 / total);
                    updateFileDownInfo(url, STATE_DOWNLOADING, percent, null);
                    notifyListener(l -> l.progress(current, total, resumed, url, speed));
                }
            }
        }

        private void onFinished(File file, long size) {
            synchronized (DownloadHelper.this) {
                if (canceled) {
                    return;
                }
                // The map entry is removed only while it still points to this task, so another
                // task for the url is never dropped here.
                if (runningTasks.get(url) == this) {
                    runningTasks.remove(url);
                }
                info.setCurrentSize(size);
                // An unknown total becomes the final size; for example, -1 with 2048 bytes written
                // records 2048.
                if (info.getTotalSize() <= 0) {
                    info.setTotalSize(size);
                }
                info.setState(STATE_COMPLETE);
                saveInfo(info);
                updateFileDownInfo(url, STATE_COMPLETE, 100, file.getAbsolutePath());
                notifyListener(l -> l.complete(url, file));
                // Frees this task's slot for the next waiting url.
                scheduleNext();
            }
        }

        private void onFailed(Throwable e) {
            // Logged even when canceled; only the state changes are skipped.
            Log.e(TAG, "download failed: " + url, e);
            synchronized (DownloadHelper.this) {
                if (canceled) {
                    return;
                }
                if (runningTasks.get(url) == this) {
                    runningTasks.remove(url);
                }
                File file = getFile(info);
                // currentSize is set to the file length, so a retry through start resumes from
                // that point.
                info.setCurrentSize(file.exists() ? file.length() : 0);
                saveState(info, STATE_ERROR);
                // Falls back to toString when the exception has no message.
                String msg = e.getMessage() == null ? e.toString() : e.getMessage();
                notifyListener(l -> l.error(url, msg));
                scheduleNext();
            }
        }
    }

    /**
     * Content-Range: bytes 100-999/1000 → 1000，未知时 -1
     */
    private static long parseTotal(String contentRange) {
        if (contentRange == null) {
            return -1;
        }
        int slash = contentRange.lastIndexOf('/');
        if (slash < 0) {
            return -1;
        }
        try {
            return Long.parseLong(contentRange.substring(slash + 1).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
