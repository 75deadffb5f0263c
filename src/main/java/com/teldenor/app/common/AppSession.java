package com.teldenor.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.teldenor.app.favoritecar.activity.LoginActivity;

/**
 * The user's login state, kept in the preferences file "session".
 */
public class AppSession {
    /**
     * Writes use commit(), so they are on disk when the call returns.
     */
    private final SharedPreferences prefs;
    /**
     * Kept in memory only; it resets to false when the process restarts.
     */
    private boolean logoutPending;

    AppSession(Context context) {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /** 1 when an account is logged in, else 0. */
    public int getLoginState() {
        return prefs.getInt("loginState", 0);
    }

    public String getLastPhone() {
        return prefs.getString("lastPhone", "");
    }

    public void setLastPhone(String phone) {
        prefs.edit().putString("lastPhone", phone).commit();
    }

    public void saveAccount(String phone, String appId, String uid) {
        // Marks the account as logged in, and records the phone for the next login.
        prefs.edit().putString("lastPhone", phone).putInt("loginState", 1).commit();
    }

    public void clear() {
        // Only loginState is reset; lastPhone stays to fill the next login form.
        prefs.edit().putInt("loginState", 0).commit();
    }

    public boolean isLogoutPending() {
        return logoutPending;
    }

    public void setLogoutPending(boolean pending) {
        logoutPending = pending;
    }

    /**
     * Opens the login screen when nobody is logged in; after login it reopens this screen.
     * Returns true when it did so (the screen then closes).
     */
    public boolean checkLogin(Activity activity, boolean canAnonymous) {
        if (getLoginState() == 1) {
            return false;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        // The login screen gets the caller's class name so it can reopen it.
        intent.putExtra("Activity", activity.getClass().getName());
        intent.putExtra("CanAnonymous", canAnonymous);
        activity.startActivity(intent);
        // The caller is finished, so it must stop its own setup when this returns true.
        activity.finish();
        return true;
    }

    /** The server refused the session: log out and open the login screen. */
    public void onSessionExpired(Activity activity) {
        clear();
        // The in-memory app id is emptied along with the stored login state.
        Applications.setAppId("");
        // With a null activity the state is still cleared, but no login screen opens.
        if (activity != null) {
            LoginActivity.redirectToLoginIfNeeded(activity, null);
        }
    }
}
