/*
 * Runs two Graph API reads about the logged-in user's friends, which share one listener field and
 * one handleResponse. getUserFriendList asks "/<userId>/friends" for id and first_name.
 * getAllInvitableFriends asks "/<userId>/invitable_friends" for id, first name and a 250x250
 * picture, at most 50 entries. Each call stores its listener, fires the request asynchronously,
 * and the callback reports the JSON body as success or reports failure. Without an access token
 * each method only shows a toast, and only when a context was given.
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

public class GetUserFriends {
    Context context;

    public GetUserFriends(Context context) {
        this.context = context;
    }

    /**
     * Overwritten by both request methods, so a response that arrives after a later call is
     * reported to the later caller's listener.
     */
    GetUserInfoListener getBasicInfoListener;

    public void getUserFriendList(GetUserInfoListener getBasicInfoListener) {
        this.getBasicInfoListener = getBasicInfoListener;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {

            GraphRequest request = new GraphRequest(
                    accessToken,
                    "/" + accessToken.getUserId() + "/friends");

            request.setHttpMethod(HttpMethod.GET);
            Bundle parameters = new Bundle();
            parameters.putString("access_token", accessToken.getToken());
            parameters.putString("fields", "id,first_name");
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
            // The null check lets the class be built with a null context. The listener is still
            // not told about the missing login.
            if (context != null)
            Toast.makeText(context, "You are not login first login.", Toast.LENGTH_SHORT).show();
        }
    }


    public void getAllInvitableFriends(final GetUserInfoListener getBasicInfoListener){
        this.getBasicInfoListener = getBasicInfoListener;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {


            Bundle parameters = new Bundle();
            parameters.putString("access_token", accessToken.getToken());
            parameters.putString("fields", "id,first_name,picture.width(250).height(250)");
            // limit how many friends to return
            parameters.putInt("limit", 50);
            // Parameters, HTTP method and callback all go in through the constructor here, so no
            // setters follow.
            GraphRequest request = new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/" + accessToken.getUserId() + "/invitable_friends",
                    parameters,
                    HttpMethod.GET,
                    new GraphRequest.Callback() {
                        public void onCompleted(GraphResponse response) {
                            handleResponse(response);
                        }
                    }
            );
            request.executeAsync();
        }
        else {
            if (context != null)
            Toast.makeText(context, "You are not login first login.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A JSON body means onSucces, and a null response or missing JSON means onFail. With no
     * listener set, both cases stay silent.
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
