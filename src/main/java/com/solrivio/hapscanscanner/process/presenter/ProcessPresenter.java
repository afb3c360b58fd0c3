/*
 * Builds the filter choices from string resources, resolves the folder a document is saved in, and
 * passes a chosen filter straight back to its view. The Context supplies the strings, the default
 * preferences and the app's external pictures directory, while the view only receives onItemClick
 * callbacks.
 */
package com.solrivio.hapscanscanner.process.presenter;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.garnemex.R;
import com.solrivio.hapscanscanner.PresenterScanner;
import com.solrivio.hapscanscanner.process.model.FilterModel;
import com.solrivio.hapscanscanner.process.view.IProcessView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import it.chengdazhi.styleimageview.Styler;

public class ProcessPresenter implements IProcessPresenter {
    private final Context context;
    private final IProcessView view;

    public ProcessPresenter(Context context, IProcessView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public List<FilterModel> getListModel() {
        // A new list of new entries is built on every call, so changing one entry does not affect
        // later calls; the order is original, grey, then black and white.
        List<FilterModel> list = new ArrayList<>();
        list.add(new FilterModel(context.getString(R.string.filter_original), Styler.Mode.NONE, 1f, 0));
        list.add(new FilterModel(context.getString(R.string.filter_grey), Styler.Mode.GREY_SCALE, 1.3f, 10));
        list.add(new FilterModel(context.getString(R.string.filter_black_white), Styler.Mode.BLACK_AND_WHITE, 1.2f, 20));
        return list;
    }

    /** The given folder, or else a new document folder (created) under the storage folder. */
    @Override
    public String getFolderPath(String folder) {
        if (folder != null && !folder.isEmpty()) {
            return folder;
        }
        // The parent folder name comes from the storage_folder preference and falls back to
        // PresenterScanner.FOLDER_NAME when that was never set.
        String storage = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("storage_folder", PresenterScanner.FOLDER_NAME);
        // The child name is Doc_ plus the date and time to the second, formatted in the US locale
        // so the digits stay ASCII; two calls within the same second resolve to the same folder.
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + storage,
                new SimpleDateFormat("'Doc_'yyyyMMdd_HHmmss", Locale.US).format(new Date()));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    @Override
    public void onItemClick(FilterModel model) {
        // No work happens here: the view decides what a chosen filter does.
        view.onItemClick(model);
    }
}
