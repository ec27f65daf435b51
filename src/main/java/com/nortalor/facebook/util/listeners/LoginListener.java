package com.nortalor.facebook.util.listeners;

import com.facebook.FacebookException;

/**
 * Result of a Facebook login.
 */
public interface LoginListener {

    void onLoginSuccess();

    void onLoginCancel();

    void onLoginException(FacebookException e);
}
