/*
 * Assigns the fragment's only bound view, the web view, from the inflated root by id, and sets it
 * back to null on unbind; a missing view or a view of the wrong type makes binding fail.
 */
package com.brileto.jc.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.tencent.smtt.sdk.WebView;

public class CourseArrangeFragment_ViewBinding implements Unbinder {
  private CourseArrangeFragment target;

  public CourseArrangeFragment_ViewBinding(CourseArrangeFragment target, View source) {
    this.target = target;

    target.wvCurriculumIntroduce = Utils.findRequiredViewAsType(source, R.id.wv_curriculum_introduce, "field 'wvCurriculumIntroduce'", WebView.class);
  }

  @Override
  public void unbind() {
    CourseArrangeFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvCurriculumIntroduce = null;
  }
}
