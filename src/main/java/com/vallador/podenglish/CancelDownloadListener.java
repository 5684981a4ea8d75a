package com.vallador.podenglish;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The only choice, 0, asks ValladorDownloadService to cancel the download for filePath. The action
 * string and the "key_cancle_file_name" extra name must match what the service reads.
 */
final class CancelDownloadListener implements DialogInterface.OnClickListener {
    final FileListFragment fragment;
    final String filePath;

    CancelDownloadListener(FileListFragment fragment, String filepath) {
        this.fragment = fragment;
        this.filePath = filepath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                Intent cancelIntent = new Intent(fragment.context, ValladorDownloadService.class);
                cancelIntent.setAction(ValladorDownloadService.ACTION_CANCEL);
                cancelIntent.putExtra("key_cancle_file_name", filePath);
                fragment.context.startService(cancelIntent);
                break;
            }
        }

        dialog.dismiss();
    }
}
