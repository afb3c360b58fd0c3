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
    // Centres items by their own bounds, leaving out the decorations below.
    private final LinearSnapHelper snapHelper = new LinearSnapHelper() {
        @Override
        public int[] calculateDistanceToFinalSnap(LayoutManager lm, View view) { return new int[]{offset(view), 0}; }

        @Override
        public View findSnapView(LayoutManager lm) {
            View best = getChildAt(0);
            for (int i = 1; i < getChildCount(); i++) if (Math.abs(offset(getChildAt(i))) < Math.abs(offset(best))) best = getChildAt(i);
            return best;
        }
    };
    private final List<ScrollStateChangeListener<ViewHolder>> listeners = new ArrayList<>();
    private boolean scrolling;
    private int pendingCenter = NO_POSITION;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library lays items out with its own layout manager; here a horizontal
        // LinearLayoutManager, the snap helper and the end decoration do the centring.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        // Lets the first and last items reach the middle.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect out, View view, RecyclerView parent, State state) {
                int position = parent.getChildAdapterPosition(view), any = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                view.measure(any, any);
                int side = Math.max(0, (parent.getWidth() - view.getMeasuredWidth()) / 2);
                out.set(position == 0 ? side : 0, 0, position == state.getItemCount() - 1 ? side : 0, 0);
            }
        });
    }

    private int offset(View view) { return (view.getLeft() + view.getRight() - getWidth()) / 2; }

    public void addScrollStateChangeListener(ScrollStateChangeListener<ViewHolder> listener) { listeners.add(listener); }

    // Centred at the next layout; not reported.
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
            scrollBy(offset(view), 0);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View view = snapHelper.findSnapView(getLayoutManager());
        ViewHolder holder = view == null ? null : getChildViewHolder(view);
        int position = holder == null ? NO_POSITION : holder.getBindingAdapterPosition();
        // Reports when idle with an item centred (else the snap helper scrolls on).
        if (position == NO_POSITION || state == SCROLL_STATE_IDLE && offset(view) != 0) return;
        if (state == SCROLL_STATE_IDLE) for (ScrollStateChangeListener<ViewHolder> l : listeners) l.onScrollEnd(holder, position);
        else if (!scrolling) for (ScrollStateChangeListener<ViewHolder> l : listeners) l.onScrollStart(holder, position);
        scrolling = state != SCROLL_STATE_IDLE;
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(T holder, int adapterPosition);

        void onScrollEnd(T holder, int adapterPosition);

        /**
         * Never called here; the library calls it repeatedly during a scroll, with how far it has
         * moved between the current and next item.
         */
        void onScroll(float position, int current, int next, T currentHolder, T nextHolder);
    }
}
