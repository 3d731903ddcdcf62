/*
 * Shows a vertically paged, full-screen feed of student work videos, seeded from a list, a page
 * descriptor and a start index taken from the launching intent. A ViewPagerLayoutManager reports
 * page selection and release. Selection starts playback in the recycler's first attached row and,
 * near the end of the list, asks the presenter for the next page, whose items are appended to the
 * same list the adapter was built with. Likes go through the presenter; on success the item's like
 * state and count are toggled locally, an event is posted and the visible row is refreshed.
 * GSYVideoManager players are released on page release, pause and destroy.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.base.BasePage;
import com.brileto.jc.entity.StudentWorkInfo;
import com.brileto.jc.event.StudentWorkLikeEvent;
import com.brileto.jc.mvp.home.StudentWorkTikTokCovenant;
import com.brileto.jc.mvp.home.StudentWorkTikTokPresenter;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.widget.EmptyControlVideo;
import com.brileto.jc.widget.TiktokLoadView;
import com.brileto.jc.widget.tiktok.OnViewPagerListener;
import com.brileto.jc.widget.tiktok.ViewPagerLayoutManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudentWorkTikTokActivity extends BaseMvpActivity<StudentWorkTikTokPresenter> implements StudentWorkTikTokCovenant.View {
    /**
     * Assigned by StudentWorkTikTokActivity_ViewBinding from the view with id recycler.
     */
    RecyclerView rvTiktok;

    /**
     * Index of the page recorded as playing; -1 means none yet, so the first onPageSelected for
     * any position, including 0, passes the equality check.
     */
    private int mCurrentPosition = -1;
    /**
     * Start index from the intent extras; stays 0 when the intent has no extras.
     */
    private int playPosition;
    private CommonAdapter<StudentWorkInfo> videoAdapter;
    /**
     * New pages are appended to this list before the adapter is notified, so list indexes and
     * adapter positions stay aligned; null when the intent had no extras.
     */
    private List<StudentWorkInfo> videoList;
    private ViewPagerLayoutManager mViewPagerLayoutManager;
    /**
     * Latest page descriptor; its total record count and page index decide whether, and which,
     * page autoPlayVideo requests next.
     */
    private BasePage<StudentWorkInfo> videoPage;

    @Override
    protected void beforeSetView() {
        // Without extras all three fields keep their defaults: 0, null and null.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            playPosition = bundle.getInt("playPosition");
            videoList = (List<StudentWorkInfo>) bundle.getSerializable("list");
            videoPage = (BasePage<StudentWorkInfo>) bundle.getSerializable("page");
        }
    }

    @Override
    protected void setTitleBar() {
        titleBar.setBgColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Vertical paging layout manager whose listener callbacks, set below, drive playback.
        mViewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        rvTiktok.setLayoutManager(mViewPagerLayoutManager);
        // Each row binds title, author, like state, avatar, and a looping player configured for
        // that item's video URL.
        videoAdapter = new CommonAdapter<StudentWorkInfo>(mContext, R.layout.item_tiktok, videoList) {
            @Override
            protected void convert(ViewHolder holder, final StudentWorkInfo item, final int position) {
                holder.setText(R.id.tv_item_title, item.getName());
                holder.setText(R.id.tv_item_name, "@" + item.getUserName());
                final ImageView ivAvatar = holder.getView(R.id.iv_item_avatar);
                final LinearLayout ll_item_zan_container = holder.getView(R.id.ll_item_zan_container);
                final ProgressBar pb_item_progress = holder.getView(R.id.pb_item_progress);
                final TiktokLoadView tlv_item_load = holder.getView(R.id.tlv_item_load);
                // Rows are recycled, so every bind re-enables the like container and re-tags it
                // with this adapter position; onLikeSuccess compares this tag to decide whether
                // the visible row still shows the liked item.
                ll_item_zan_container.setEnabled(true);
                ll_item_zan_container.setTag(position);
                ImageView ivZan = holder.getView(R.id.iv_item_zan);
                TextView tvZanCount = holder.getView(R.id.tv_item_zan_count);
                ivZan.setImageResource(item.isLike() ? R.mipmap.ic_sc_xing_s : R.mipmap.ic_sc_xing_us);
                tvZanCount.setText(item.getLikeNum() + "");
                ll_item_zan_container.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Disabled while the request is pending; onLikeSuccess re-enables it only
                        // when the visible row's tag matches the position.
                        ll_item_zan_container.setEnabled(false);
                        // The adapter position is passed along so the result can be mapped back to
                        // the matching entry in videoList.
                        mvpPresenter.like(position, item.getPID());
                    }
                });
                GlideUtil.loadImageViewCircleCrop(mContext, item.getPhoto(), ivAvatar, R.drawable.shape_circle, R.drawable.shape_circle);
                final EmptyControlVideo viderPlayer = holder.getView(R.id.llv_item_video_player);
                // The cover image is the video URL with a snapshot query appended, with a
                // transparent placeholder.
                viderPlayer.loadCoverImage(item.getVideo()+"?x-oss-process=video/snapshot,t_200,f_jpg,w_0,h_0,m_fast",R.color.colorTransparent);

                // Loops the item's video, caches it while playing, and tags the player with this
                // row position.
                new GSYVideoOptionBuilder()
                        .setIsTouchWiget(true)
                        .setRotateViewAuto(true)
                        .setLockLand(false)
                        .setAutoFullWithSize(false)
                        .setShowFullAnimation(false)
                        .setPlayPosition(position)
                        .setLooping(true)
                        .setThumbPlay(true)
                        .setNeedLockFull(false)
                        .setUrl(item.getVideo())
                        .setCacheWithPlay(true)
                        .setVideoTitle("")
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onStartPrepared(String url, Object... objects) {
                                super.onStartPrepared(url, objects);
                                // While the video prepares, the load animation replaces the
                                // progress bar; onPrepared swaps them back.
                                tlv_item_load.setVisibility(View.VISIBLE);
                                pb_item_progress.setVisibility(View.GONE);
                                tlv_item_load.startLoading();
                            }

                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                                tlv_item_load.setVisibility(View.GONE);
                                pb_item_progress.setVisibility(View.VISIBLE);
                                tlv_item_load.stopLoading();
                            }

                            @Override
                            public void onAutoComplete(String url, Object... objects) {
                                super.onAutoComplete(url, objects);
                            }
                        })
                        .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                            @Override
                            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                                // The progress value reported by the player drives the row's
                                // progress bar.
                                pb_item_progress.setProgress(progress);
                            }
                        })
                        .build(viderPlayer);
            }
        };
        rvTiktok.setAdapter(videoAdapter);
        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Starts playback once the first layout is done; mCurrentPosition is not updated
                // here.
                autoPlayVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // releaseAllVideos stops every player, so it is called only when the released page
                // is the one recorded as playing.
                if (mCurrentPosition == position) {
                    GSYVideoManager.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Repeated selection of the same page is ignored so its playback is not restarted.
                if (mCurrentPosition == position) return;
                autoPlayVideo(position);
                mCurrentPosition = position;
            }
        });

        rvTiktok.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
        // Jumps to the start index; at 0 the list is already in place.
        if (playPosition > 0) {
            mViewPagerLayoutManager.scrollToPosition(playPosition);
        }
    }

    /**
     * Plays the player found in child 0 of the recycler rather than one looked up by position; the
     * position serves only the prefetch check.
     */
    private void autoPlayVideo(int position) {
        // With no attached rows, for example before the first layout, nothing is played and no
        // page is requested.
        if (rvTiktok == null || rvTiktok.getChildAt(0) == null) return;
        EmptyControlVideo jzVideoPlayer = (EmptyControlVideo) rvTiktok.getChildAt(0).findViewById(R.id.llv_item_video_player);
        if (jzVideoPlayer != null) {
            jzVideoPlayer.startPlayLogic();
        }
        // 快到末尾时加载下一页
        if (position == videoList.size() - 2) {
            // With 10 items, selecting index 8 requests page pageIndex + 1, but only if the total
            // record count exceeds 10; with a null page nothing is requested. Because the test is
            // equality, the request can repeat whenever index 8 is selected again before the list
            // grows.
            if (null != videoPage && videoPage.getTotalRecordCount() > videoList.size())
                mvpPresenter.getStudentWork(videoPage.getPageIndex() + 1);
        }
    }

    @Override
    public void onBackPressed() {
        // When a full-screen video window is open, it is closed and the back press ends there.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player whenever the activity pauses.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected StudentWorkTikTokPresenter createPresenter() {
        return new StudentWorkTikTokPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_student_work_tiktok;
    }

    @Override
    protected void onDestroy() {
        // Players are released before the base class tears the activity down.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }


    @Override
    public void onGetStudentWorkSuccess(BaseModel<BasePage<StudentWorkInfo>> model) {
        // Replaces the page info so the next prefetch uses this page's index and total.
        videoPage = model.getData();
        int oldSize = videoList.size();
        videoList.addAll(model.getData().getItems());
        // The inserted range starts at the old size and its length is the page's reported current
        // size; for example, 10 old items plus a page of 10 notifies positions 10 to 19.
        videoAdapter.notifyItemRangeInserted(oldSize, videoPage.getCurrentPageSize());
    }

    @Override
    public void onGetStudentWorkFailure(BaseModel<Object> model) {

    }

    @Override
    public void onLikeSuccess(int position) {
        // Toggles the state from its current value: a liked item with 5 likes becomes unliked with
        // 4, and an unliked one with 5 becomes liked with 6.
        boolean like = videoList.get(position).isLike();
        int likeNum = videoList.get(position).getLikeNum();
        // The event is posted before the local change and carries only the item's PID.
        EventBus.getDefault().post(new StudentWorkLikeEvent(videoList.get(position).getPID()));
        if (like) {
            likeNum -= 1;
        } else {
            likeNum += 1;
        }
        videoList.get(position).setLikeNum(likeNum);
        videoList.get(position).setLike(!like);
        // Only child 0 is checked; it is refreshed and re-enabled only if its tag equals the
        // position, otherwise the new values appear on the row's next bind.
        if (rvTiktok == null || rvTiktok.getChildAt(0) == null) return;
        LinearLayout ll_item_zan_container = rvTiktok.getChildAt(0).findViewById(R.id.ll_item_zan_container);
        if (ll_item_zan_container != null) {
            Object tag = ll_item_zan_container.getTag();
            if (tag != null && ((int) tag) == position) {
                ll_item_zan_container.setEnabled(true);
                ImageView ivZan = ll_item_zan_container.findViewById(R.id.iv_item_zan);
                TextView tvZanCount = ll_item_zan_container.findViewById(R.id.tv_item_zan_count);
                ivZan.setImageResource(videoList.get(position).isLike() ? R.mipmap.ic_sc_xing_s : R.mipmap.ic_sc_xing_us);
                tvZanCount.setText(videoList.get(position).getLikeNum() + "");
            }
        }
    }

    @Override
    public void onLikeFailure(BaseModel<Object> model) {
        // Shows the server's result message; the row's state is not changed here.
        showToast(model.getResultInfo());
    }
}
