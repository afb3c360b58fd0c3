package com.solrivio.hapscanscanner.document;

/** One page file of a document folder. */
public class DocumentModel {
    private final String path;
    public boolean isSelected;

    public DocumentModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
