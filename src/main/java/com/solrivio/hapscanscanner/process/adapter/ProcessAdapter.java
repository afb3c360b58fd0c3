/*
 * The adapter for the filter list. loadData replaces the filters and marks the first one. A tap
 * marks only the tapped filter, redraws all rows and passes that FilterModel to the presenter.
 * lstPosition runs parallel to lstFilter index by index, so the two must stay the same length.
 */
package com.solrivio.hapscanscanner.process.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garnemex.R;
import com.solrivio.hapscanscanner.process.model.FilterModel;
import com.solrivio.hapscanscanner.process.presenter.IProcessPresenter;

import java.util.ArrayList;
import java.util.List;

/** The filter strip; lstPosition holds enable for the marked filter, disable for the others. */
public class ProcessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static int enable = 1;
    public static int disable = 0;
    /**
     * Public, so other code can read which filter is marked. It holds one entry per filter.
     */
    public List<Integer> lstPosition = new ArrayList<>();
    private final List<FilterModel> lstFilter = new ArrayList<>();
    private final Context context;
    private final IProcessPresenter presenter;

    public ProcessAdapter(Context context, IProcessPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void loadData(List<FilterModel> list) {
        lstFilter.clear();
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // are not seen.
        lstFilter.addAll(list);
        lstPosition.clear();
        for (int i = 0; i < list.size(); i++) {
            // The first filter starts marked, and an empty list leaves nothing marked.
            lstPosition.add(i == 0 ? enable : disable);
        }
        notifyDataSetChanged();
    }

    public List<FilterModel> getLstFilter() {
        return lstFilter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract. The item root must
        // be a TextView, because binding casts it.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        boolean marked = lstPosition.get(position) == enable;
        tv.setText(lstFilter.get(position).name);
        // Both colours are set on every bind, so a recycled row loses the marking of the row it
        // showed before.
        tv.setBackgroundColor(marked ? ContextCompat.getColor(context, R.color.colorAccent) : Color.LTGRAY);
        tv.setTextColor(marked ? Color.WHITE : Color.DKGRAY);
        tv.setOnClickListener(v -> {
            // The position is read when the click happens rather than captured at bind time, so it
            // stays correct after rows shift.
            int pos = holder.getAdapterPosition();
            for (int i = 0; i < lstPosition.size(); i++) {
                lstPosition.set(i, i == pos ? enable : disable);
            }
            // A full redraw is used because both the old and the new marked rows change.
            notifyDataSetChanged();
            // The presenter is told after the marking changes, and it gets the model rather than
            // its index.
            presenter.onItemClick(lstFilter.get(pos));
        });
    }

    @Override
    public int getItemCount() {
        return lstFilter.size();
    }
}
