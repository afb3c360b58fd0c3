/*
 * Receives the filter entry that ProcessPresenter passes on when one is chosen.
 */
package com.solrivio.hapscanscanner.process.view;

import com.solrivio.hapscanscanner.process.model.FilterModel;

public interface IProcessView {
    void onItemClick(FilterModel model);
}
