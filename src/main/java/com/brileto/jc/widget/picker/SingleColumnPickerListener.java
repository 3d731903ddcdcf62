/*
 * Callback from the single-column picker: the confirmed index and item, or a cancellation.
 */
package com.brileto.jc.widget.picker;

public interface SingleColumnPickerListener<T> {
    void onSure(int index, T t);
    void onCancel();
}
