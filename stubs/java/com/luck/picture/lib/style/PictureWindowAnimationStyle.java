/* Stand-in for PictureSelector 2.x (com.luck.picture.lib) PictureWindowAnimationStyle, which no registry serves: the picker's enter/exit animations. */
package com.luck.picture.lib.style;

public class PictureWindowAnimationStyle {

    private int enterAnimation;
    private int exitAnimation;

    /** Animation resources used when the picker opens (enter) and closes (exit). */
    public void ofAllAnimation(int enterAnimation, int exitAnimation) {
        this.enterAnimation = enterAnimation;
        this.exitAnimation = exitAnimation;
    }

    public int getEnterAnimation() {
        return enterAnimation;
    }

    public int getExitAnimation() {
        return exitAnimation;
    }
}
