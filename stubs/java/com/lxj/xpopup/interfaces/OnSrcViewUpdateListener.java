/* Stand-in for XPopup 1.x (com.lxj.xpopup) OnSrcViewUpdateListener, which no registry serves: told when the image viewer pages. */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    /** The viewer now shows position; call popupView.updateSrcView(..) with the matching thumbnail. */
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
