/*
 * Assigns the fragment's web view, its text view and its ten rating bars from the inflated root by
 * id, and sets all of them back to null on unbind. Each lookup fails if its view is absent or of
 * another type, and the quoted field name appears in the error message.
 */
package com.brileto.jc.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cb.ratingbar.CBRatingBar;
import com.brileto.jc.R;
import com.tencent.smtt.sdk.WebView;

public class CourseAppraiseFragment_ViewBinding implements Unbinder {
  /**
   * Held between bind and unbind; a null value means the bindings were already cleared.
   */
  private CourseAppraiseFragment target;

  /**
   * source is the fragment's inflated root, and all ids are looked up beneath it.
   */
  public CourseAppraiseFragment_ViewBinding(CourseAppraiseFragment target, View source) {
    this.target = target;

    target.wvCurriculumIntroduce = Utils.findRequiredViewAsType(source, R.id.wv_curriculum_introduce, "field 'wvCurriculumIntroduce'", WebView.class);
    target.cbrbMyAppraise = Utils.findRequiredViewAsType(source, R.id.cbrb_my_appraise, "field 'cbrbMyAppraise'", CBRatingBar.class);
    target.tvMyNoAppraise = Utils.findRequiredViewAsType(source, R.id.tv_my_no_appraise, "field 'tvMyNoAppraise'", TextView.class);
    // From here the views alternate for each item: the own-score bar comes first, then the
    // teacher-score bar for that same item, matching the pairs in setAppraiseInfo.
    target.cbrbAppraiseMyLdtd = Utils.findRequiredViewAsType(source, R.id.cbrb_appraise_my_ldtd, "field 'cbrbAppraiseMyLdtd'", CBRatingBar.class);
    target.cbrbAppraiseTeLdtd = Utils.findRequiredViewAsType(source, R.id.cbrb_appraise_te_ldtd, "field 'cbrbAppraiseTeLdtd'", CBRatingBar.class);
    target.cbrbAppraiseMyLdjn = Utils.findRequiredViewAsType(source, R.id.cbrb_appraise_my_ldjn, "field 'cbrbAppraiseMyLdjn'", CBRatingBar.class);
    target.cbrbAppraiseTeLdjn = Utils.findRequiredViewAsType(source, R.id.cbrb_appraise_te_ldjn, "field 'cbrbAppraiseTeLdjn'", CBRatingBar.class);
    target.cbrbAppraiseMyLdcg = Utils.findRequiredViewAsType(source, R.id.cbrb_appraise_my_ldcg, "field 'cbrbAppraiseMyLdcg'", CBRatingBar.class);
    target.cbrbAppraiseTeLdcg = Utils.findRequiredViewAsType(source, R.id.cbrb_appraise_te_ldcg, "field 'cbrbAppraiseTeLdcg'", CBRatingBar.class);
    target.cbrbAppraiseMyTdhz = Utils.findRequiredViewAsType(source, R.id.cbrb_appraise_my_tdhz, "field 'cbrbAppraiseMyTdhz'", CBRatingBar.class);
    target.cbrbAppraiseTeTdhz = Utils.findRequiredViewAsType(source, R.id.cbrb_appraise_te_tdhz, "field 'cbrbAppraiseTeTdhz'", CBRatingBar.class);
  }

  @Override
  public void unbind() {
    CourseAppraiseFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call sees null and throws instead of
    // touching the fragment again.
    this.target = null;

    // Every field goes back to null, so fragment code that runs after this must not use these
    // views.
    target.wvCurriculumIntroduce = null;
    target.cbrbMyAppraise = null;
    target.tvMyNoAppraise = null;
    target.cbrbAppraiseMyLdtd = null;
    target.cbrbAppraiseTeLdtd = null;
    target.cbrbAppraiseMyLdjn = null;
    target.cbrbAppraiseTeLdjn = null;
    target.cbrbAppraiseMyLdcg = null;
    target.cbrbAppraiseTeLdcg = null;
    target.cbrbAppraiseMyTdhz = null;
    target.cbrbAppraiseTeTdhz = null;
  }
}
