package com.teldero.main.view.edittext;

/**
 * Text changes of a TelderoEditView: every change, and the moment the text reaches its full length.
 */
public interface TelderoEditCallback {

    void onEditing(String content);

    void onEditFinished(String content);
}
