/*
 * The screen has two modes, chosen only by the "path" extra. With a path, the image is decoded
 * from that file, and confirming returns RESULT_OK to the caller. Without one, a gallery pick
 * supplies the image, and confirming launches ProcessImageActivity, whose result code is passed
 * back unchanged before this screen closes.
 */
package com.solrivio.hapscanscanner.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garnemex.R;
import com.solrivio.hapscanscanner.PresenterScanner;
import com.solrivio.hapscanscanner.process.view.ProcessImageActivity;
import com.solrivio.hapscanscanner.widget.CropView;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * Crop screen: the page is straightened from four corners and appended to
 * PresenterScanner.listOfBitmaps. With no path it first picks an image from the gallery and
 * afterwards hands the pages to ProcessImageActivity for the folder.
 */
public class SimpleDocumentScannerActivity extends AppCompatActivity {
    /**
     * Request codes that onActivityResult uses to tell the gallery pick apart from the processing
     * screen.
     */
    private static final int PICK_IMAGE = 1;
    private static final int PROCESS_IMAGE = 2;
    private CropView cropView;
    private String path;

    public static Intent startScanner(Context context, String path, String folder, boolean fromGallery, boolean fromDocumentScreen) {
        return new Intent(context, SimpleDocumentScannerActivity.class)
                .putExtra("path", path)
                .putExtra("folder", folder);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_document_scanner);
        cropView = findViewById(R.id.cropView);
        findViewById(R.id.buttonCancel).setOnClickListener(v -> finish());
        findViewById(R.id.buttonConfirm).setOnClickListener(v -> confirm());
        path = getIntent().getStringExtra("path");
        // A null or empty path selects gallery mode.
        if (!TextUtils.isEmpty(path)) {
            show(BitmapFactory.decodeFile(path));
        } else if (savedInstanceState == null) {
            // Launching only when savedInstanceState is null keeps a recreated screen from opening
            // a second picker. The pending result still arrives through onActivityResult.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    private void show(Bitmap bitmap) {
        // A null bitmap comes from an undecodable file or a cancelled or failed pick. It closes
        // the screen without setting a result, so the caller sees RESULT_CANCELED.
        if (bitmap == null) {
            finish();
        } else {
            cropView.setImageBitmap(bitmap);
        }
    }

    private void confirm() {
        Bitmap page = cropView.crop();
        // If crop returns null, nothing is added and the screen stays open.
        if (page == null) return;
        // Pages build up in the shared static list across scans, and this screen only appends to
        // it.
        PresenterScanner.listOfBitmaps.add(page);
        // The same path check as in onCreate decides where the confirmed page goes next.
        if (TextUtils.isEmpty(path)) {
            startActivityForResult(ProcessImageActivity.newIntentInstance(this, true, getIntent().getStringExtra("folder")), PROCESS_IMAGE);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE) {
            Bitmap bitmap = null;
            // A cancelled pick or a missing URI leaves bitmap null, and show turns that into
            // finish.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                // try-with-resources closes the stream even when decoding fails. An IOException is
                // only logged, and the code falls through with a null bitmap.
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    Timber.e(e);
                }
            }
            show(bitmap);
        } else if (requestCode == PROCESS_IMAGE) {
            // Passes on the processing screen's result code as is, so the original caller gets
            // that screen's outcome.
            setResult(resultCode);
            finish();
        }
    }
}
