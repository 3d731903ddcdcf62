/*
 * A presenter that only attaches its view through the base presenter and adds no actions or
 * requests of its own.
 */
package com.brileto.jc.mvp.mine;

import com.brileto.jc.base.BasePresenter;

public class AboutMePresenter extends BasePresenter<AboutMeCovenant.View, AboutMeCovenant.Stores>
        implements AboutMeCovenant.Presenter {

    public AboutMePresenter(AboutMeCovenant.View view) {

        attachView(view);
    }
}
