/*
 * Runnable that shows a long network-check toast in the owning fragment's context and then
 * dismisses that fragment's progress dialog, if one exists.
 */
package com.vallador.podenglish;

import android.widget.Toast;

final class NetworkErrorTask implements Runnable {
  final CpFeedCallback owner;

  NetworkErrorTask (CpFeedCallback owner) {
    this.owner = owner;
  }

  @Override public final void run() {
    Toast.makeText(owner.fragment.context, R.string.msg_check_network, Toast.LENGTH_LONG).show();
    if (owner.fragment.progressDialog != null) {
      owner.fragment.progressDialog.dismiss();
    }
  }
}
