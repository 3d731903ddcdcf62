/*
 * Connects an OffLineCourseAppraiseActivity to its layout by finding the four rating bars and the
 * submit button by id and storing them in its fields. A click on the button calls onViewClicked.
 * unbind nulls the fields and removes the click listener, and it may run only once.
 */
package com.brileto.jc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.cb.ratingbar.CBRatingBar;
import com.brileto.jc.R;

public class OffLineCourseAppraiseActivity_ViewBinding implements Unbinder {
  private OffLineCourseAppraiseActivity target;

  /**
   * Kept apart from target.rtvSubmit so unbind can still remove the listener after target has been
   * released.
   */
  private View rtvSubmitView;

  public OffLineCourseAppraiseActivity_ViewBinding(OffLineCourseAppraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OffLineCourseAppraiseActivity_ViewBinding(final OffLineCourseAppraiseActivity target,
      View source) {
    this.target = target;

    View view;
    target.cbrbAppraiseMyLdtd = Utils.findRequiredViewAsType(source, R.id.cbrb_appraise_my_ldtd, "field 'cbrbAppraiseMyLdtd'", CBRatingBar.class);
    target.cbrbAppraiseMyLdjn = Utils.findRequiredViewAsType(source, R.id.cbrb_appraise_my_ldjn, "field 'cbrbAppraiseMyLdjn'", CBRatingBar.class);
    target.cbrbAppraiseMyLdcg = Utils.findRequiredViewAsType(source, R.id.cbrb_appraise_my_ldcg, "field 'cbrbAppraiseMyLdcg'", CBRatingBar.class);
    target.cbrbAppraiseMyTdhz = Utils.findRequiredViewAsType(source, R.id.cbrb_appraise_my_tdhz, "field 'cbrbAppraiseMyTdhz'", CBRatingBar.class);
    // Found as a plain View first so the same reference can take the listener, then cast for the
    // typed field. A missing id or a wrong class throws.
    view = Utils.findRequiredView(source, R.id.rtv_submit, "field 'rtvSubmit' and method 'onViewClicked'");
    target.rtvSubmit = Utils.castView(view, R.id.rtv_submit, "field 'rtvSubmit'", RadiusTextView.class);
    rtvSubmitView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it has handled,
    // so a fast double tap does not submit the appraisal twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OffLineCourseAppraiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbrbAppraiseMyLdtd = null;
    target.cbrbAppraiseMyLdjn = null;
    target.cbrbAppraiseMyLdcg = null;
    target.cbrbAppraiseMyTdhz = null;
    target.rtvSubmit = null;

    rtvSubmitView.setOnClickListener(null);
    rtvSubmitView = null;
  }
}
