/*
 * Shows the current user's cached videos in a swipe-to-delete list and mirrors download progress
 * into it. initView loads the user's FileDownInfo rows, newest first, into listData and registers
 * the activity as the DownloadHelper listener. If a chapter was passed in and has no saved row for
 * its short video URL, createOOSUrl builds a signed URL, inserts a new row and starts the download
 * once storage permission is granted. Item taps and swipe deletes send start, pause, resume or
 * delete requests to DownloadHelper by ossPath. Its callbacks come back through changeItemBean,
 * which updates or removes the matching row, and the listener is unregistered in onDestroy.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.brileto.jc.AppApplication;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseActivity;
import com.brileto.jc.download.CreateOOSUrlObserver;
import com.brileto.jc.download.DownloadHelper;
import com.brileto.jc.download.DownloadListener;
import com.brileto.jc.download.FileDownInfo;
import com.brileto.jc.download.SpeedUtils;
import com.brileto.jc.entity.EchapterInfo;
import com.brileto.jc.realm.FileDownInfoDao;
import com.brileto.jc.utils.AliossUtil;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.DataCleanManager;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.utils.UUIDUtils;
import com.brileto.jc.utils.permission.manager.PermissionManager;
import com.brileto.jc.widget.LoadingLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import butterknife.BindView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 视频缓存页
 */
public class VideoDownActivity extends BaseActivity implements DownloadListener {
    private final static String TAG="VideoDownActivity";
    @BindView(R.id.recycler)
    SwipeRecyclerView recycler;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    /**
     * Read in beforeSetView. It filters the database queries, becomes each new row's uid and is
     * appended to the signed URL.
     */
    private String localUserId;

    /**
     * Backs listAdapter and is edited in place by click handlers and download callbacks. It is
     * kept newest first, and each entry is matched to callbacks by its ossPath.
     */
    private List<FileDownInfo> listData;
    private CommonAdapter<FileDownInfo> listAdapter;
    //当前课时信息
    private EchapterInfo  chapterInfo;
    /**
     * Becomes the description of a newly created task. It defaults to empty when the extra is
     * absent.
     */
    private String courseName;

    @Override
    protected int getLayout() {
        return R.layout.activity_video_download;
    }

    @Override
    protected boolean isSwitchPermissions() {
        return true;
    }

