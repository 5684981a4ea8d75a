// Stand-in for Google Sign-In's GoogleSignIn: signs in with the one account on this device, a
// fixed local e-mail and name, when the sign-in screen answers with data (RESULT_OK).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** No data (the screen was cancelled) fails the task. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new IllegalStateException("Sign-in cancelled"));
        }
        return Tasks.forResult(new GoogleSignInAccount("learner@podenglish.local", "Learner"));
    }
}
