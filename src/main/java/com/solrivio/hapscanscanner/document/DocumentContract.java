/*
 * Pairs a document screen's view callbacks with the presenter operations that screen calls.
 * DocumentPresenter implements the presenter side and reads the folder through getDefaultName.
 */
package com.solrivio.hapscanscanner.document;

import java.util.List;

public interface DocumentContract {
    interface DocumentView {
        void onItemClick(int position);

        /** The folder path shown. */
        String getDefaultName();

        void setFolderName(String folder);

        void setNameFile(String name);
    }

    interface IDocumentPresenter {
        List<DocumentModel> getListDocument(String folder);

        void openWith(String path);

        void shareFile(String path);

        void reName(String name);

        void onItemClick(int position);
    }
}
