/*
 * Contract for building the filter entries, choosing a folder to save into, and passing a chosen
 * filter on.
 */
package com.solrivio.hapscanscanner.process.presenter;

import com.solrivio.hapscanscanner.process.model.FilterModel;

import java.util.List;

public interface IProcessPresenter {
    List<FilterModel> getListModel();

    String getFolderPath(String folder);

    void onItemClick(FilterModel model);
}
