package com.solrivio.hapscanscanner.adapter;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.solrivio.hapscanscanner.PresenterScanner;
import com.solrivio.hapscanscanner.fragment.CropImageFragment;

import java.util.ArrayList;
import java.util.List;

/** One CropImageFragment per bitmap of PresenterScanner.listOfBitmaps, in page order. */
public class ImageCropViewPagerAdapter extends FragmentStateAdapter {
    public List<Fragment> listOfFragments = new ArrayList<>();

    public ImageCropViewPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
        for (Bitmap bitmap : PresenterScanner.listOfBitmaps) {
            CropImageFragment fragment = new CropImageFragment();
            fragment.bitmap = bitmap;
            listOfFragments.add(fragment);
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return listOfFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return listOfFragments.size();
    }
}
