/*
 * Looks up the RecyclerView with id recycler in a source view, by default the activity's decor
 * view, and assigns it to rvTiktok; unbind clears that field.
 */
package com.brileto.jc.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;

public class StudentWorkTikTokActivity_ViewBinding implements Unbinder {
    private StudentWorkTikTokActivity target;

    public StudentWorkTikTokActivity_ViewBinding(StudentWorkTikTokActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StudentWorkTikTokActivity_ViewBinding(StudentWorkTikTokActivity target, View source) {
        this.target = target;

        target.rvTiktok = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rvTiktok'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StudentWorkTikTokActivity target = this.target;
        // Bindings can be cleared once; a second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTiktok = null;
    }
}
