/*
 * A presenter with only a constructor, which attaches the given view through the base presenter.
 */
package com.brileto.jc.mvp.mine;

import com.brileto.jc.base.BasePresenter;

public class HelpCenterPresenter extends BasePresenter<HelpCenterCovenant.View, HelpCenterCovenant.Stores>
        implements HelpCenterCovenant.Presenter {

    public HelpCenterPresenter(HelpCenterCovenant.View view) {

        attachView(view);
    }

}
