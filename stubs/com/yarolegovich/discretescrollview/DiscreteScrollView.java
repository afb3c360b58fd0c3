// Stand-in for the yarolegovich DiscreteScrollView: a horizontal list that settles one item in the middle.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final List<ScrollStateChangeListener<ViewHolder>> listeners = new ArrayList<>();
    private boolean scrolling;
    private int pendingCenter = NO_POSITION;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        // Lets the first and last items reach the middle.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect out, View view, RecyclerView parent, State state) {
                int position = parent.getChildAdapterPosition(view);
                boolean first = position == 0, last = position == state.getItemCount() - 1;
                if (first || last) {
                    int any = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    view.measure(any, any);
                    int side = Math.max(0, (parent.getWidth() - view.getMeasuredWidth()) / 2);
                    out.set(first ? side : 0, 0, last ? side : 0, 0);
                }
            }
        });
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<ViewHolder> listener) {
        listeners.add(listener);
    }

    // Centred at the next layout, without reporting.
    @Override
    public void scrollToPosition(int position) {
        pendingCenter = position;
        super.scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View view = pendingCenter == NO_POSITION ? null : getLayoutManager().findViewByPosition(pendingCenter);
        if (view != null) {
            pendingCenter = NO_POSITION;
            int[] d = snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), view);
            scrollBy(d[0], d[1]);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View view = snapHelper.findSnapView(getLayoutManager());
        ViewHolder holder = view == null ? null : getChildViewHolder(view);
        int position = holder == null ? NO_POSITION : holder.getBindingAdapterPosition();
        if (position == NO_POSITION) return;
        if (state != SCROLL_STATE_IDLE) {
            if (!scrolling) for (ScrollStateChangeListener<ViewHolder> l : listeners) l.onScrollStart(holder, position);
            scrolling = true;
            return;
        }
        int[] d = snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), view);
        // Not settled: the snap helper scrolls on.
        if (d[0] != 0 || d[1] != 0) return;
        scrolling = false;
        for (ScrollStateChangeListener<ViewHolder> l : listeners) l.onScrollEnd(holder, position);
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(T holder, int adapterPosition);

        void onScrollEnd(T holder, int adapterPosition);

        void onScroll(float position, int current, int next, T currentHolder, T nextHolder);
    }
}
