/*
 * Shows the user's certificate count, passed in by the caller, and a list of certificates loaded
 * through the presenter. initView shows the count and the loading state, attaches the adapter and
 * makes the request. The success callback fills the list, and the failure callback shows the error
 * screen, whose retry repeats the request.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.CertificateEntity;
import com.brileto.jc.mvp.mine.MyCertificateCovenant;
import com.brileto.jc.mvp.mine.MyCertificatePresenter;
import com.brileto.jc.widget.LoadingLayout;
import com.brileto.jc.widget.NoScrollListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的证书
 */
public class MyCertificateActivity extends BaseMvpActivity<MyCertificatePresenter> implements MyCertificateCovenant.View {

    LoadingLayout loadingLayout;
    TextView tvCertificateCount;
    NoScrollListView nslvCertificateList;

    /**
     * Read from the certificateCount extra in beforeSetView, and stays 0 when there are no extras
     * or the key is absent. It is shown as given and never compared with the size of the loaded
     * list.
     */
    private int certificateCount;
    private List<CertificateEntity> listData;
    private CommonAdapter<CertificateEntity> listAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_certificate;
    }

    @Override
    protected void beforeSetView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            certificateCount = bundle.getInt("certificateCount", 0);
        }
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("我的证书");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvCertificateCount.setText(String.valueOf(certificateCount));
        loadingLayout.setStatus(LoadingLayout.LOADING);
        listData = new ArrayList<>();
        listAdapter = new CommonAdapter<CertificateEntity>(mContext, R.layout.item_my_certificate, listData) {
            @Override
            protected void convert(ViewHolder holder, CertificateEntity certificateEntity, int position) {
                // Glide shows the gray rounded shape while the image loads and also when loading
                // fails.
                Glide.with(mContext).load(certificateEntity.getImage())
                        .placeholder(R.drawable.shape_round_5_gray)
                        .error(R.drawable.shape_round_5_gray)
                        .into((ImageView) holder.getView(R.id.iv_item_image));
                holder.setText(R.id.tv_item_name, certificateEntity.getName());
                holder.setText(R.id.tv_item_time, certificateEntity.getCreateTime());
            }
        };
        nslvCertificateList.setAdapter(listAdapter);
        // Retry only repeats the request and does not set the LOADING status; the status changes
        // when the next callback arrives.
        loadingLayout.setOnReloadListener(view -> mvpPresenter.getCertificateInfo());
        mvpPresenter.getCertificateInfo();
    }

    @Override
    protected MyCertificatePresenter createPresenter() {
        return new MyCertificatePresenter(this);
    }

    @Override
    public void onGetCertificateInfoSuccess(BaseModel<List<CertificateEntity>> model) {
        // A null or empty result still sets SUCCESS but leaves listData untouched, so whatever was
        // listed before stays on screen.
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        if (model.getData() != null && model.getData().size() > 0) {
            listData.clear();
            listData.addAll(model.getData());
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetCertificateInfoFailure(BaseModel<Object> model) {
        loadingLayout.setStatus(LoadingLayout.ERROR);
        loadingLayout.setErrorText(model.getResultInfo());
    }

}
