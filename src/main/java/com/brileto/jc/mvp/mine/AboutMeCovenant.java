/*
 * Declares empty view, presenter and store contracts for a screen that makes no server calls.
 */
package com.brileto.jc.mvp.mine;

import com.brileto.jc.base.BaseView;

public interface AboutMeCovenant {

    interface View extends BaseView {

    }

    interface Presenter {

    }

    interface Stores {

    }
}
