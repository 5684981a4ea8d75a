package com.vallador.podenglish;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the Play Store page of WordTalk so it can be installed.
 */
final class InstallClickListener implements DialogInterface.OnClickListener {
    final WordTalkSender parent;

    InstallClickListener(WordTalkSender parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        parent.context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.vallador.wordtalk")));
    }
}
