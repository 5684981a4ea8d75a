package com.vallador.podenglish;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the Play Store page of the installed, too old WordTalk package so it can be upgraded.
 */
final class UpgradeClickListener implements DialogInterface.OnClickListener {
    final WordTalkSender parent;

    UpgradeClickListener(WordTalkSender parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        parent.context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + parent.installedPackage)));
    }
}
