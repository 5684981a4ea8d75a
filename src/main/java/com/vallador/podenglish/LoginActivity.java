package com.vallador.podenglish;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallador.podenglish.com.AccountPref;

/**
 * Sign-in for memos. After the account's sign-in, the server's answer (LoginCallback) stores the
 * user id in AccountPref; sign-out (LoginCompleteListener) shows the signed-out state.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener { // SKELETON(issue 11)
    Context context;
    AccountPref accountPref;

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

        statusView = (TextView) findViewById(R.id.tv_status);
        signInButton = (Button) findViewById(R.id.btn_sign_in);
        signOutButton = (Button) findViewById(R.id.btn_sign_out);
        signInButton.setOnClickListener(this);
        signOutButton.setOnClickListener(this);

        updateUi(accountPref.getIsLogin());
    }

    /**
     * Shows the signed-in user or the sign-in button. Signed in, the caller gets RESULT_OK.
     */
    void updateUi(boolean loggedIn) {
        statusView.setText(loggedIn ? accountPref.getUserId() : getString(R.string.msg_need_login));
        signInButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        signOutButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (loggedIn) {
            setResult(RESULT_OK);
        }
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

    /** Signs the account in, then posts it to the server with a LoginCallback. */
    private void signIn() {
        throw new UnsupportedOperationException("SKELETON");
    }

    /** Signs the account out; a LoginCompleteListener then shows the signed-out state. */
    private void signOut() {
        throw new UnsupportedOperationException("SKELETON");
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
