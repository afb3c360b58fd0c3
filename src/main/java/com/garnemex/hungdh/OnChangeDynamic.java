/*
 * Declares a single callback with no arguments, onChangeItem, for implementers to receive.
 */
package com.garnemex.hungdh;

public interface OnChangeDynamic {
    void onChangeItem();
}
