/*
 * Writes scanned pages to storage: saveBitMap stores one bitmap as a JPEG, and convertImageToPdf
 * makes a PDF with iText, one image file per page in list order. The page size and the scaling
 * mode come from two positions kept in the "GarneMex" shared preferences. Both methods log caught
 * failures instead of rethrowing them.
 */
package com.garnemex.hungdh.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.garnemex.hungdh.camscanner.MyPDFActivity;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageUtils {
    public static void saveBitMap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("ImageUtils", "saveBitMap " + path, e);
        }
    }

    /** One page per image, with the page size and image scale stored by PdfSettingsActivity. */
    public static void convertImageToPdf(List<String> imagesUri, String path, Context context) {
        Image image;
        Log.v("stage 1","store the pdf in sd card");
        SharedPreferences sharedPreferences = context.getSharedPreferences("GarneMex", Context.MODE_PRIVATE);
        int imageScaleType = sharedPreferences.getInt(Constants.SharePrefConstant
                .INSTANCE.getPDF_SETTINGS_IMAGE_SCALE_POSITION(), 0);
        // Default 0 is A4; a stored position outside 0 to 5 throws on the get below, which runs
        // before the try.
        int pageSizeType = sharedPreferences.getInt(Constants.SharePrefConstant.INSTANCE.getPDF_SETTINGS_PAGE_SIZE_POSITION(), 0);
        Document document = new Document(MyPDFActivity.PAGE_SIZE_VALUE.get(pageSizeType), 38, 38, 50, 38);
        Log.v("stage 2","Document Created");
        Rectangle pageSize = document.getPageSize();
        try {
            PdfWriter.getInstance(document,  new FileOutputStream(path));
            Log.v("Stage 3","Pdf writer");
            document.open();
            Log.v("Stage 4","Document opened");

            // Pages follow the order of the caller's path list.
            for (int i=0;i<imagesUri.size();i++){
                // Used only for its pixel size in the scale test; a path that can't be decoded
                // gives null, and the resulting exception ends the loop, leaving later pages out.
                Bitmap bitmap = BitmapFactory.decodeFile(imagesUri.get(i));
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream);
                image = Image.getInstance(imagesUri.get(i));

                // Example on A4 (595 by 842 points): a 3000 by 4000 bitmap is larger, so
                // scaleToFit keeps the aspect at the smaller ratio, 595/3000, giving about 595 by
                // 793.
                if (imageScaleType == 0) {
                    if (bitmap.getWidth() > pageSize.getWidth() || bitmap.getHeight() > pageSize.getHeight()) {
                        image.scaleToFit(pageSize.getWidth(), pageSize.getHeight());
                    } else {
                        image.scaleToFit(bitmap.getWidth(), bitmap.getHeight());
                    }
                } else {
                    // Other positions stretch the image to the full page, ignoring its aspect, so
                    // both centring offsets below are 0.
                    image.scaleAbsolute(pageSize.getWidth(), pageSize.getHeight());
                }
                Log.v("Stage 6","Image path adding");
                image.setAbsolutePosition((pageSize.getWidth() - image.getScaledWidth()) / 2, (pageSize.getHeight() - image.getScaledHeight()) / 2);
                Log.v("Stage 7","Image Alignments");
                image.setBorder(Image.BOX);
                document.add(image);
                // iText ignores newPage while the current page is empty, so the last call leaves
                // no blank page.
                document.newPage();


            }
            Log.v("Stage 8","Image adding");
            document.close();
            Log.v("Stage 7","Document Closed" +path);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Document.close does nothing once closed, so this only matters when an exception skipped
        // the close in the try.
        document.close();
    }
}
