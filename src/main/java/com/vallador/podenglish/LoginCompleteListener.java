/*
 * When the task completes, whether it succeeded or not, calls updateUi(false) on the login screen,
 * the opposite of the true used after a successful login.
 */
package com.vallador.podenglish;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class LoginCompleteListener implements OnCompleteListener<Void> {
    final LoginActivity activity;

    LoginCompleteListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        this.activity.updateUi(false);
    }
}
