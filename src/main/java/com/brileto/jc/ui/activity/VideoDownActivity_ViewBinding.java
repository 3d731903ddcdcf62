/*
 * Binds the recycler and loadingLayout fields of a VideoDownActivity to views found by id under a
 * root view, which is the window's decor view by default, and clears both fields on unbind.
 */
package com.brileto.jc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class VideoDownActivity_ViewBinding implements Unbinder {
  private VideoDownActivity target;

  public VideoDownActivity_ViewBinding(VideoDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoDownActivity_ViewBinding(VideoDownActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", SwipeRecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    VideoDownActivity target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.loadingLayout = null;
  }
}
