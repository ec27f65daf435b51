package com.nortalor.facebook.util.listeners;

/**
 * Told when a step that changes what the screen shows (login, player creation, name change) is
 * done.
 */
public interface ChangeInUI {

    void onSucces();

    void onFail();
}