    @Override
    protected void beforeSetView() {
        localUserId=getUserId_2();
        Bundle bundle=getIntent().getExtras();
        // Without extras, chapterInfo stays null and initView skips task creation.
        if (bundle!=null){
            chapterInfo= (EchapterInfo) bundle.getSerializable("chapterInfo");
            courseName=bundle.getString("courseName","");
        }

    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("视频缓存");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Stays in the loading state until the database rows below are loaded.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        listData=new ArrayList<>();
        listAdapter=new CommonAdapter<FileDownInfo>(mContext, R.layout.item_video_download, listData) {
            @Override
            protected void convert(ViewHolder holder, FileDownInfo bean, int position) {
                holder.setText(R.id.tv_item_title,bean.getTitle()==null?"":bean.getTitle());
                holder.setText(R.id.tv_item_desc,bean.getDesc()==null?"":bean.getDesc());
                TextView tv_item_percent_speed=holder.getView(R.id.tv_item_percent_speed);
                ProgressBar pb_item_progress=holder.getView(R.id.pb_item_progress);
                TextView tv_item_down_status=holder.getView(R.id.tv_item_down_status);
                // Every branch sets the percent text, bar progress, status label and bar
                // visibility, so a recycled holder never keeps values from an earlier row.
                if (bean.getState()== DownloadHelper.STATE_COMPLETE){//下载完成
                    pb_item_progress.setProgress(100);
                    // A completed row shows the size of its local file, or a deleted-file notice
                    // when the path is blank or the file no longer exists.
                    if (!StringUtils.isTrimEmpty(bean.getLocalPath())){
                        File file=new File(bean.getLocalPath());
                        if (file.exists()){
                            tv_item_percent_speed.setText(DataCleanManager.getFormatSize(file.length()));
                        }else {
                            tv_item_percent_speed.setText("文件已被删除");
                        }
                    }else {
                        tv_item_percent_speed.setText("文件已被删除");
                    }
                    tv_item_down_status.setText("下载完成");
                    pb_item_progress.setVisibility(View.GONE);
                } else if(bean.getState()==DownloadHelper.STATE_START){//开始
                    tv_item_percent_speed.setText(bean.getPercent()+"%");
                    pb_item_progress.setProgress(bean.getPercent());
                    tv_item_down_status.setText("开始下载");
                    pb_item_progress.setVisibility(View.VISIBLE);
                }else if(bean.getState()==DownloadHelper.STATE_DOWNLOADING){//正在下载
                    // Only the downloading state shows the speed text after the percent.
                    tv_item_percent_speed.setText(bean.getPercent()+"%"+"    "+bean.getKbSpeed());
                    pb_item_progress.setProgress(bean.getPercent());
                    tv_item_down_status.setText("正在下载");
                    pb_item_progress.setVisibility(View.VISIBLE);
                }else if(bean.getState()==DownloadHelper.STATE_PAUSE){//暂停
                    tv_item_percent_speed.setText(bean.getPercent()+"%");
                    pb_item_progress.setProgress(bean.getPercent());
                    tv_item_down_status.setText("已暂停");
                    pb_item_progress.setVisibility(View.VISIBLE);
                }else if(bean.getState()==DownloadHelper.STATE_ERROR){//error
                    tv_item_percent_speed.setText("");
                    pb_item_progress.setProgress(0);
                    tv_item_down_status.setText("下载错误");
                    pb_item_progress.setVisibility(View.GONE);
                }else {
                    tv_item_percent_speed.setText("");
                    pb_item_progress.setProgress(0);
                    tv_item_down_status.setText("等待下载");
                    pb_item_progress.setVisibility(View.GONE);
                }

                // The cover is loaded from the play URL with a snapshot query appended. The square
                // shape is shown while loading and on failure.
                Glide.with(mContext)
                        .load(bean.getPlayUrl()+"?x-oss-process=video/snapshot,t_0,f_jpg,w_0,h_0,m_fast")
                        .placeholder(R.drawable.shape_square)
                        .error(R.drawable.shape_square)
                        .into((ImageView) holder.getView(R.id.iv_item_img));
            }
        };
        //菜单创建填充器
        SwipeMenuCreator swipeMenuCreator =new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Every row gets one right-side delete item, so a click on menu item 0 is a
                // delete.
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_FD4C34));
                deleteItem.setTextColor(ContextCompat.getColor(mContext,R.color.colorWhite));
                deleteItem.setText("删除");
                deleteItem.setWidth(SizeUtils.dp2px(100));
                deleteItem.setHeight(SizeUtils.dp2px(90));
                rightMenu.addMenuItem(deleteItem);
            }
        };
        recycler.setSwipeMenuCreator(swipeMenuCreator);
        recycler.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                if (NoDoubleClickUtils.isDoubleClick()) return;
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();//左侧还是右侧
                // The delete branch runs only for direction -1 and menu position 0, which is the
                // single item created above.
                if (-1==direction) {//删除
                    if (menuBridge.getPosition()==0){
                        // The row is not removed here. It disappears when DownloadHelper reports
                        // delete and changeItemBean drops it.
                        DownloadHelper.getInstance().delete(listData.get(position).getOssPath());
                    }
                }
            }
        });
        listAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps act by state: a completed row plays the local file, a paused row resumes, a
                // downloading row pauses, and any other state starts the download.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                LogUtils.e(listData.get(position));
                if(listData.get(position).getState()==DownloadHelper.STATE_COMPLETE){//点击下载完成直接播放本地文件
                    // A row can say complete while its file is gone, so a blank path and a missing
                    // file both stop here with a toast.
                    if (StringUtils.isTrimEmpty(listData.get(position).getLocalPath())){
                        showToast("未找到缓存视频");
                        return;
                    }
                    File file=new File(listData.get(position).getLocalPath());
                    if (!file.exists()){
                        showToast("未找到缓存视频");
                        return;
                    }
                    startActivity(VideoPlayActivity.class,new BundleBuilder()
                            .putBoolean("isLoacl",true)
                            .putString("path",listData.get(position).getLocalPath())
                            .create());
                }else if(listData.get(position).getState()==DownloadHelper.STATE_PAUSE){//暂停
                    DownloadHelper.getInstance().resume(listData.get(position).getOssPath());
                }else if(listData.get(position).getState()==DownloadHelper.STATE_DOWNLOADING){//下载中
                    DownloadHelper.getInstance().pause(listData.get(position).getOssPath());
                }else{//初始等待空闲
                    DownloadHelper.getInstance().start(listData.get(position).getOssPath());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler.setAdapter(listAdapter);

        //加载数据库中当前用户的所有视频数据
        List<FileDownInfo> videoTasks= AppApplication.getInstances().getDaoSession().getFileDownInfoDao().queryBuilder()
                .where(FileDownInfoDao.Properties.Uid.eq(localUserId))
                .orderDesc(FileDownInfoDao.Properties.CreateTime)
                .list();
        // Rows arrive ordered newest first by CreateTime, and each one is logged and appended in
        // that order.
        for (int i = 0; i <videoTasks.size() ; i++) {
            LogUtils.e(videoTasks.get(i));
            listData.add(videoTasks.get(i));
        }
        listAdapter.notifyDataSetChanged();
        //注册下载监听
        DownloadHelper.getInstance().registerListener(this);
        // An empty list switches the layout to the empty state with a message; otherwise the list
        // is shown.
        if (listData.size()<=0){
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无缓存的视频");
        }else {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }

        //没有当前章节信息跳过
        if (chapterInfo!=null){
            // If this user already has a row with the chapter's short video URL as KeyPath, no new
            // task is made, so reopening the page adds no duplicate row.
            FileDownInfo mFileDownInfo=AppApplication.getInstances().getDaoSession().getFileDownInfoDao()
                    .queryBuilder()
                    .where(FileDownInfoDao.Properties.KeyPath.eq(chapterInfo.getShortVideoUrl())
                            ,FileDownInfoDao.Properties.Uid.eq(localUserId))
                    .unique();
            if (mFileDownInfo==null){
                createOOSUrl();
            }
        }
    }

    /**
     * 获取对象的签名url地址并创建下载任务
     */
    private void createOOSUrl(){
        // subscribeOn makes the flatMap body run on the io scheduler, so signing and the database
        // insert happen off the main thread. observeOn delivers the row to the observer on the
        // main thread, and bindToLifecycle ties the stream to the activity lifecycle.
        Observable.just(chapterInfo)
                .flatMap(s -> {
                    Date createDate=TimeUtils.getNowDate();
                    // Times are in seconds: a createTime of 1000 gives an expireTime of 1600, ten
                    // minutes later.
                    long createTime=createDate.getTime()/1000;//秒
                    long expireTime=createTime+60*10;
                    // The object key is the short video URL without its first character. The user
                    // id is appended after the signed query string.
                    String ossURL=AliossUtil.createOssClient().presignConstrainedObjectURL("ldzljapp", s.getShortVideoUrl().substring(1), expireTime)+"&uid="+localUserId;
                    FileDownInfo info=new FileDownInfo();
                    info.setId(UUIDUtils.getUUID32());
                    info.setTitle(s.getTitle());
                    info.setDesc(courseName);
                    info.setUid(localUserId);
                    info.setPlayUrl(s.getPath());
                    info.setKeyPath(s.getShortVideoUrl());
                    info.setCreateTime(new Date());
                    info.setState(DownloadHelper.STATE_NEW);
                    // The file name is the part of the play path after its last slash. With no
                    // slash, lastIndexOf gives -1, so the whole path is used.
                    info.setName(s.getPath().substring(s.getPath().lastIndexOf("/")+1));
                    info.setOssPath(ossURL);
                    //保存数据到数据库
                    AppApplication.getInstances().getDaoSession().getFileDownInfoDao().insert(info);
                    return Observable.just(info);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe(new CreateOOSUrlObserver<FileDownInfo>() {

                    @Override
                    protected void onStart() {
                        //显示loading
                        showLoading("正在创建下载任务");
                    }

                    @Override
                    public void onNext(FileDownInfo data) {
                        showToast("下载任务创建成功");
                        // Inserting at index 0 keeps the newest-first order. Setting SUCCESS also
                        // leaves the empty state the layout may have been in.
                        listData.add(0,data);
                        listAdapter.notifyDataSetChanged();
                        loadingLayout.setStatus(LoadingLayout.SUCCESS);
                        //开始下载
                        startDownloadService(data.getOssPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the loading shown in onStart before reporting the failure.
                        hide();
                        showToast("下载任务创建失败");
                    }

                    @Override
                    public void onComplete() {
                        hide();
                    }
                });

    }

    /**
     * Starts the download only after storage permission is granted. On tablets, PermissionManager
     * is used, and a denial closes the page. On other devices, AndPermission is used with request
     * code 300; an always-denied permission opens the settings dialog and the page stays open.
     */
    private void startDownloadService(String path) {
        if(isTablet()){
            PermissionManager.getInstance().getStoragePermission(mContext, new PermissionManager.RequestPermission() {
                @Override
                public void isOk() {
                    DownloadHelper.getInstance().start(path);
                }

                @Override
                public void never() {
                    showToast(getStringSource(R.string.app_name)+"需要您授权访问文件的权限");
                    finish();
                }

                @Override
                public void refuse() {
                    showToast(getStringSource(R.string.app_name)+"已经拒绝访问文件的权限");
                    finish();
                }
            });
        }else {
            AndPermission.with(this)
                    .permission(Permission.STORAGE)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, List<String> grantPermissions) {
                            DownloadHelper.getInstance().start(path);
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                                AndPermission.defaultSettingDialog(mContext, 300).show();
                            }else{
                                showToast(getStringSource(R.string.app_name)+"需要您授权访问文件的权限");
                            }
                        }
                    })
                    .requestCode(300)
                    .rationale((requestCode, rationale) -> AndPermission.rationaleDialog(mContext, rationale).show())
                    .start();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops DownloadHelper from calling back into this destroyed activity and its list.
        DownloadHelper.getInstance().unRegisterListener();
    }

    @Override
    public void start(String url) {
        LogUtils.d(TAG,"开始下载："+url);
        // Each callback passes a fixed status code and a zero-speed text. A percent of 0 keeps the
        // row's current percent, so a row paused at 40 still shows 40.
        changeItemBean(url,6,0,SpeedUtils.formatFileSize(0));
    }

    @Override
    public void pause(String url) {
        LogUtils.d(TAG,"暂停下载："+url);
        changeItemBean(url,7,0,SpeedUtils.formatFileSize(0));
    }

    @Override
    public void progress(long curProgress, long totalProgress, boolean isResumeDownload, String url, long speed) {
        // Percent is derived from bytes: 512 of 2048 gives 512*100/2048 = 25. The multiplication
        // is done in long before the cast to int.
        changeItemBean(url,16,(int)(curProgress*100/totalProgress),SpeedUtils.formatFileSize(speed));
    }

    @Override
    public void wait(String url) {
        LogUtils.d(TAG,"等待下载："+url);
        changeItemBean(url,9,0,SpeedUtils.formatFileSize(0));
    }

    @Override
    public void complete(String url, File file) {
        LogUtils.d(TAG,"下载完成："+url);
        changeItemBean(url,17,100,SpeedUtils.formatFileSize(0));
    }

    @Override
    public void error(String url, String msg) {
        LogUtils.d(TAG,"下载错误："+url+"；msg:"+msg);
        changeItemBean(url,18,0,SpeedUtils.formatFileSize(0));
    }

    @Override
    public void delete(String url) {
        LogUtils.d(TAG,"下载删除："+url);
        // Status 19 makes changeItemBean remove the row. After that, the empty state is shown if
        // no rows remain.
        changeItemBean(url,19,0,"0");
        if (listData.size()<=0){
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无缓存的视频");
        }
    }

    /**
     * 改变下载状态，状态为删除时移除该条目
     * @param ossPath 下载地址
     * @param status 下载状态
     * @param percent 进度，为0时保留原进度
     * @param kbSpeed 下载速度
     */
    private void changeItemBean(String ossPath, int status,int percent,String kbSpeed){
        FileDownInfo changeBean=null;
        int pos=-1;
        // Only the first row with an equal ossPath is changed. A URL that matches no row is
        // ignored.
        for (int i = 0; i <listData.size() ; i++) {
            if (ossPath.equals(listData.get(i).getOssPath())){
                changeBean=listData.get(i);
                pos=i;
                break;
            }
        }
        if (changeBean!=null){
            changeBean.setState(status);
            changeBean.setKbSpeed(kbSpeed);
            // A zero percent keeps the stored value, so a real progress of 0 never overwrites an
            // earlier percent.
            changeBean.setPercent(percent==0?changeBean.getPercent():percent);
            if (status==19){
                listData.remove(pos);
                listAdapter.notifyItemRemoved(pos);
            }else {
                // The status string is passed as the change payload for that position.
                listAdapter.notifyItemChanged(pos,status+"");
            }
        }
    }
}
