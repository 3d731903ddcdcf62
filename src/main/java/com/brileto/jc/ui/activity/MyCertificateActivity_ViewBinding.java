package com.brileto.jc.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LoadingLayout;
import com.brileto.jc.widget.NoScrollListView;

public class MyCertificateActivity_ViewBinding implements Unbinder {
  private MyCertificateActivity target;

  public MyCertificateActivity_ViewBinding(MyCertificateActivity target) {
    // Binding goes against the decor view. Each required view throws if its id is missing or has
    // the wrong type.
    this(target, target.getWindow().getDecorView());
  }

  public MyCertificateActivity_ViewBinding(MyCertificateActivity target, View source) {
    this.target = target;

    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.tvCertificateCount = Utils.findRequiredViewAsType(source, R.id.tv_certificate_count, "field 'tvCertificateCount'", TextView.class);
    target.nslvCertificateList = Utils.findRequiredViewAsType(source, R.id.nslv_certificate_list, "field 'nslvCertificateList'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    MyCertificateActivity target = this.target;
    // A second unbind throws. The target reference is cleared before the three view fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.tvCertificateCount = null;
    target.nslvCertificateList = null;
  }
}
