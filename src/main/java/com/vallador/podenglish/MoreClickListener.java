/*
 * Opens the row menu. An entry with downSize -1, a file already on disk, gets the play/delete
 * dialog; any other value, a pending download, gets the cancel dialog. Both downSize and position
 * are fixed when the row is bound.
 */
package com.vallador.podenglish;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
    final FileListAdapter adaptor;
    final int downSize;
    final int position;

    MoreClickListener(FileListAdapter adaptor, int downSize, int position) {
        this.adaptor = adaptor;
        this.downSize = downSize;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (downSize == - 1) {
            adaptor.fragment.showPlayDeleteDialog(position);
        } else {
            adaptor.fragment.showCancelDialog(position);
        }
    }
}
