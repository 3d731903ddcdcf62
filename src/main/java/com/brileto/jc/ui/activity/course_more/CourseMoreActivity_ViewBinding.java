/*
 * Finds the loading layout and the recycler by id and stores them in the activity's fields; unbind
 * sets both fields back to null and can succeed only once.
 */
package com.brileto.jc.ui.activity.course_more;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;

public class CourseMoreActivity_ViewBinding implements Unbinder {
  private CourseMoreActivity target;

  public CourseMoreActivity_ViewBinding(CourseMoreActivity target) {
    // With no root view given, lookups search under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CourseMoreActivity_ViewBinding(CourseMoreActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseMoreActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.mRecycler = null;
  }
}
