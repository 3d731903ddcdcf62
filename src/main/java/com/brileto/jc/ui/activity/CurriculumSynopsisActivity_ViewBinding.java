/*
 * Looks up the course screen's views under a root view, stores them in the activity's
 * package-visible fields and undoes that in unbind. The one-argument constructor searches the
 * window's decor view, so the layout must already be set on the window. Four of the lookups also
 * get a debouncing click listener that passes the clicked view to target.onViewClicked, so the
 * activity tells them apart by view id. The binder's only state is the target and those four
 * views; unbind nulls the activity's fields, then detaches and forgets the listeners.
 */
package com.brileto.jc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.cb.ratingbar.CBRatingBar;
import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;
import com.brileto.jc.widget.NoTouchAutoHeightViewPager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Binds the online course layout into the activity's fields. The collection icon, collection
 * label, join button and study button all send their clicks to onViewClicked.
 */
public class CurriculumSynopsisActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private CurriculumSynopsisActivity target;

  /**
   * Each holds the exact view that got a listener, so unbind can still reach it after the
   * activity's fields are nulled.
   */
  private View ivCollectionClickView;
  private View tvCollectionClickView;
  private View rtvJoinStudyClickView;
  private View rtvStartStudyClickView;

  @UiThread
  public CurriculumSynopsisActivity_ViewBinding(CurriculumSynopsisActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurriculumSynopsisActivity_ViewBinding(final CurriculumSynopsisActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required, so the layout must contain every one of these ids with a matching
    // view type.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.ivCurriculumImage = Utils.findRequiredViewAsType(source, R.id.iv_curriculum_image, "field 'ivCurriculumImage'", ImageView.class);
    target.tvCurriculumTitle = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_title, "field 'tvCurriculumTitle'", TextView.class);
    target.cbrbCurriculumRating = Utils.findRequiredViewAsType(source, R.id.cbrb_curriculum_rating, "field 'cbrbCurriculumRating'", CBRatingBar.class);
    target.tvCurriculumRating = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_rating, "field 'tvCurriculumRating'", TextView.class);
    target.tvCurriculumJoinCount = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_join_count, "field 'tvCurriculumJoinCount'", TextView.class);
    target.tvCurriculumPrice = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_price, "field 'tvCurriculumPrice'", TextView.class);
    // The view is found untyped first so the same instance is both cast into the field and given
    // the listener; the description names both the field and the method in the error thrown when
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    // The click targets are kept so unbind can detach their listeners.
    ivCollectionClickView = view;
    // A DebouncingOnClickListener ignores clicks that come before the main thread re-enables them,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This uses the captured constructor parameter, not this.target, so the listener would
        // still reach the activity after unbind; unbind therefore also removes the listeners.
        target.onViewClicked(p0);
      }
    });
    // The label has its own listener, so onViewClicked receives the label view with id
    // R.id.tv_collection here, not the icon.
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'onViewClicked'");
    target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    tvCollectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurriculumForPeople = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_for_people, "field 'tvCurriculumForPeople'", TextView.class);
    target.tvCurriculumChapterCount = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_chapter_count, "field 'tvCurriculumChapterCount'", TextView.class);
    // The view under this id must be a NoTouchAutoHeightViewPager or the typed lookup throws.
    target.ntvpChoosePager = Utils.findRequiredViewAsType(source, R.id.ntvp_choose_pager, "field 'ntvpChoosePager'", NoTouchAutoHeightViewPager.class);
    view = Utils.findRequiredView(source, R.id.rtv_join_study, "field 'rtvJoinStudy' and method 'onViewClicked'");
    target.rtvJoinStudy = Utils.castView(view, R.id.rtv_join_study, "field 'rtvJoinStudy'", RadiusTextView.class);
    rtvJoinStudyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_start_study, "field 'rtvStartStudy' and method 'onViewClicked'");
    target.rtvStartStudy = Utils.castView(view, R.id.rtv_start_study, "field 'rtvStartStudy'", RadiusTextView.class);
    rtvStartStudyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The video player is bound last and gets no click listener.
    target.synopsis_detail_player = Utils.findRequiredViewAsType(source, R.id.synopsis_detail_player, "field 'synopsis_detail_player'", StandardGSYVideoPlayer.class);
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the activity's fields be cleared after this.target is nulled.
    CurriculumSynopsisActivity target = this.target;
    // A second unbind call fails instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, code in the activity that reads these fields sees null.
    target.loadingLayout = null;
    target.ivCurriculumImage = null;
    target.tvCurriculumTitle = null;
    target.cbrbCurriculumRating = null;
    target.tvCurriculumRating = null;
    target.tvCurriculumJoinCount = null;
    target.tvCurriculumPrice = null;
    target.ivCollection = null;
    target.tvCollection = null;
    target.tvCurriculumForPeople = null;
    target.tvCurriculumChapterCount = null;
    target.ntvpChoosePager = null;
    target.rtvJoinStudy = null;
    target.rtvStartStudy = null;
    target.synopsis_detail_player = null;

    // Clearing the listeners drops the views' references to the activity once it is unbound.
    ivCollectionClickView.setOnClickListener(null);
    // The binder also drops its own view references so it holds no views after unbind.
    ivCollectionClickView = null;
    tvCollectionClickView.setOnClickListener(null);
    tvCollectionClickView = null;
    rtvJoinStudyClickView.setOnClickListener(null);
    rtvJoinStudyClickView = null;
    rtvStartStudyClickView.setOnClickListener(null);
    rtvStartStudyClickView = null;
  }
}
