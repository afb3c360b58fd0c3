/*
 * Shows a single-choice list of camera resolutions in a popup anchored below a view, and reports
 * the chosen Resolution through a callback. The companion keeps at most one popup in popUpWindow.
 * showPopup first closes any open one, and both dismissDialog and the dismiss listener clear the
 * reference that isShowing reads.
 */
package com.garnemex.hungdh.helper

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnemex.R
import com.garnemex.hungdh.model.ResolutionModel
import io.fotoapparat.parameter.Resolution
import kotlinx.android.synthetic.main.popup_resolution_list.view.*
import java.util.ArrayList

class ResolutionPopUp {

    companion object {
        var popUpWindow: PopupWindow? = null
        fun showPopup(
            context: Context,
            view: View,
            listOfResolution: ArrayList<ResolutionModel>,
            selectedResolution: Resolution?,
            onResolutionItemClicks: ((Resolution) -> Unit)? = null
        ) {

            dismissDialog()

            val mInflater = LayoutInflater.from(context)
            val customView = mInflater.inflate(R.layout.popup_resolution_list, null)

            val metrics = DisplayMetrics()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(metrics)
            val height = metrics.heightPixels
            val width = metrics.widthPixels

            // The size is a fraction of the screen; on a 1080x2340 display the popup is 756 by 819
            // pixels.
            popUpWindow = PopupWindow(customView, (width * 0.7).toInt(), (height * 0.35).toInt())
            popUpWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popUpWindow?.isOutsideTouchable = true
            // Being focusable and outside-touchable, the popup takes focus and closes on a touch
            // outside it.
            popUpWindow?.isFocusable = true
            // A touch outside dismisses the popup too; the reference goes with it.
            popUpWindow?.setOnDismissListener { popUpWindow = null }
            popUpWindow?.update()

            val adapter = ResolutionRecyclerAdapter()

            // Clears every model in the caller's own list and checks only the tapped one, so the
            // list keeps the selection for the next showing. The popup then reports the choice and
            // closes.
            adapter.setOnItemClicks { selectedItem ->
                listOfResolution.forEach {
                    it.isChecked = false
                }
                selectedItem.isChecked = true
                adapter.notifyDataSetChanged()
                // Each model must carry a resolution; a null one throws here.
                onResolutionItemClicks?.invoke(selectedItem.resolution!!)
                dismissDialog()
            }

            customView.recyclerViewResolution.layoutManager = LinearLayoutManager(context)
            adapter.setListOfResolution(listOfResolution)
            customView.recyclerViewResolution.adapter = adapter


            popUpWindow?.showAsDropDown(view)
        }


        fun dismissDialog() {
            // The reference is cleared here while the popup is still showing, else by its dismiss
            // listener.
            if (popUpWindow != null && popUpWindow?.isShowing == true) {
                popUpWindow?.dismiss()
                popUpWindow = null
            }
        }

        fun isShowing(): Boolean {
            // This is false when no popup has been created or the last one was already dismissed.
            return popUpWindow?.isShowing == true
        }
    }
}
