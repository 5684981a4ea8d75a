/*
 * Rescans storage and rebinds the list when the cancel-download dialog closes, so the list
 * reflects job changes made while it was open.
 */
package com.vallador.podenglish;

import android.content.DialogInterface;

final class ListRefreshListener implements DialogInterface.OnDismissListener {
    final FileListFragment fragment;

    ListRefreshListener(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        fragment.reloadList();
    }
}
