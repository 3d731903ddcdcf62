/*
 * Shows one work's title, publish time, status and video thumbnail, fetched by the presenter for
 * the id passed in the opening Intent. beforeSetView reads the "opusId" extra and the presenter
 * asks for it through getOpusId. The success or failure callback then fills the views or switches
 * the loading layout to an empty or error page. Tapping the video panel, wired in the view
 * binding, opens VideoPlayActivity with the video path.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.Constants;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.OpusInfo;
import com.brileto.jc.mvp.opus.StudentOpusDetailsCovenant;
import com.brileto.jc.mvp.opus.StudentOpusDetailsPresenter;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.GlideUtil;
import com.brileto.jc.widget.LoadingLayout;

/**
 * 功能描述：作品详情
 */

public class StudentOpusDetailsActivity extends BaseMvpActivity<StudentOpusDetailsPresenter> implements StudentOpusDetailsCovenant.View {
    TextView tvOpusTitle;
    TextView tvOpusTime;
    TextView tvOpusStatus;
    ImageView ivVideo;
    ImageView ivPlay;
    RelativeLayout rlVideoPanel;
    LoadingLayout loadingLayout;
    /**
     * Null when the extra is absent; getOpusId turns that into an empty string.
     */
    private String opusId;
    /**
     * Set only by onGetOpusInfoSuccess; onViewClicked reads its video address.
     */
    private OpusInfo opusInfo;

    @Override
    protected void beforeSetView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            opusId = bundle.getString("opusId");
        }
    }

    @Override
    protected StudentOpusDetailsPresenter createPresenter() {
        return new StudentOpusDetailsPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_student_opus_details;
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("作品详情");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadingLayout.setStatus(LoadingLayout.LOADING);
        mvpPresenter.getOpusInfo();
    }

    public void onViewClicked() {
        // isTrimEmpty treats a null, empty or whitespace-only address as no video, and a toast is
        // shown instead of opening the player.
        if (StringUtils.isTrimEmpty(opusInfo.getVideo())) {
            showToast("貌似视频已被删除");
            return;
        }
        startActivity(VideoPlayActivity.class,
                new BundleBuilder()
                        .putString("path",
                                opusInfo.getVideo()).create());
    }


    @Override
    public void onGetOpusInfoSuccess(BaseModel<OpusInfo> model) {
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        opusInfo = model.getData();
        tvOpusTitle.setText(opusInfo.getName());
        tvOpusTime.setText(opusInfo.getPubTime());
        tvOpusStatus.setText(opusInfo.getStateStr());
        // The same snapshot query as the list rows turns the video address into a thumbnail image.
        String url = opusInfo.getVideo() + "?x-oss-process=video/snapshot,t_200,f_jpg,w_0,h_0,m_fast";
        GlideUtil.loadImageViewCrop(mContext, GlideUtil.getUrl(url), ivVideo, R.drawable.shape_square, R.drawable.shape_square);

    }

    @Override
    public void onGetOpusInfoFailure(BaseModel<Object> model) {
        // PAGE_DATA_EMPTY shows the empty page with its own text; any other failure shows the
        // server message on the error page.
        if (Constants.PAGE_DATA_EMPTY == model.getResultCode()) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无作品信息");
        } else {
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setErrorText(model.getResultInfo());
        }
    }

    @Override
    public String getOpusId() {
        // The presenter gets an empty string rather than null when no id was passed.
        return opusId == null ? "" : opusId;
    }
}
