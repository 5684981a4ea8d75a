/*
 * Ends the search fragment's loading state whenever the progress dialog is dismissed, which is how
 * loading finishes when a dialog is shown.
 */
package com.vallador.podenglish;

import android.content.DialogInterface;

final class SearchDismissListener implements DialogInterface.OnDismissListener {
    final EPEpisodeSearchFragment fragment;

    SearchDismissListener(EPEpisodeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        EPEpisodeSearchFragment.finishLoading(fragment);
    }
}
