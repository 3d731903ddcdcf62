/*
 * Looks up the view pager and bottom tab view of a MainActivity by id, stores them in its fields,
 * and clears those fields again on unbind. The one-argument constructor searches the window's
 * decor view. unbind may run only once, because the first call sets target to null and a second
 * call then throws.
 */
package com.brileto.jc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.NoTouchViewPager;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another class, so the
    // layout must contain both views.
    target.mainNoTouchViewPager = Utils.findRequiredViewAsType(source, R.id.main_NoTouchViewPager, "field 'mainNoTouchViewPager'", NoTouchViewPager.class);
    target.mainPageBottomTabLayout = Utils.findRequiredViewAsType(source, R.id.main_PageBottomTabLayout, "field 'mainPageBottomTabLayout'", PageNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainNoTouchViewPager = null;
    target.mainPageBottomTabLayout = null;
  }
}
