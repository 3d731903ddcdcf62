/*
 * Connects the activity's pager and tab bar fields to the views with matching ids, and clears them
 * again on unbind; a missing view or a view of the wrong type makes binding fail.
 */
package com.brileto.jc.ui.activity.study;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.brileto.jc.R;
import com.brileto.jc.widget.NoTouchViewPager;

public class StudyActivity_ViewBinding implements Unbinder {
  private StudyActivity target;

  public StudyActivity_ViewBinding(StudyActivity target) {
    // With no root given, views are looked up under the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StudyActivity_ViewBinding(StudyActivity target, View source) {
    this.target = target;

    target.vpStudyPage = Utils.findRequiredViewAsType(source, R.id.vp_study_page, "field 'vpStudyPage'", NoTouchViewPager.class);
    target.studySegment = Utils.findRequiredViewAsType(source, R.id.stl_study_segment, "field 'studySegment'", SegmentTabLayout.class);
  }

  @Override
  public void unbind() {
    StudyActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpStudyPage = null;
    target.studySegment = null;
  }
}
