/*
 * A fragment that shows one page bitmap, which its creator sets before the view is built. It wraps
 * the ImageView in a Styler so other code can apply styles. The bitmap, view, styler and selected
 * FilterModel are public fields that other code reads and sets.
 */
package com.solrivio.hapscanscanner.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.garnemex.R;
import com.solrivio.hapscanscanner.process.model.FilterModel;

import it.chengdazhi.styleimageview.Styler;

/** One page of the review screen: its bitmap in imageFilter, styled through styler. */
public class CropImageFragment extends Fragment {
    public FilterModel selectedFilterModel;
    public Styler styler;
    public Bitmap bitmap;
    public ImageView imageFilter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of the layout must be an ImageView, because it is cast directly.
        imageFilter = (ImageView) inflater.inflate(R.layout.fragment_crop_image, container, false);
        imageFilter.setImageBitmap(bitmap);
        // styler and imageFilter stay null until the view is created, and each new view gets a new
        // Styler.
        styler = new Styler(imageFilter);
        return imageFilter;
    }
}
