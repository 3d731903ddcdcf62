/*
 * Assigns StudyFragment's title bar and pager fields from its layout and clears them again in
 * unbind, which throws if it is called twice.
 */
package com.brileto.jc.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.title.TitleBarView;
import com.brileto.jc.R;
import com.brileto.jc.widget.NoTouchViewPager;

public class StudyFragment_ViewBinding implements Unbinder {
  private StudyFragment target;

  public StudyFragment_ViewBinding(StudyFragment target, View source) {
    this.target = target;

    // Only these two fields are bound here; studySegment is found separately in initTitleView.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.vpStudyPage = Utils.findRequiredViewAsType(source, R.id.vp_study_page, "field 'vpStudyPage'", NoTouchViewPager.class);
  }

  @Override
  public void unbind() {
    StudyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.vpStudyPage = null;
  }
}
