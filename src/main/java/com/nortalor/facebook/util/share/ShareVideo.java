package com.nortalor.facebook.util.share;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.nortalor.facebook.util.listeners.ShareListener;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

/**
 * Posts a video, given by its URL, to the current user's videos through the Graph API. The answer
 * is handled as ShareImageAndLink handles its shares: anything but a JSON body is a cancel.
 */
public class ShareVideo extends ShareImageAndLink {

    public ShareVideo(Context context) {
        super(context);
    }

    /**
     * The server fetches the video from videoUrl; desc becomes its description and shareText its
     * title.
     */
    public void shareVideoUrl(String videoUrl, String desc, String shareText, final ShareListener shareListener) {
        this.shareListener = shareListener;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            GraphRequest request = new GraphRequest(
                    accessToken,
                    "/" + accessToken.getUserId() + "/videos");

            request.setHttpMethod(HttpMethod.POST);

            Bundle params = new Bundle();
            params.putString("file_url", videoUrl);
            params.putString("description", desc);
            params.putString("title", shareText);
            params.putString("access_token", accessToken.getToken());
            request.setParameters(params);
            request.setCallback(new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    handleResponse(response);
                }
            });
            request.executeAsync();
        } else {
            Toast.makeText(context, "You are not logged in.", Toast.LENGTH_SHORT).show();
        }
    }
}
