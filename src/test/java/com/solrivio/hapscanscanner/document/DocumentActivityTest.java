/*
 * Exercises DocumentActivity on a folder of generated pages. It covers the grid, rotation through
 * HandleActivity, renaming, deleting, drag reordering, and building, sharing and viewing a PDF. It
 * also covers copying a page into a ContentProvider registered under the MediaStore authority.
 * open() writes pages whose grey level encodes their number, so pagesOnDisk() can read the page
 * order back from the files.
 */
package com.solrivio.hapscanscanner.document;

import android.content.*;
import android.database.Cursor;
import android.graphics.*;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.garnemex.R;
import com.garnemex.Screens;
import com.garnemex.hungdh.pdf.PdfSettingsActivity;
import com.garnemex.hungdh.util.ImageUtils;
import com.solrivio.hapscanscanner.handle.HandleActivity;
import com.itextpdf.text.pdf.PdfReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.*;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocumentActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The document folder Doc1 sits under the app's folder in external pictures, and its name is
     * what tvName shows.
     */
    private final File folder = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "GarneMex/Doc1");
    private org.robolectric.android.controller.ActivityController<DocumentActivity> c;
    private DocumentActivity a;

    @Before
    public void runTasksInline() {
        // Runs every AsyncTask on the calling thread, so background file work finishes before the
        // next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Pages 1..n, page i grey level 20 * i, opened as the app opens a saved document. */
    private void open(int type, int n) throws ReflectiveOperationException {
        // FileProvider caches path settings per authority in a static map that outlives a test;
        // clearing it makes them be read again from this test's context.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        folder.mkdirs();
        for (int i = 1; i <= n; i++) {
            Bitmap b = Bitmap.createBitmap(150, 200, Bitmap.Config.ARGB_8888);
            // Page i gets grey level 20 * i, readable later from any channel, plus its number
            // drawn in red.
            b.eraseColor(Color.rgb(20 * i, 20 * i, 20 * i));
            Paint p = new Paint();
            p.setTextSize(80);
            p.setColor(Color.RED);
            new Canvas(b).drawText("" + i, 30, 130, p);
            // Names A1001, A1002 and so on keep four digits up to i = 8999, so sorting them as
            // strings keeps page order, as with the 11 pages of the drag test.
            ImageUtils.saveBitMap(b, folder + "/A" + (1000 + i) + ".jpg");
        }
        // Tests set type 1 only where they edit the name in edtName; the rest use 0.
        ctx.getSharedPreferences("GarneMex", 0).edit().putInt("type", type).commit();
        c = Robolectric.buildActivity(DocumentActivity.class,
                new Intent(ctx, DocumentActivity.class).putExtra("folder", folder.getPath())).setup();
        a = c.get();
        settle();
    }

    private void settle() {
        // One second of simulated time lets posted and delayed UI work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View page(int pos, int id) {
        // getChildAt counts attached rows, so pos matches a page only while the list shows every
        // page from the top.
        return ((RecyclerView) a.findViewById(R.id.rcView)).getChildAt(pos).findViewById(id);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        settle();
    }

    private void menu(int pos) {
        click(R.id.imgMenu);
        // The menu is read from the latest popup window the application shadow saw; tests use row
        // 1 to rename, row 3 to open a PDF and row 4 for PDF settings.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(list.getChildAt(pos), pos, pos);
        settle();
    }

    private void dialogOk() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle();
    }

    private void select(int... positions) {
        // A long press on the first page enters selection mode; with no positions given, select()
        // does only that, which is what the drag test needs.
        page(0, R.id.container).performLongClick();
        settle();
        for (int p : positions) page(p, R.id.imageCheckBox).performClick();
        settle();
    }

    private List<Integer> pagesOnDisk() {
        List<Integer> pages = new ArrayList<>();
        String[] names = folder.list();
        Arrays.sort(names);
        for (String n : names) {
            // & 0xff keeps the blue channel, and dividing by 20 undoes the grey level, so page 3's
            // grey 60 reads back as 3.
            pages.add((BitmapFactory.decodeFile(folder + "/" + n).getPixel(5, 5) & 0xff) / 20);
        }
        return pages;
    }

    private Intent started() {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void listsPagesInGrid() throws Exception {
        open(0, 2);
        Screens.save(a, "document");
        assertEquals("01", ((TextView) page(0, R.id.tvPage)).getText().toString());
        assertEquals("02", ((TextView) page(1, R.id.tvPage)).getText().toString());
        assertEquals("Doc1", ((TextView) a.findViewById(R.id.tvName)).getText().toString());
        page(1, R.id.container).performClick();
        settle();
        Intent handle = started();
        assertEquals(HandleActivity.class.getName(), handle.getComponent().getClassName());
        assertEquals(1, handle.getIntExtra("position", -1));
        // The document activity is paused while HandleActivity rotates page 1, then resumed as on
        // returning from it.
        c.pause();
        Robolectric.buildActivity(HandleActivity.class, handle).setup().get().findViewById(R.id.imgRotate).performClick();
        c.resume();
        settle();
        // Glide loads the rewritten page on its own threads: wait a few seconds at most for it.
        Drawable thumb = null;
        for (int i = 0; i < 50 && thumb == null; i++) {
            Thread.sleep(100);
            settle();
            thumb = ((ImageView) page(1, R.id.imgThumb)).getDrawable();
        }
        Screens.save(a, "document_rotated");
        assertTrue(thumb.getIntrinsicWidth() > thumb.getIntrinsicHeight());
    }

    @Test
    public void renamesFolderAndKeepsItWhenNameTaken() throws Exception {
        open(1, 2);
        Screens.save(a, "document_new");
        ((EditText) a.findViewById(R.id.edtName)).setText("Bills");
        click(R.id.imgDone);
        File bills = new File(folder.getParent(), "Bills");
        // Renaming moves the folder itself: the old path is gone and both pages are in Bills.
        assertFalse(folder.exists());
        assertEquals(2, bills.list().length);
        assertEquals("Bills", ((TextView) a.findViewById(R.id.tvName)).getText().toString());

        new File(folder.getParent(), "Taken").mkdir();
        menu(1);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.userInputDialog)).setText("Taken");
        // A name already used by another folder leaves the document in Bills, under the same name
        // and path.
        dialogOk();
        assertEquals(2, bills.list().length);
        assertEquals(bills.getPath(), a.getDefaultName());
        assertEquals("Bills", ((TextView) a.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void deletesSelectedPagesThenFolder() throws Exception {
        open(0, 2);
        select(0);
        Screens.save(a, "document_select");
        click(R.id.menuItemDelete);
        dialogOk();
        // Deleting page 1 leaves only page 2's file and one row.
        assertEquals(Collections.singletonList(2), pagesOnDisk());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rcView)).getChildCount());
        select(0);
        click(R.id.menuItemDelete);
        dialogOk();
        // Deleting the last page removes the folder and closes the screen.
        assertFalse(folder.exists());
        assertTrue(a.isFinishing());
    }

    @Test
    public void dragKeepsNewOrderByRenaming() throws Exception {
        open(0, 11);
        select();
        RecyclerView rv = a.findViewById(R.id.rcView);
        View handle = page(0, R.id.dragView);
        float x = handle.getLeft() + 10, y = handle.getTop() + 10;
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // A press, ten moves of 20 px to the right and a release at the last move's point drag
            // page 1's handle 200 px, which puts page 2 first.
            rv.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x + 20 * Math.min(i, 10), y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
        Screens.save(a, "document_drag");
        // The new order shows on disk because files are renamed, and pagesOnDisk() reads it back.
        assertEquals(Arrays.asList(2, 1, 3, 4, 5, 6, 7, 8, 9, 10, 11), pagesOnDisk());
    }

    @Test
    public void savesPdfWithPdfSettings() throws Exception {
        open(0, 2);
        menu(4);
        // Menu row 4 opens PdfSettingsActivity, where page size index 4 and stretch are chosen
        // before the document's imagePdf button builds the PDF.
        PdfSettingsActivity settings = Robolectric.buildActivity(PdfSettingsActivity.class, started()).setup().get();
        ((Spinner) settings.findViewById(R.id.spinnerPageSize)).setSelection(4);
        settings.findViewById(R.id.radioStretch).performClick();
        settle();
        settings.getWindow().getDecorView().jumpDrawablesToCurrentState();
        Screens.save(settings, "pdf_settings");
        click(R.id.imagePdf);
        File[] pdfs = folder.listFiles((d, n) -> n.endsWith(".pdf"));
        PdfReader reader = new PdfReader(pdfs[0].getPath());
        assertEquals(2, reader.getNumberOfPages());
        assertEquals(420, reader.getPageSize(2).getWidth(), 1);
        assertEquals(595, reader.getPageSize(2).getHeight(), 1);
        // In the first page's content stream, the cm operator with matrix 420 0 0 595 0 0 scales
        // the image over the whole page from its origin.
        assertTrue(new String(reader.getPageContent(1)).contains("420 0 0 595 0 0 cm"));
    }

    @Test
    public void sharesPdfThroughFileProvider() throws Exception {
        open(0, 2);
        click(R.id.imageShare);
        // The started intent wraps the actual share in EXTRA_INTENT, as a chooser does.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PDF goes out as a content URI of the app's FileProvider authority, and reading it
        // through the content resolver yields both pages.
        assertEquals("com.garnemex.provider", uri.getAuthority());
        assertEquals(2, new PdfReader(ctx.getContentResolver().openInputStream(uri)).getNumberOfPages());
    }

    @Test
    public void opensPdfOfCurrentPages() throws Exception {
        open(0, 2);
        menu(3);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertNotEquals(0, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertTrue(view.getData().getPath().endsWith("/Doc1/Doc1.pdf"));
        assertEquals(2, new PdfReader(new File(folder, "Doc1.pdf").getPath()).getNumberOfPages());
        // A 300x100 A1000.jpg sorts before A1001, so opening again must rebuild the PDF with three
        // pages and this image first.
        ImageUtils.saveBitMap(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888), folder + "/A1000.jpg");
        menu(3);
        PdfReader reader = new PdfReader(new File(folder, "Doc1.pdf").getPath());
        assertEquals(3, reader.getNumberOfPages());
        // The first page draws its image at 300 by 100 units, which shows that it is the new file.
        assertTrue(new String(reader.getPageContent(1)).contains("300 0 0 100 "));
    }

    @Test
    public void savesSelectedPageToGallery() throws Exception {
        // Registers Media under MediaStore's authority so the gallery save writes into it.
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        open(0, 2);
        select(1);
        click(R.id.menuItemSaveGallery);
        // Only page 2 is saved, as one row named A1002.jpg with a JPEG MIME type.
        assertEquals(1, media.rows.size());
        assertEquals("A1002.jpg", media.rows.get(0).getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("image/jpeg", media.rows.get(0).getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // Robolectric has no Os.dup, so the EXIF step after the copy fails and the row is deleted,
        // which this provider ignores.
        assertArrayEquals(Files.readAllBytes(new File(folder, "A1002.jpg").toPath()), Files.readAllBytes(media.file(1).toPath()));
    }

    /** MediaStore stand-in: rows in a list, each row's bytes in a file. */
    public static class Media extends ContentProvider {
        /**
         * Inserted values in insert order; a row's id is its index plus one.
         */
        final List<ContentValues> rows = new ArrayList<>();

        File file(long id) {
            return new File(getContext().getCacheDir(), "media" + id);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            // The new id is the row count after adding, so the first row gets id 1, matching
            // update() and file().
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] args) {
            rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
            return 1;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // MODE_CREATE is added so a new row's file can be opened for writing before it exists.
            return ParcelFileDescriptor.open(file(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
