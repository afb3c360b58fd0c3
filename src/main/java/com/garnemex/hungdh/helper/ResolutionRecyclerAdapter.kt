/*
 * An adapter for ResolutionModel rows. The caller replaces the list as a whole, and a tap passes
 * the model itself, not its position, to an optional callback.
 */
package com.garnemex.hungdh.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnemex.R
import com.garnemex.hungdh.model.ResolutionModel
import kotlinx.android.synthetic.main.item_resolution.view.*

/**
 * Rows of the photo size popup: the title, and a check mark on the checked size.
 */
class ResolutionRecyclerAdapter : RecyclerView.Adapter<ResolutionRecyclerAdapter.Holder>() {
    private var listOfResolution = ArrayList<ResolutionModel>()
    private var onItemClicks: ((ResolutionModel) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setOnItemClicks(onItemClicks: (ResolutionModel) -> Unit) {
        this.onItemClicks = onItemClicks
    }

    // The adapter keeps the caller's list rather than a copy and redraws every row. Later edits to
    // isChecked in that list show only after another call or a notify.
    fun setListOfResolution(list: ArrayList<ResolutionModel>) {
        listOfResolution = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_resolution, parent, false))

    override fun getItemCount() = listOfResolution.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = listOfResolution[position]
        holder.itemView.textViewResolution.text = item.title
        // INVISIBLE, unlike GONE, keeps the row's layout the same whether or not the row is
        // checked.
        holder.itemView.imageChecked.visibility = if (item.isChecked) View.VISIBLE else View.INVISIBLE
        // Until setOnItemClicks is called the callback is null, so taps do nothing.
        holder.itemView.setOnClickListener { onItemClicks?.invoke(item) }
    }
}
