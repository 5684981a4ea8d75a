package com.vallador.podenglish;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.vallador.podenglish.com.AccountPref;
import com.vallador.podenglish.com.Constants;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sign-in for memos. After the account's sign-in, the server's answer (LoginCallback) stores the
 * user id in AccountPref; sign-out (LoginCompleteListener) shows the signed-out state.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    Context context;
    AccountPref accountPref;

    private static final int REQUEST_SIGN_IN = 9001;
    private GoogleSignInClient signInClient;

    private TextView statusView;
    private Button signInButton;
    private Button signOutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        accountPref = new AccountPref(this);
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(this, options);

        statusView = (TextView) findViewById(R.id.tv_status);
        signInButton = (Button) findViewById(R.id.btn_sign_in);
        signOutButton = (Button) findViewById(R.id.btn_sign_out);
        signInButton.setOnClickListener(this);
        signOutButton.setOnClickListener(this);

        updateUi(accountPref.getIsLogin());
    }

    /**
     * Shows the signed-in user or the sign-in button.
     */
    void updateUi(boolean loggedIn) {
        statusView.setText(loggedIn ? accountPref.getUserId() : getString(R.string.msg_need_login));
        signInButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        signOutButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_in:
                signIn();
                break;
            case R.id.btn_sign_out:
                signOut();
                break;
        }
    }

    /** Opens the sign-in screen; onActivityResult posts the account to the server (LoginCallback). */
    private void signIn() {
        startActivityForResult(signInClient.getSignInIntent(), REQUEST_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SIGN_IN) {
            return;
        }
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (!task.isSuccessful()) {
            updateUi(false);
            return;
        }
        GoogleSignInAccount account = task.getResult();
        String url = Constants.serverUrl("https://podcast-api.example/voapod/rest/EPJob.php?job_id=login&email=")
                + Uri.encode(account.getEmail()) + "&name=" + Uri.encode(account.getDisplayName());
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new LoginCallback(this));
    }

    /** Signs the account out; a LoginCompleteListener then shows the signed-out state. */
    private void signOut() {
        accountPref.setUserId("");
        signInClient.signOut().addOnCompleteListener(new LoginCompleteListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
