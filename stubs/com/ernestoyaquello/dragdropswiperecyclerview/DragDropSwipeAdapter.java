// Stand-in for the ernestoyaquello DragDropSwipeAdapter: its own copy of the data set, reordered by dragging.
package com.ernestoyaquello.dragdropswiperecyclerview;

import android.graphics.Canvas;
import android.view.*;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ernestoyaquello.dragdropswiperecyclerview.listener.OnItemDragListener;

import java.util.ArrayList;
import java.util.List;

import static androidx.recyclerview.widget.ItemTouchHelper.*;
import static androidx.recyclerview.widget.RecyclerView.NO_POSITION;

@SuppressWarnings("unchecked")
public abstract class DragDropSwipeAdapter<T, VH extends DragDropSwipeAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    private List<T> dataSet = new ArrayList<>();
    private DragDropSwipeRecyclerView recyclerView;
    private ItemTouchHelper touchHelper;
    private VH dragged;
    private int dragFrom, dragTo;

    public List<T> getDataSet() { return dataSet; }

    public void setDataSet(List<T> dataSet) {
        this.dataSet = new ArrayList<>(dataSet);
        notifyDataSetChanged();
    }

    protected abstract VH getViewHolder(View itemView);

    protected abstract void onBindViewHolder(T item, VH viewHolder, int position);

    protected abstract View getViewToTouchToStartDraggingItem(T item, VH viewHolder, int position);

    protected boolean canBeDragged(T item, VH viewHolder, int position) { return true; }
    protected void onDragStarted(T item, VH viewHolder) {}
    protected void onDragFinished(T item, VH viewHolder) {}
    protected void onIsDragging(T item, VH viewHolder, int dx, int dy, Canvas under, Canvas over, boolean active) {}
    /**
     * Never called here, as no swipe is handled; the library calls it while an item is being
     * swiped.
     */
    protected void onIsSwiping(T item, VH viewHolder, int dx, int dy, Canvas under, Canvas over, boolean active) {}

    @Override
    public int getItemCount() { return dataSet.size(); }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = ((DragDropSwipeRecyclerView) parent).getItemLayoutId();
        return getViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T item = dataSet.get(position);
        onBindViewHolder(item, holder, position);
        View handle = getViewToTouchToStartDraggingItem(item, holder, position);
        if (handle != null) {
            handle.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() != MotionEvent.ACTION_DOWN || touchHelper == null) return false;
                // Only if getMovementFlags allows it.
                touchHelper.startDrag(holder);
                return dragged == holder;
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        recyclerView = (DragDropSwipeRecyclerView) rv;
        touchHelper = new ItemTouchHelper(new Callback());
        touchHelper.attachToRecyclerView(rv);
    }

    private OnItemDragListener<T> listener() {
        return (OnItemDragListener<T>) recyclerView.getDragListener();
    }

    private class Callback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder vh) {
            int p = vh.getBindingAdapterPosition();
            boolean drag = p != NO_POSITION && canBeDragged(dataSet.get(p), (VH) vh, p);
            return makeMovementFlags(drag ? recyclerView.dragFlags() : 0, recyclerView.swipeFlags());
        }

        @Override
        public boolean isLongPressDragEnabled() { return false; }

        @Override
        public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            int f = from.getBindingAdapterPosition(), t = to.getBindingAdapterPosition();
            if (f == NO_POSITION || t == NO_POSITION) return false;
            T item = dataSet.remove(f);
            dataSet.add(t, item);
            notifyItemMoved(f, t);
            dragTo = t;
            if (listener() != null) listener().onItemDragged(f, t, item);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder vh, int direction) {} // the app disables both swipe directions

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder vh, int actionState) {
            super.onSelectedChanged(vh, actionState);
            if (actionState == ACTION_STATE_DRAG && vh != null) {
                dragged = (VH) vh;
                dragFrom = dragTo = vh.getBindingAdapterPosition();
                onDragStarted(dataSet.get(dragFrom), dragged);
            } else if (actionState == ACTION_STATE_IDLE && dragged != null) {
                VH holder = dragged;
                dragged = null;
                T item = dataSet.get(dragTo);
                onDragFinished(item, holder);
                if (listener() != null) listener().onItemDropped(dragFrom, dragTo, item);
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView rv, RecyclerView.ViewHolder vh, float dX, float dY, int actionState, boolean active) {
            super.onChildDraw(c, rv, vh, dX, dY, actionState, active);
            int p = vh.getBindingAdapterPosition();
            T item = p == NO_POSITION ? null : dataSet.get(p);
            if (actionState == ACTION_STATE_DRAG) onIsDragging(item, (VH) vh, (int) dX, (int) dY, c, null, active);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) { super(itemView); }
    }
}
