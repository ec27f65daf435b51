/*
 * Fetches the logged-in user's profile from the Graph API and hands the parsed JSON to a listener.
 * getUserBasicInfo stores the listener in a field and builds an asynchronous GET on "/<userId>"
 * asking for id, email, name, picture, gender and friends. The callback passes the result through
 * handleResponse. With no current access token it only shows a toast, and the listener is never
 * called.
 */
package com.nortalor.facebook.util.facebookuserfriend;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.nortalor.facebook.util.listeners.GetUserInfoListener;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import org.json.JSONObject;

public class GetUserBasicInformation {
    Context context;
    GetUserInfoListener getBasicInfoListener;

    public GetUserBasicInformation(Context context) {
        this.context = context;
    }

    public void getUserBasicInfo(GetUserInfoListener getBasicInfoListener){
        // Kept in a field because the callback reaches it later through handleResponse. A second
        // call before the first response arrives replaces it, so both responses go to the newer
        // listener.
        this.getBasicInfoListener = getBasicInfoListener;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {

            GraphRequest request = new GraphRequest(
                    accessToken,
                    "/" + accessToken.getUserId()
            );

            request.setHttpMethod(HttpMethod.GET);
            Bundle parameters = new Bundle();
            parameters.putString("access_token", accessToken.getToken());
            parameters.putString("fields", "id,email,name,picture,gender,friends");
            request.setParameters(parameters);
            request.setCallback(new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    handleResponse(response);
                }
            });
            request.executeAsync();
        }
        else {
            Toast.makeText(context, "You are not login first login.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A JSON body goes to onSucces. A null response, or a response without a JSON object, goes to
     * onFail. Nothing happens when no listener was set.
     */
    private void handleResponse(GraphResponse response) {
        if (response != null) {
            JSONObject jsonObject = response.getJSONObject();
            if (jsonObject != null){
                if (getBasicInfoListener != null) {
                    getBasicInfoListener.onSucces(jsonObject);
                }
            }else {
                if (getBasicInfoListener != null) {
                    getBasicInfoListener.onFail();
                }
            }
        } else {
            if (getBasicInfoListener != null) {
                getBasicInfoListener.onFail();
            }
        }
    }
}
