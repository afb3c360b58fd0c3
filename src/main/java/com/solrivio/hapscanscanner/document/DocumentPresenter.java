/*
 * The presenter for one document folder. It lists the folder's .jpg pages, builds a PDF from them
 * through ImageUtils, and opens or shares files through FileProvider content URIs. It also renames
 * the folder named by the view's getDefaultName. Results go back to the view or appear as Toast
 * messages.
 */
package com.solrivio.hapscanscanner.document;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.garnemex.R;
import com.garnemex.hungdh.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DocumentPresenter implements DocumentContract.IDocumentPresenter {
    /**
     * This must match the authority of a FileProvider declared in the app manifest, or
     * getUriForFile throws.
     */
    private static final String AUTHORITY = "com.garnemex.provider";
    private final Context context;
    private final DocumentContract.DocumentView view;

    public DocumentPresenter(Context context, DocumentContract.DocumentView view) {
        this.context = context;
        this.view = view;
    }

    /** The folder's .jpg files in name order. */
    @Override
    public List<DocumentModel> getListDocument(String folder) {
        List<DocumentModel> list = new ArrayList<>();
        // The suffix test is case-sensitive, so files ending in .JPG are skipped.
        File[] files = new File(folder).listFiles((dir, name) -> name.endsWith(".jpg"));
        // listFiles returns null when the folder is missing or unreadable, and the method then
        // returns an empty list.
        if (files != null) {
            // File sorts by path name, so page order is lexicographic: page10.jpg comes before
            // page2.jpg.
            Arrays.sort(files);
            for (File f : files) {
                list.add(new DocumentModel(f.getAbsolutePath()));
            }
        }
        return list;
    }

    /** Writes the PDF from the folder's current pages with the current settings, then opens it in a viewer. */
    @Override
    public void openWith(String path) {
        File pdf = new File(path);
        List<String> pages = new ArrayList<>();
        // Pages come from the view's folder, not from path. path only says where the PDF is
        // written.
        for (DocumentModel doc : getListDocument(view.getDefaultName())) {
            pages.add(doc.getPath());
        }
        // Runs on the calling thread and rewrites the file on each call, so the viewer opens the
        // current pages with the current settings.
        ImageUtils.convertImageToPdf(pages, path, context);
        // The read grant lets the receiving app open the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uriOf(pdf), "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app that handles PDFs, a message is shown instead of letting the exception
            // propagate.
            Toast.makeText(context, R.string.no_pdf_viewer, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void shareFile(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, uriOf(new File(path)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    /** Renames the folder to a sibling called name; on failure nothing changes. */
    @Override
    public void reName(String name) {
        File from = new File(view.getDefaultName());
        // Trimming means " Scan " and "Scan" name the same folder.
        File to = new File(from.getParentFile(), name.trim());
        // An unchanged name counts as success without touching the disk. Otherwise the target must
        // keep the same parent and must not exist yet, and renameTo runs only after both checks
        // pass. A name with a separator, such as "x/y", changes the parent and is refused.
        if (to.equals(from) || (from.getParentFile().equals(to.getParentFile()) && !to.exists() && from.renameTo(to))) {
            // The view is updated only after a successful rename, with the new absolute path and
            // the bare name.
            view.setFolderName(to.getAbsolutePath());
            view.setNameFile(to.getName());
        } else {
            Toast.makeText(context, R.string.rename_failed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemClick(int position) {
        view.onItemClick(position);
    }

    private Uri uriOf(File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }
}
