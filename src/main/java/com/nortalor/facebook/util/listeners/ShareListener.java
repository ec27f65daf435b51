package com.nortalor.facebook.util.listeners;

import com.facebook.FacebookException;

/**
 * Result of a Facebook share.
 */
public interface ShareListener {

    void onShareSuccess();

    void onShareCancel();

    void onShareException(FacebookException e);
}
