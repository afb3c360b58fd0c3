// Stand-in for the ernestoyaquello DragDropSwipeRecyclerView drag listener.
package com.ernestoyaquello.dragdropswiperecyclerview.listener;

public interface OnItemDragListener<T> {
    void onItemDragged(int previousPosition, int newPosition, T item);

    void onItemDropped(int initialPosition, int finalPosition, T item);
}
