/*
 * A presenter that attaches its view through the base presenter and declares no actions or server
 * requests.
 */
package com.brileto.jc.mvp.mine;

import com.brileto.jc.base.BasePresenter;

public class FileDownloadPresenter extends BasePresenter<FileDownloadCovenant.View, FileDownloadCovenant.Stores>
        implements FileDownloadCovenant.Presenter {

    public FileDownloadPresenter(FileDownloadCovenant.View view) {

        attachView(view);
    }

}
