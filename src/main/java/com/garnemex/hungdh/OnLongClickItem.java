/*
 * Declares a single callback that receives the position of a long-pressed item.
 */
package com.garnemex.hungdh;

public interface OnLongClickItem {
    void longClickItem(int position);
}
