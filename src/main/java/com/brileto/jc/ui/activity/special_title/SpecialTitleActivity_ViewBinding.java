/*
 * Looks up the course grid, the header image and the title and content text views by id in a root
 * view. It assigns them to the package-private fields of a SpecialTitleActivity, and unbind sets
 * them back to null. The one-argument constructor uses the activity window's decor view as the
 * root. Each binding can be unbound only once.
 */
package com.brileto.jc.ui.activity.special_title;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;

public class SpecialTitleActivity_ViewBinding implements Unbinder {
  private SpecialTitleActivity target;

  public SpecialTitleActivity_ViewBinding(SpecialTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpecialTitleActivity_ViewBinding(SpecialTitleActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all four views.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ivSpeacialImg = Utils.findRequiredViewAsType(source, R.id.iv_speacial_img, "field 'ivSpeacialImg'", ImageView.class);
    target.tvSpeacialTitle = Utils.findRequiredViewAsType(source, R.id.tv_speacial_title, "field 'tvSpeacialTitle'", TextView.class);
    target.tvSpeacialContent = Utils.findRequiredViewAsType(source, R.id.tv_speacial_content, "field 'tvSpeacialContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecialTitleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields, so calling unbind twice throws at the null check
    // above.
    this.target = null;

    target.recycler = null;
    target.ivSpeacialImg = null;
    target.tvSpeacialTitle = null;
    target.tvSpeacialContent = null;
  }
}
