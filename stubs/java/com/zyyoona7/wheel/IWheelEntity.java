/* Stand-in for WheelView / PickerView 1.x (com.zyyoona7), which no registry serves. */
package com.zyyoona7.wheel;

/**
 * An item that gives the text a wheel shows for it.
 */
public interface IWheelEntity {
    String getWheelText();
}
