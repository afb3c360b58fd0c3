// Stand-in for the ernestoyaquello DragDropSwipeRecyclerView: the list its adapter drags items in.
package com.ernestoyaquello.dragdropswiperecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ernestoyaquello.dragdropswiperecyclerview.listener.OnItemDragListener;

import static androidx.recyclerview.widget.ItemTouchHelper.*;

public class DragDropSwipeRecyclerView extends RecyclerView {
    private int itemLayoutId;
    private ListOrientation orientation = ListOrientation.GRID_LIST_WITH_HORIZONTAL_SWIPING;
    private int disabledSwipeFlags;
    private OnItemDragListener<?> dragListener;

    public DragDropSwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    int getItemLayoutId() { return itemLayoutId; }
    public void setItemLayoutId(int itemLayoutId) { this.itemLayoutId = itemLayoutId; }
    public void setOrientation(ListOrientation orientation) { this.orientation = orientation; }

    public void setNumOfColumnsPerRowInGridList(int columns) {
        if (getLayoutManager() instanceof GridLayoutManager) ((GridLayoutManager) getLayoutManager()).setSpanCount(columns);
    }

    public void disableSwipeDirection(ListOrientation.DirectionFlag direction) { disabledSwipeFlags |= direction.flag; }
    OnItemDragListener<?> getDragListener() { return dragListener; }
    public void setDragListener(OnItemDragListener<?> dragListener) { this.dragListener = dragListener; }
    int dragFlags() { return orientation.dragFlags; }
    int swipeFlags() { return orientation.swipeFlags & ~disabledSwipeFlags; }

    // Ignored: drags start on the handle's touch-down, not a long press (a long press on an item is
    // the app's selection toggle), and nothing is drawn between or behind items.
    public void setLongPressToStartDragging(boolean longPress) {}
    public void setDividerDrawableId(Integer v) {}
    public void setBehindSwipedItemBackgroundColor(Integer v) {}
    public void setBehindSwipedItemBackgroundSecondaryColor(Integer v) {}
    public void setBehindSwipedItemIconDrawableId(Integer v) {}
    public void setBehindSwipedItemIconSecondaryDrawableId(Integer v) {}
    public void setBehindSwipedItemLayoutId(Integer v) {}
    public void setBehindSwipedItemSecondaryLayoutId(Integer v) {}

    public enum ListOrientation {
        GRID_LIST_WITH_HORIZONTAL_SWIPING(UP | DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);

        final int dragFlags, swipeFlags;

        ListOrientation(int dragFlags, int swipeFlags) {
            this.dragFlags = dragFlags;
            this.swipeFlags = swipeFlags;
        }

        public enum DirectionFlag {
            LEFT(ItemTouchHelper.LEFT), RIGHT(ItemTouchHelper.RIGHT);

            final int flag;

            DirectionFlag(int flag) { this.flag = flag; }
        }
    }
}
