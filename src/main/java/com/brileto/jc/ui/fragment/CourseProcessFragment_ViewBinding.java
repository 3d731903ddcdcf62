/*
 * Binds the join-time text, description text and image grid fields of CourseProcessFragment to
 * their views by id, and sets all three back to null on unbind. A missing view or a view of the
 * wrong type makes findRequiredViewAsType fail while binding.
 */
package com.brileto.jc.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.NonSlidingGridView;

public class CourseProcessFragment_ViewBinding implements Unbinder {
  private CourseProcessFragment target;

  public CourseProcessFragment_ViewBinding(CourseProcessFragment target, View source) {
    this.target = target;

    target.tvJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_join_time, "field 'tvJoinTime'", TextView.class);
    target.tvJoinDesc = Utils.findRequiredViewAsType(source, R.id.tv_join_desc, "field 'tvJoinDesc'", TextView.class);
    target.nsgvImagesGrid = Utils.findRequiredViewAsType(source, R.id.nsgv_images_grid, "field 'nsgvImagesGrid'", NonSlidingGridView.class);
  }

  @Override
  public void unbind() {
    CourseProcessFragment target = this.target;
    // A cleared binding rejects a second unbind with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJoinTime = null;
    target.tvJoinDesc = null;
    target.nsgvImagesGrid = null;
  }
}
