/*
 * Binds the fragment's WebView field to the view with id wv_curriculum_introduce in the inflated
 * layout and clears it on unbind; findRequiredViewAsType fails at binding time if that view is
 * missing or of the wrong type.
 */
package com.brileto.jc.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.tencent.smtt.sdk.WebView;

public class CourseIntroductionFragment_ViewBinding implements Unbinder {
  private CourseIntroductionFragment target;

  public CourseIntroductionFragment_ViewBinding(CourseIntroductionFragment target, View source) {
    this.target = target;

    target.wvCurriculumIntroduce = Utils.findRequiredViewAsType(source, R.id.wv_curriculum_introduce, "field 'wvCurriculumIntroduce'", WebView.class);
  }

  @Override
  public void unbind() {
    CourseIntroductionFragment target = this.target;
    // Each binding may be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvCurriculumIntroduce = null;
  }
}
