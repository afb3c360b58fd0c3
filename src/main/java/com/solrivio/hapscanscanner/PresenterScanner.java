package com.solrivio.hapscanscanner;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the pages scanned in the current session, shared by the camera, crop and review screens.
 */
public class PresenterScanner {
    public static final String FOLDER_NAME = "GarneMex";
    public static final String TEMP_PICTURE = "temp";
    public static List<Bitmap> listOfBitmaps = new ArrayList<>();

    public static void clearAllBitmaps() {
        for (Bitmap bitmap : listOfBitmaps) {
            bitmap.recycle();
        }
        listOfBitmaps.clear();
    }
}
