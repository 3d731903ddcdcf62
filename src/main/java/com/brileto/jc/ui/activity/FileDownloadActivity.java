/*
 * Shows the file cache screen: it supplies its layout and the "文件缓存" title, and pairs itself with
 * a FileDownloadPresenter built around this view. initView does nothing, so the content comes from
 * the layout or the presenter.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;

import com.brileto.jc.R;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.mvp.mine.FileDownloadCovenant;
import com.brileto.jc.mvp.mine.FileDownloadPresenter;

/**
 * 文件缓存
 *
 * */
public class FileDownloadActivity extends BaseMvpActivity<FileDownloadPresenter> implements FileDownloadCovenant.View  {

    @Override
    protected int getLayout() {
        return R.layout.activity_file_download;
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("文件缓存");

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected FileDownloadPresenter createPresenter() {
        return new FileDownloadPresenter(this);
    }
}
