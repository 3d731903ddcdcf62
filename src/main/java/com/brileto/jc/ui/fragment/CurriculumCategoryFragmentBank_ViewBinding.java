/*
 * Fills the fragment's three @BindView fields with views looked up by ID in the inflated layout,
 * and clears them again on unbind.
 */
package com.brileto.jc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.title.TitleBarView;
import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;

public class CurriculumCategoryFragmentBank_ViewBinding implements Unbinder {
  private CurriculumCategoryFragmentBank target;

  @UiThread
  public CurriculumCategoryFragmentBank_ViewBinding(CurriculumCategoryFragmentBank target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the ID is absent or the view has
    // another type.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.categoryRecycler = Utils.findRequiredViewAsType(source, R.id.category_recycler, "field 'categoryRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurriculumCategoryFragmentBank target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.titleBar = null;
    target.categoryRecycler = null;
  }
}
