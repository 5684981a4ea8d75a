/*
 * Handles the play/delete dialog: choice 0 plays and choice 1 deletes the entry at the captured
 * index. Any choice then closes the dialog. The choice numbers follow the label order in
 * showPlayDeleteDialog.
 */
package com.vallador.podenglish;

import android.content.DialogInterface;

final class JobChoiceListener implements DialogInterface.OnClickListener {
    final FileListFragment fragment;
    final int jobIndex;

    JobChoiceListener(FileListFragment fragment, int index) {
        this.fragment = fragment;
        this.jobIndex = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                fragment.playFile(jobIndex);
                break;
            }
            case 1: {
                fragment.deleteFile(jobIndex);
                break;
            }
        }
        dialog.dismiss();
    }
}
