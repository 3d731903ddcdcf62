/*
 * Fills ChangePasswordActivity's four view fields from the layout, attaches the submit button's
 * click listener, and on unbind nulls the fields and detaches the listener.
 */
package com.brileto.jc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.brileto.jc.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept so that unbind can remove the listener after the activity's own field has been cleared.
   */
  private View rtvSaveSubmitView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    View view;
    // A single lookup serves both the field cast and the click wiring. The message names both, so
    // a missing view reports either use.
    view = Utils.findRequiredView(source, R.id.rtv_save_submit, "field 'rtvSaveSubmit' and method 'onViewClicked'");
    target.rtvSaveSubmit = Utils.castView(view, R.id.rtv_save_submit, "field 'rtvSaveSubmit'", RadiusTextView.class);
    rtvSaveSubmitView = view;
    // Clicks go through a debouncing listener, which drops rapid repeats before they call
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etAgainPassword = Utils.findRequiredViewAsType(source, R.id.et_again_password, "field 'etAgainPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.etNewPassword = null;
    target.rtvSaveSubmit = null;
    target.etAgainPassword = null;

    // Detaching the listener stops the anonymous class from keeping the activity reachable through
    // the button.
    rtvSaveSubmitView.setOnClickListener(null);
    rtvSaveSubmitView = null;
  }
}
