/*
 * Connects CurriculumWorkDetailsActivity's six @BindView fields, including the video player and
 * the photo grid, to views found under the activity's decor view or under a given root. Each
 * lookup fails if a required view is missing or has the wrong type, and it names the field in the
 * message. unbind clears the target reference before nulling the fields, so it succeeds once and a
 * later call throws IllegalStateException.
 */
package com.brileto.jc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brileto.jc.R;
import com.brileto.jc.widget.LandLayoutVideo;
import com.brileto.jc.widget.LoadingLayout;
import com.brileto.jc.widget.NonSlidingGridView;

public class CurriculumWorkDetailsActivity_ViewBinding implements Unbinder {
    private CurriculumWorkDetailsActivity target;

    @UiThread
    public CurriculumWorkDetailsActivity_ViewBinding(CurriculumWorkDetailsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CurriculumWorkDetailsActivity_ViewBinding(CurriculumWorkDetailsActivity target, View source) {
        // The target is kept so unbind can null the same fields later.
        this.target = target;

        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout
                .class);
        target.tvWorkDemand = Utils.findRequiredViewAsType(source, R.id.tv_work_demand, "field 'tvWorkDemand'", TextView.class);
        target.etWorkContent = Utils.findRequiredViewAsType(source, R.id.et_work_content, "field 'etWorkContent'", EditText.class);
        target.nsgvPhotoGrid =
                Utils.findRequiredViewAsType(source, R.id.nsgv_photo_grid, "field 'nsgvPhotoGrid'", NonSlidingGridView.class);
        target.rlVideoContainer =
                Utils.findRequiredViewAsType(source, R.id.rl_video_container, "field 'rlVideoContainer'", RelativeLayout.class);
        target.videoPlayer =
                Utils.findRequiredViewAsType(source, R.id.llv_video_player, "field 'videoPlayer'", LandLayoutVideo.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CurriculumWorkDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException(
                "Bindings already cleared.");
        // Clearing the reference before the fields is what makes a repeated unbind fail at the
        // check above.
        this.target = null;

        target.loadingLayout = null;
        target.tvWorkDemand = null;
        target.etWorkContent = null;
        target.nsgvPhotoGrid = null;
        target.rlVideoContainer = null;
        target.videoPlayer = null;

    }
}
