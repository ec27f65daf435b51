package com.nortalor.facebook.util.listeners;

/**
 * Result of a Facebook friends look-up. The text is either the friends' ids joined by commas or
 * the JSON array of friend entries, depending on the call.
 */
public interface FbFriends {

    void onSucces(String fbFriends);

    void onFail();
}
