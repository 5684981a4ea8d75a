/*
 * When the site-list progress dialog is dismissed, whether by the callback or by Back, this asks
 * EPSiteListFragment.showSites to display the fragment's sites.
 */
package com.vallador.podenglish;

import android.content.DialogInterface;

final class SiteListDismissListener implements DialogInterface.OnDismissListener {
    final EPSiteListFragment fragment;

    SiteListDismissListener(EPSiteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        EPSiteListFragment.showSites(fragment);
    }
}
