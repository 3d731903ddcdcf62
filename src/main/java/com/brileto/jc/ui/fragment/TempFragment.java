/*
 * Fragment that only supplies the fragment_temp layout to BaseFragment; getInstance returns a new
 * instance per call.
 */
package com.brileto.jc.ui.fragment;

import com.brileto.jc.R;
import com.brileto.jc.base.BaseFragment;

public class TempFragment extends BaseFragment {

    public static TempFragment getInstance() {
        return new TempFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_temp;
    }

}
