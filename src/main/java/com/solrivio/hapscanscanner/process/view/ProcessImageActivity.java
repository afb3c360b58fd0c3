/*
 * Lets the user review scanned pages before they are saved. A ViewPager2 shows one fragment per
 * bitmap in PresenterScanner.listOfBitmaps, with a horizontal list of filters from the presenter
 * beneath it. Filter taps and the rotate button act only on the fragment of the current page. Each
 * page change re-marks the active filter and updates the page counter. Saving writes every page's
 * styled bitmap as a JPEG, then recycles and empties the shared bitmap list, so that list is
 * unusable afterwards.
 */
package com.solrivio.hapscanscanner.process.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnemex.R;
import com.garnemex.hungdh.base.BaseActivity;
import com.garnemex.hungdh.util.ImageUtils;
import com.solrivio.hapscanscanner.Config.AdsTask;
import com.solrivio.hapscanscanner.PresenterScanner;
import com.solrivio.hapscanscanner.adapter.ImageCropViewPagerAdapter;
import com.solrivio.hapscanscanner.document.DocumentActivity;
import com.solrivio.hapscanscanner.fragment.CropImageFragment;
import com.solrivio.hapscanscanner.process.adapter.ProcessAdapter;
import com.solrivio.hapscanscanner.process.model.FilterModel;
import com.solrivio.hapscanscanner.process.presenter.IProcessPresenter;
import com.solrivio.hapscanscanner.process.presenter.ProcessPresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProcessImageActivity extends BaseActivity implements IProcessView, SeekBar.OnSeekBarChangeListener {
    private static int REQUEST_SIGN = 1;
    public static final int GALLERY_DOCUMENT_SCREEN_REQUEST_CODE = 10005;
    @BindView(R.id.imgSave)
    ImageView imgSave;
    @BindView(R.id.imgRotate)
    ImageView imgRotate;
    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.sbFilter)
    SeekBar sbFilter;

    @BindView(R.id.viewPagerImageFilter)
    ViewPager2 viewPagerImageFilter;

    @BindView(R.id.textPageCount)
    AppCompatTextView textPageCount;

    private ProcessAdapter adapter;
    private IProcessPresenter presenter;

    private String folderPath;
    /**
     * Chooses the exit path after saving: true returns a result to the caller, false opens
     * DocumentActivity.
     */
    private boolean isFromDocumentScreen = false;
    private ImageCropViewPagerAdapter imageCropViewPagerAdapter;
    AdsTask adsTask;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_process_image;
    }

    @Override
    protected void initData() {
        // presenter and adapter are created in initView, so this method relies on initView having
        // run first.
        adsTask = new AdsTask(this);
        Intent intent = getIntent();
        folderPath = intent.getStringExtra("folder");
        List<FilterModel> listModel = presenter.getListModel();
        adapter.loadData(listModel);
        viewPagerImageFilter.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }


            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Re-highlights the filter that matches the newly shown page before the counter is
                // updated.
                setFilterOptionBasedOnPage(position);
                // Shows the page number 1-based, so position 0 of 3 pages reads as page 1 of 3.
                textPageCount.setText(getString(R.string.page_of, String.valueOf(position+1), String.valueOf(PresenterScanner.listOfBitmaps.size())));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }


    @Override
    protected void initView() {
        // Key must match the one written by newIntentInstance; a missing extra means the activity
        // was not opened from the document screen.
        isFromDocumentScreen = getIntent().getBooleanExtra("IS_DOCUMENT_ACTIVITY", false);

        getSupportActionBar().hide();
        presenter = new ProcessPresenter(this, this);
        rcView.setLayoutManager(new LinearLayoutManager(rcView.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        adapter = new ProcessAdapter(this, presenter);
        rcView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(rcView.getContext(), LinearLayoutManager.HORIZONTAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.horizontal_divider));
        rcView.addItemDecoration(decoration);
        imageCropViewPagerAdapter = new ImageCropViewPagerAdapter(ProcessImageActivity.this);
        viewPagerImageFilter.setAdapter(imageCropViewPagerAdapter);
        // Keeps every page alive so all fragments stay created for filtering and saving; with 4
        // bitmaps the limit is 3. A single page skips this because ViewPager2 rejects a limit of
        // 0.
        if(PresenterScanner.listOfBitmaps.size()>1) {
            viewPagerImageFilter.setOffscreenPageLimit(PresenterScanner.listOfBitmaps.size()-1);
        }
        textPageCount.setText(getString(R.string.page_of, "1",String.valueOf( PresenterScanner.listOfBitmaps.size())));
    }

    @OnClick(R.id.imgBack)
    public void back() {
        onBackPressed();
    }

    @OnClick(R.id.imgRotate)
    public void onRotate() {
        applyRotationOnCurrentImage();
    }

    @OnClick(R.id.imgSave)
    public void onSave() {
        // Disabled so repeated taps cannot start a second save; the activity finishes afterwards,
        // so it is never re-enabled.
        imgSave.setEnabled(false);
        saveAllImagesIntoFolder();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onItemClick(FilterModel model) {
        applyFilterOnCurrentImage(model);

    }

    /**
     * Builds a new bitmap through a rotation matrix with filtering on; a 90 degree turn swaps the
     * size, so 800x600 becomes 600x800.
     */
    private Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private String getImagePath() {
        File file = new File(folderPath);
        int length = 0;
        if (file.exists()) {
            File[] files = file.listFiles();
            length = files.length;
            int count = 0;
            for (int i = 0; i < length; i++) {
                if (files[i].getAbsolutePath().endsWith(".jpg")) {
                    count++;
                }
            }
            length = count;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date())+length+".jpg";
    }

    private List<String> getLstImagePath(String folder) {
        List<String> result = new ArrayList<>();
        File file = new File(folder);
        if (file.exists()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.getAbsolutePath().endsWith(".jpg")) {

                    result.add(f.getAbsolutePath());
                }
            }
        }
        return result;
    }

    /**
     * Packs the two extras that initView and initData read back under the same keys.
     */
    public static Intent newIntentInstance(Context context, boolean isDocumentActivity, String folderPath) {
        Intent intent = new Intent(context, ProcessImageActivity.class);
        intent.putExtra("IS_DOCUMENT_ACTIVITY", isDocumentActivity);
        intent.putExtra("folder", folderPath);
        return intent;
    }


    private void applyFilterOnCurrentImage(FilterModel selectedFilterModel) {
        // Picks the fragment by the pager's current index, which assumes the adapter's fragment
        // list is in page order; pages holding another fragment type are ignored.
        Fragment fragmentAt = imageCropViewPagerAdapter.listOfFragments.get(viewPagerImageFilter.getCurrentItem());
        if (fragmentAt instanceof CropImageFragment) {
            CropImageFragment imageFragment = (CropImageFragment) fragmentAt;
            imageFragment.selectedFilterModel = selectedFilterModel;
            imageFragment.styler.setContrast(selectedFilterModel.contrast);
            imageFragment.styler.setBrightness(selectedFilterModel.brightness);
            // Contrast and brightness are set first so the single updateStyle call applies all
            // three values together.
            imageFragment.styler.setMode(selectedFilterModel.getMode()).updateStyle();
        }
    }

    private void applyRotationOnCurrentImage() {
        Fragment fragmentAt = imageCropViewPagerAdapter.listOfFragments.get(viewPagerImageFilter.getCurrentItem());
        if (fragmentAt instanceof CropImageFragment) {
            CropImageFragment imageFragment = (CropImageFragment) fragmentAt;
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
            imgRotate.startAnimation(animation);
            // Each tap turns the stored bitmap a further 90 degrees, so four taps bring it back to
            // the start.
            imageFragment.bitmap = rotateBitmap(imageFragment.bitmap, 90);
            imageFragment.imageFilter.setImageBitmap(imageFragment.bitmap);
            // Re-applies the page's current style so the chosen filter survives the rotation.
            imageFragment.styler.updateStyle();
        }
    }

    private void setFilterOptionBasedOnPage(int currentItem) {
        Fragment fragmentAt = imageCropViewPagerAdapter.listOfFragments.get(currentItem);
        if (fragmentAt instanceof CropImageFragment) {
            CropImageFragment imageFragment = (CropImageFragment) fragmentAt;
            // Clears every flag first, then enables each filter whose mode equals the page's mode;
            // if several filters share that mode, all of them end up enabled.
            for (int i = 0; i < adapter.lstPosition.size(); i++) {
                adapter.lstPosition.set(i, ProcessAdapter.disable);
            }
            for (int i = 0; i < adapter.getLstFilter().size(); i++) {
                if (imageFragment.styler.getMode() == adapter.getLstFilter().get(i).getMode()) {
                    adapter.lstPosition.set(i, ProcessAdapter.enable);
                }
            }
        }
        // Refreshes the list even when the page is not a CropImageFragment, leaving its flags
        // unchanged.
        adapter.notifyDataSetChanged();


    }


    private void saveAllImagesIntoFolder() {
        showLoader();
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        imgSave.startAnimation(animation);

        // The presenter turns the incoming folder extra into the output directory; the same path
        // is later handed to DocumentActivity.
        String path = presenter.getFolderPath(folderPath);

        for (Fragment fragmentAt : imageCropViewPagerAdapter.listOfFragments) {
            if (fragmentAt instanceof CropImageFragment) {
                CropImageFragment imageFragment = (CropImageFragment) fragmentAt;
                // Names each file with an A prefix plus the current time in milliseconds.
                String fileName = path + "/" + "A" + System.currentTimeMillis() + ".jpg";
                Bitmap bitmap = imageFragment.styler.getBitmap();
                ImageUtils.saveBitMap(bitmap, fileName);
            }
        }

        // Recycling happens only after every fragment has been saved, and the list is then emptied
        // so no recycled bitmap is reused.
        for (int i = 0; i < PresenterScanner.listOfBitmaps.size(); i++) {
            PresenterScanner.listOfBitmaps.get(i).recycle();
        }

        PresenterScanner.listOfBitmaps.clear();
        hideLoader();
        // A caller from the document screen gets RESULT_OK and already knows the folder. Otherwise
        // DocumentActivity is started with the output path under the folder key.
        if (isFromDocumentScreen) {
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(this, DocumentActivity.class);
            intent.putExtra("folder", path);
            setResult(RESULT_OK);
            finish();
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //destroy banner ad

        adsTask.destroyBannerAds();
    }
}
