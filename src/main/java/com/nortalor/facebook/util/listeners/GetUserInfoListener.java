package com.nortalor.facebook.util.listeners;

import org.json.JSONObject;

/**
 * Result of a Graph API request: the response body, or onFail when there is none.
 */
public interface GetUserInfoListener {

    void onSucces(JSONObject jsonObject);

    void onFail();
}
