/*
 * Connects ProfileActivity's view fields to the views in a layout and sends taps on six panel rows
 * to the activity's onViewClicked, following the ButterKnife Unbinder pattern. The constructor
 * looks up each view by resource id and writes the image, text and refresh-layout references
 * straight into the activity's fields. It also keeps its own references to the six clickable rows
 * so their listeners can be removed later. unbind must run at most once and only after the
 * constructor: it clears the activity's fields and detaches every row listener, and a second call
 * throws.
 */
package com.brileto.jc.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ProfileActivity target;

  /**
   * Clickable row views are kept only so unbind can remove their listeners and then drop the
   * references.
   */
  private View rlUserHeadPanelView;
  private View rlUserNamePanelView;
  private View rlUserAddressPanelView;
  private View rlUserSchoolPanelView;
  private View rlUserGradePanelView;
  private View rlUserClassesPanelView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set before
   * this runs; otherwise the required lookups below fail.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has a different type, so a layout missing any of these ids cannot be bound.
    target.mIvUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mIvUserHead'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);

    target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);

    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.tvUserSchool = Utils.findRequiredViewAsType(source, R.id.tv_user_school, "field 'tvUserSchool'", TextView.class);
    target.tvUserGrade = Utils.findRequiredViewAsType(source, R.id.tv_user_grade, "field 'tvUserGrade'", TextView.class);
    target.tvUserClasses = Utils.findRequiredViewAsType(source, R.id.tv_user_classes, "field 'tvUserClasses'", TextView.class);

    // All six rows share one handler, so onViewClicked must tell them apart by the clicked view's
    // id; the debouncing listener drops rapid repeat taps.
    View view = Utils.findRequiredView(source, R.id.rl_user_head_panel, "method 'onViewClicked'");
    rlUserHeadPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_name_panel, "method 'onViewClicked'");
    rlUserNamePanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_address_panel, "method 'onViewClicked'");
    rlUserAddressPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_school_panel, "method 'onViewClicked'");
    rlUserSchoolPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_grade_panel, "method 'onViewClicked'");
    rlUserGradePanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_classes_panel, "method 'onViewClicked'");
    rlUserClassesPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // Guards against a second unbind: target is nulled right after this check, so the next call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUserHead = null;
    target.mTvUserName = null;
    target.mTvUserPhone = null;
    target.mRefreshLayout = null;
    target.tvUserAddress = null;
    target.tvUserSchool = null;
    target.tvUserGrade = null;
    target.tvUserClasses = null;

    // Listeners are cleared before the references are dropped, because each anonymous listener
    // holds the activity and would otherwise keep it reachable through the row view.
    rlUserHeadPanelView.setOnClickListener(null);
    rlUserHeadPanelView = null;
    rlUserNamePanelView.setOnClickListener(null);
    rlUserNamePanelView = null;
    rlUserAddressPanelView.setOnClickListener(null);
    rlUserAddressPanelView = null;
    rlUserSchoolPanelView.setOnClickListener(null);
    rlUserSchoolPanelView = null;
    rlUserGradePanelView.setOnClickListener(null);
    rlUserGradePanelView = null;
    rlUserClassesPanelView.setOnClickListener(null);
    rlUserClassesPanelView = null;
  }
}
