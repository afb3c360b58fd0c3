/*
 * A ViewPager2 adapter that builds all its fragments up front from the shared bitmap list and
 * hands out those same instances, with stable ids from a static counter. Each adapter takes the
 * next block of ids, so within one process a later adapter never claims an id given out by an
 * earlier one.
 */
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

/**
 * One CropImageFragment per bitmap of PresenterScanner.listOfBitmaps, in page order. Item ids are
 * new for each adapter, so a recreated screen shows these fragments, not restored ones without a bitmap.
 */
public class ImageCropViewPagerAdapter extends FragmentStateAdapter {
    /**
     * Because the counter is static, it carries over between adapters in the same process. For
     * example, a first adapter with 3 pages uses ids 0 to 2, and the next one starts at 3.
     */
    private static long nextId;
    /**
     * Field initializers run before the constructor body, so this captures the counter before the
     * body advances it.
     */
    private final long firstId = nextId;
    public List<Fragment> listOfFragments = new ArrayList<>();

    public ImageCropViewPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
        for (Bitmap bitmap : PresenterScanner.listOfBitmaps) {
            CropImageFragment fragment = new CropImageFragment();
            fragment.bitmap = bitmap;
            listOfFragments.add(fragment);
        }
        nextId += listOfFragments.size();
    }

    @Override
    public long getItemId(int position) {
        return firstId + position;
    }

    @Override
    public boolean containsItem(long itemId) {
        // This matches the range that getItemId produces. ViewPager2 uses it to decide which of
        // its saved fragments still belong to the adapter.
        return itemId >= firstId && itemId < firstId + listOfFragments.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the prebuilt instance, so code reading listOfFragments sees the same fragments
        // the pager shows.
        return listOfFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return listOfFragments.size();
    }
}
