/*
 * Declares empty view, store and presenter contracts; no requests are defined here.
 */
package com.brileto.jc.mvp.mine;

import com.brileto.jc.base.BaseView;

public interface HelpCenterCovenant {

    interface View extends BaseView {
    }

    interface Stores {
    }

    interface Presenter {
    }

}
