/*
 * Row click handler that starts playback through FileListFragment.playFile at the index captured
 * when the adapter bound the row.
 */
package com.vallador.podenglish;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final FileListAdapter adaptor;
    final int position;

    ItemClickListener(FileListAdapter adaptor, int position) {
        this.adaptor = adaptor;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adaptor.fragment.playFile(position);
    }
}
