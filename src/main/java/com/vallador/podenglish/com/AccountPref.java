/*
 * Reads and writes a single string, user_id, in the private "account" preferences, and getIsLogin
 * derives the login state from it, so no separate flag exists.
 */
package com.vallador.podenglish.com;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's id, kept in the preferences.
 */
public class AccountPref {
    private final SharedPreferences prefs;

    public AccountPref(Context context) {
        prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public boolean getIsLogin() {
        // An unset id reads as "" and so counts as logged out.
        return !getUserId().isEmpty();
    }

    public String getUserId() {
        return prefs.getString("user_id", "");
    }

    public void setUserId(String userId) {
        prefs.edit().putString("user_id", userId).apply();
    }
}
