/*
 * Negative button of the WordTalkSender install prompt. Pressing it cancels the dialog and sends
 * nothing.
 */
package com.vallador.podenglish;

import android.content.DialogInterface;

final class CancelInstallClickListener implements DialogInterface.OnClickListener {
    final WordTalkSender parent;

    CancelInstallClickListener(WordTalkSender parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
