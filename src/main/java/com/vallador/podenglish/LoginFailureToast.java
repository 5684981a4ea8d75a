/*
 * Shows a fixed long toast on the login activity's context when LoginCallback reports a network
 * failure; it runs on the main thread.
 */
package com.vallador.podenglish;

import android.widget.Toast;

final class LoginFailureToast implements Runnable {
    final LoginCallback callback;

    LoginFailureToast(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(this.callback.activity.context, "가져오기 실패. 네트워크 상태등을 확인해 주세요.", Toast.LENGTH_LONG).show();
    }
}
