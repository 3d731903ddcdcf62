/*
 * Binds the description text and image grid fields of CourseResultFragment to their views by id,
 * and sets both back to null on unbind. Binding fails if either view is missing or has the wrong
 * type.
 */
package com.brileto.jc.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.NonSlidingGridView;

public class CourseResultFragment_ViewBinding implements Unbinder {
  private CourseResultFragment target;

  public CourseResultFragment_ViewBinding(CourseResultFragment target, View source) {
    this.target = target;

    target.tvJoinDesc = Utils.findRequiredViewAsType(source, R.id.tv_join_desc, "field 'tvJoinDesc'", TextView.class);
    target.nsgvImagesGrid = Utils.findRequiredViewAsType(source, R.id.nsgv_images_grid, "field 'nsgvImagesGrid'", NonSlidingGridView.class);
  }

  @Override
  public void unbind() {
    CourseResultFragment target = this.target;
    // unbind clears the target on its first call, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJoinDesc = null;
    target.nsgvImagesGrid = null;
  }
}
