/*
 * Connects EditNameActivity's name field and submit button to the layout, and undoes the link in
 * unbind. The submit view is looked up once, cast into rtvSubmit, and kept in its own field so
 * that unbind can remove its listener. Its clicks call the no-argument onViewClicked.
 */
package com.brileto.jc.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.brileto.jc.R;

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  private View view2131231267;

  public EditNameActivity_ViewBinding(EditNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditNameActivity_ViewBinding(final EditNameActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // any error message.
    view = Utils.findRequiredView(source, R.id.rtv_submit, "field 'rtvSubmit' and method 'onViewClicked'");
    // castView throws if the view at rtv_submit is not a RadiusTextView.
    target.rtvSubmit = Utils.castView(view, R.id.rtv_submit, "field 'rtvSubmit'", RadiusTextView.class);
    view2131231267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditNameActivity target = this.target;
    // Calling unbind a second time throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.rtvSubmit = null;

    // Clearing the listener drops the anonymous class that holds the activity.
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
  }
}
