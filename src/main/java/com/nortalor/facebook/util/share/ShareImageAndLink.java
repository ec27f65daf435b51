/*
 * Publishes to the logged-in user's Graph API edges: photos by URL or raw bytes go to
 * "/<userId>/photos", and links with a message go to "/<userId>/feed". Every public method follows
 * the same order: store the listener, read the current access token, build a POST request, return
 * early if the required argument is null, fill a Bundle with the content and the token, attach a
 * callback and execute asynchronously. The shared handleResponse turns the result into
 * onShareSuccess or onShareCancel on the stored listener. When no token exists the method only
 * shows a toast.
 */
package com.nortalor.facebook.util.share;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.nortalor.facebook.util.listeners.ShareListener;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

public class ShareImageAndLink {
    Context context;
    /**
     * Shared by all share methods and replaced on each call, so an earlier request that finishes
     * late reports to the listener of the most recent call.
     */
    ShareListener shareListener;

    public ShareImageAndLink(Context context) {
        this.context = context;
    }


    public void shareImageUrl(String imageUrl, String caption, final ShareListener shareListener){
        this.shareListener = shareListener;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            GraphRequest request = new GraphRequest(
                    accessToken,
                    "/" + accessToken.getUserId() + "/photos");

            request.setHttpMethod(HttpMethod.POST);

            // Returning here leaves the request unsent and shows no toast, so a null URL gives the
            // caller no callback at all.
            if (imageUrl == null) return;

            Bundle params = new Bundle();
            // The photo is given by address under "url", whereas shareImageBytes sends the image
            // data itself under "source".
            params.putString("url", imageUrl);
            params.putString("caption", caption);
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
            Toast.makeText(context, "You are not login first login.", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareImageBytes(byte[] imagebytes, String caption, final ShareListener shareListener){
        this.shareListener = shareListener;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            GraphRequest request = new GraphRequest(
                    accessToken,
                    "/" + accessToken.getUserId() + "/photos");

            request.setHttpMethod(HttpMethod.POST);

            // Same early exit as the URL variant: a null array means no request and no listener
            // call.
            if (imagebytes == null) return;

            Bundle params = new Bundle();
            params.putByteArray("source", imagebytes);
            params.putString("caption", caption);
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
            Toast.makeText(context, "You are not login first login.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Overloaded with the String version below. Because the third parameter differs only by type,
     * a call that passes a literal null there is ambiguous in Java and needs a cast.
     */
    public void shareLink(String message, String link, byte[] bytes, final ShareListener shareListener){
        this.shareListener = shareListener;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            GraphRequest request = new GraphRequest(
                    accessToken,
                    "/" + accessToken.getUserId() + "/feed");

            request.setHttpMethod(HttpMethod.POST);

            // Only the link is checked. The message and the image bytes are put into the Bundle as
            // given, including when they are null.
            if (link == null) return;

            Bundle params = new Bundle();
            params.putString("link", link);
            params.putByteArray("image", bytes);
            params.putString("message", message);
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

    public void shareLink(String message, String link, String url, final ShareListener shareListener){
        this.shareListener = shareListener;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            GraphRequest request = new GraphRequest(
                    accessToken,
                    "/" + accessToken.getUserId() + "/feed");

            request.setHttpMethod(HttpMethod.POST);

            if (link == null) return;

            Bundle params = new Bundle();
            params.putString("link", link);
            // The extra address goes under the "url" key, alongside link and message.
            params.putString("url", url);
            params.putString("message", message);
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
            Toast.makeText(context, "You are not login first login.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The plainest feed post: only link, message and token, with the same null-link exit as the
     * shareLink overloads.
     */
    public void shareLinkAndMessageOnly(String message, String link, final ShareListener shareListener){
        this.shareListener = shareListener;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            GraphRequest request = new GraphRequest(
                    accessToken,
                    "/" + accessToken.getUserId() + "/feed");

            request.setHttpMethod(HttpMethod.POST);

            if (link == null) return;

            Bundle params = new Bundle();
            params.putString("link", link);
            params.putString("message", message);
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






    /**
     * Any JSON body counts as success, whatever it contains. A null response and a response
     * without a JSON object are both reported as onShareCancel, and a null listener makes either
     * case silent.
     */
    void handleResponse(GraphResponse response) {
        if (response != null){
            if(response.getJSONObject()!=null){
                if (shareListener!=null) {
                    shareListener.onShareSuccess();
                }
            }else{
                if (shareListener!=null) {
                    shareListener.onShareCancel();
                }
            }
        }else {
            if (shareListener!=null) {
                shareListener.onShareCancel();
            }
        }
    }
}
