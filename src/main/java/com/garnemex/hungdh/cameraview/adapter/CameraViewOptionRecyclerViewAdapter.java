/*
 * A RecyclerView adapter that renders each CameraOptionsModel as one TextView and passes taps to a
 * listener by adapter position. The root of the item layout must be a TextView, because binding
 * casts itemView to it directly. Selection lives in the models and the adapter only reads
 * isSelected, so callers change that flag and then notify the adapter themselves.
 */
package com.garnemex.hungdh.cameraview.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garnemex.R;
import com.garnemex.hungdh.model.CameraOptionsModel;

import java.util.ArrayList;

/**
 * The camera modes under the preview; the selected one is drawn bold in the accent colour.
 */
public class CameraViewOptionRecyclerViewAdapter extends RecyclerView.Adapter<CameraViewOptionRecyclerViewAdapter.ViewHolder> {

    public interface CameraViewOptionListener {
        void onItemClicks(int position);
    }

    /**
     * The list is public and the adapter keeps the caller's reference. Callers who swap or edit it
     * must notify the adapter before the rows redraw.
     */
    public ArrayList<CameraOptionsModel> listOfOptions;
    private final CameraViewOptionListener listener;

    public CameraViewOptionRecyclerViewAdapter(ArrayList<CameraOptionsModel> listOfOptions, CameraViewOptionListener listener) {
        this.listOfOptions = listOfOptions;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera_option, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CameraOptionsModel option = listOfOptions.get(position);
        TextView text = (TextView) holder.itemView;
        text.setText(option.getTitle());
        // Colour and weight are set on every bind, not only for the selected row, because a
        // recycled view keeps the style of the row it showed before.
        text.setTextColor(option.isSelected() ? ContextCompat.getColor(text.getContext(), R.color.colorAccent) : Color.WHITE);
        text.setTypeface(null, option.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        return listOfOptions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
            // The listener is attached once per holder and reads the position when the click
            // happens, so it stays correct after rows move.
            view.setOnClickListener(v -> listener.onItemClicks(getAdapterPosition()));
        }
    }
}
