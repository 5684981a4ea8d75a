/*
 * Hands a word to a separate word-book app by intent. sendWord finds which of two package names is
 * installed, preferring the pro one, and stores it in installedPackage. It shows an install prompt
 * if neither is present, and an upgrade prompt if the installed version code is below that
 * package's minimum. Otherwise it starts the add-word activity with the word, meaning and phonetic
 * as extras. isUpToDate depends on installedPackage, which sendWord sets first.
 */
package com.vallador.podenglish;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vallador.podenglish.com.Word;

import java.util.Iterator;
import java.util.List;

public final class WordTalkSender {

    Context context;
    private final String wordTalkPackage = "com.vallador.wordtalk";
    private final String wordTalkProPackage = "com.vallador.wordtalk.pro";
    String installedPackage = null;
    /**
     * Minimum version codes: 117 for the plain package and 25 for the pro package.
     */
    private final int wordTalkMinVersion = 117;
    private final int wordTalkProMinVersion = 25;
    private final String addWordAction = "com.vallador.zettygmp.addword";

    private boolean isUpToDate() {
        int minVersion;
        int appVersionCode;
        try {
            // A package removed since the installed check throws NameNotFoundException and counts
            // as not up to date.
            appVersionCode = this.context.getPackageManager().getPackageInfo(this.installedPackage, 0).versionCode;

            // Any package other than the plain one gets the pro minimum; for example, pro at 24
            // fails and 25 passes.
            minVersion = this.installedPackage.equals(this.wordTalkPackage) ? wordTalkMinVersion : wordTalkProMinVersion;
            return appVersionCode >= minVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean isInstalled(String packageName) {
        boolean installed = false;
        PackageManager pm = this.context.getPackageManager();
        // Scans the installed apps and stops at the first match, returning false if none matches.
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        Iterator<ApplicationInfo> iterator = apps.iterator();

        while (iterator.hasNext()) {
            ApplicationInfo appInfo = iterator.next();
            if (packageName.equals(appInfo.packageName)) {
                installed = true;
                break;
            }
        }

        return installed;
    }

    public final void sendWord(Word word) {
        // Pro is checked first, so with both installed the pro package is used.
        this.installedPackage = this.isInstalled(this.wordTalkProPackage) ? wordTalkProPackage : (this.isInstalled(this.wordTalkPackage) ? this.wordTalkPackage : null);
        final AlertDialog.Builder builder;
        if (this.installedPackage == null) {
            builder = new AlertDialog.Builder(this.context);
            builder.setTitle(this.context.getString(R.string.msg_send_wordtalk))
                    .setMessage(this.context.getString(R.string.msg_wordtalk_not_install_msg))
                    .setCancelable(true)
                    .setPositiveButton(this.context.getString(R.string.msg_install_now),
                            new InstallClickListener(this))
                .setNegativeButton(this.context.getString(R.string.lb_after), new CancelInstallClickListener(this));
            builder.create().show();
        } else if (!this.isUpToDate()) {
            builder = new AlertDialog.Builder(this.context);
            builder.setTitle(this.context.getString(R.string.msg_send_wordtalk))
                    .setMessage(this.context.getString(R.string.msg_wordtalk_upgrade_msg))
                    .setCancelable(true)
                    .setPositiveButton(this.context.getString(R.string.lb_upgrade),
                            new UpgradeClickListener(this))
                    .setNegativeButton(this.context.getString(R.string.lb_after), new CancelUpgradeClickListener(this));
            builder.create().show();
        } else {
            // The intent names no package, so it resolves by action and default category alone.
            Intent intent = new Intent(this.addWordAction);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Fixed extras select an insert mode and the target word-book name.
            intent.putExtra("work_mode", "insert_word_from_dic");
            intent.putExtra("insert_wordbook", "EBase");
            intent.putExtra("word", word.word);
            intent.putExtra("mean", word.mean);
            intent.putExtra("phonetic", word.phonetic);
            // Throws ActivityNotFoundException if no activity handles the action; from a
            // non-activity context it also needs FLAG_ACTIVITY_NEW_TASK.
            this.context.startActivity(intent);
        }
    }

    public WordTalkSender(Context context) {
        this.context = context;
    }
}
