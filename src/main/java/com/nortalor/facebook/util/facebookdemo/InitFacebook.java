/*
 * Wraps the Facebook SDK for login, permission checks and sharing from one activity. The
 * constructor registers loginCallback on the singleton LoginManager through the caller's
 * CallbackManager, so SDK results reach these callbacks only through that manager. Each login or
 * dialog-share method first stores its listener in a field that the shared callback reads later,
 * so only the most recent caller hears about an outcome. The read-and-publish login chains two
 * logins by swapping that field between steps. The remaining share and profile methods build a new
 * helper from the context on each call.
 */
package com.nortalor.facebook.util.facebookdemo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.nortalor.facebook.util.facebookuserfriend.GetUserBasicInformation;
import com.nortalor.facebook.util.facebookuserfriend.GetUserFriends;
import com.nortalor.facebook.util.listeners.GetUserInfoListener;
import com.nortalor.facebook.util.listeners.LoginListener;
import com.nortalor.facebook.util.listeners.ShareListener;
import com.nortalor.facebook.util.share.ShareImageAndLink;
import com.nortalor.facebook.util.share.ShareVideo;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class InitFacebook {

    /**
     * Both the login callback and each share dialog's callback are registered on this
     * caller-supplied manager.
     */
    CallbackManager callbackManager;
    Context context;
    Activity activity;
    /**
     * Set by the dialog share methods and read by shareCallback and shareImageUrl; a later share
     * call replaces it.
     */
    ShareListener shareListener;

    /**
     * Replaced by every login method; loginCallback checks it for null before calling it.
     */
    LoginListener loginListener;


    /**
     * Shared by both dialog share methods; it calls shareListener without a null check, so one of
     * those methods must have stored a listener first.
     */
    FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>()
    {
        public void onCancel()
        {
            shareListener.onShareCancel();
            Toast.makeText(context, "Post not posted successfully", Toast.LENGTH_SHORT).show();
        }
        public void onError(FacebookException facebookException)
        {
           shareListener.onShareException(facebookException);
        }
        public void onSuccess(Sharer.Result result)
        {
        shareListener.onShareSuccess();


        }
    };


    /**
     * Facebook login result
     */
    FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            Log.e("Result", loginResult.toString());
            // The listener may still be null if a login result arrives before any login method has
            // stored one.
            if (loginListener != null)
                loginListener.onLoginSuccess();
        }

        @Override
        public void onError(FacebookException e) {
            Log.e("Result", e.toString());
            if (loginListener != null)
                loginListener.onLoginException(e);
        }

        @Override
        public void onCancel() {


            if (loginListener != null)
                loginListener.onLoginCancel();
        }
    };

    /**
     * Initializes an object of Facebook Controller for performing Facebook Login.
     *
     * @param c        contains the Current Context
     * @param activity contains the current activity
     */
    public InitFacebook(Context c, Activity activity, CallbackManager callbackManager) {
        this.context = c;
        this.activity = activity;
        this.callbackManager = callbackManager;
        // Registration happens once per instance, in the constructor, rather than once per login
        // call.
        initializeLoginManager();
    }

    /**
     * Initialize Manager
     */
    private void initializeLoginManager() {
        LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
    }


    /**
     * Shares the link.
     *
     * @param shareListener   the share listener
     * @param strContentUrl   the str content url
     */
    public void sharelinkByDialog(final ShareListener shareListener, String strContentUrl) {
        System.out.println("SHARE BY LINK=====>");
        // Stored before the dialog opens so that shareCallback can find it when the result comes
        // back.
        this.shareListener = shareListener;
        ShareLinkContent content = null;

        content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(strContentUrl))
                .build();

        ShareDialog shareDialog = new ShareDialog(activity);
        // Each call creates a new dialog and registers shareCallback on it.
        shareDialog.registerCallback(callbackManager, shareCallback);

        shareDialog.show(content);
    }


    public void shareImageBitmapByDialog(Bitmap strImageUrl, final ShareListener shareListener) {
        this.shareListener = shareListener;

        // The photo is built from the in-memory bitmap rather than from a URL.
        SharePhoto photo = new SharePhoto.Builder().setBitmap(strImageUrl).build();

        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();

        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, shareCallback);

        shareDialog.show(content);
    }


    public void loginWithPublishPermission(LoginListener loginListener) {
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        this.loginListener = loginListener;
        // A missing token, or a token without "publish_actions" in its granted set, starts a
        // publish login; the result arrives through loginCallback, which calls the listener stored
        // just above.
        if (accessToken == null || !hasPublishPermission(accessToken)) {
            //has not published permission
            LoginManager.getInstance().
                    logInWithPublishPermissions(activity,
                            Arrays.asList("publish_actions"));
        } else {
            if (accessToken != null && hasPublishPermission(accessToken)) {
                // Called directly without a null check, so a null listener fails here when the
                // token already has the publish permission.
                loginListener.onLoginSuccess();
            } else {
                Toast.makeText(activity, "You are already login", Toast.LENGTH_SHORT).show();
            }
        }


    }

    public void loginWithReadPermission(LoginListener loginListener) {

        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        this.loginListener = loginListener;

        // Any existing token counts as logged in, whatever it grants. In that case a toast is
        // shown and the listener is told of success.
        if (accessToken == null) {
            //has not read permission
            LoginManager.getInstance().
                    logInWithReadPermissions(activity, Arrays.asList("public_profile", "email", "user_friends"));
        } else {
            Toast.makeText(activity, "You are already login", Toast.LENGTH_SHORT).show();
            if (loginListener != null)
                loginListener.onLoginSuccess();
        }
    }

    public void loginWithReadPermission(LoginListener loginListener, List<String> permissionList) {

        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        this.loginListener = loginListener;

        // Unlike the one-argument overload, an existing token is checked against the list. Because
        // hasPermission needs only one match, the list [email, user_friends] with only email
        // granted skips the login. In that case only a toast is shown and the listener is not
        // called.
        if (accessToken == null || !hasPermission(accessToken, permissionList)) {
            //has not read permission
            LoginManager.getInstance().logInWithReadPermissions(activity, permissionList);
        } else {
            Toast.makeText(activity, "You are already login", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Chains a read login and then a publish login. If a token already exists, the read step
     * reports success at once and the publish step follows.
     */
    public void loginWithReadAndPublishPermission(final LoginListener loginListener) {


        // Every outcome of the publish step is reported to the caller as success, but only if some
        // token exists. So a cancelled or failed publish request after a successful read login
        // still counts as success, and with no token the caller hears nothing.
        final LoginListener listenerForPublishPermission = new LoginListener() {
            @Override
            public void onLoginSuccess() {
                if (isFacebookLogin() ) {
                    loginListener.onLoginSuccess();
                }
            }

            @Override
            public void onLoginCancel() {
                if (isFacebookLogin() ) {
                    loginListener.onLoginSuccess();
                }
            }

            @Override
            public void onLoginException(FacebookException e) {
                if (isFacebookLogin() ) {
                    loginListener.onLoginSuccess();
                }
            }
        };


        LoginListener listenerForReadPermission = new LoginListener() {
            @Override
            public void onLoginSuccess() {
                // loginWithPublishPermission replaces the loginListener field with the publish
                // listener, so loginCallback sends the pending publish result there instead of to
                // the read listener.
                loginWithPublishPermission(listenerForPublishPermission);

            }

            @Override
            public void onLoginCancel() {
                if (loginListener != null) {
                    loginListener.onLoginCancel();
                }
            }

            @Override
            public void onLoginException(FacebookException e) {
                if (loginListener != null) {
                    loginListener.onLoginException(e);
                }
            }
        };

        loginWithReadPermission(listenerForReadPermission);
    }


    /**
     * Check if user has publish permission.
     *
     * @param accessToken the access token
     * @return true, if successful
     */
    public boolean hasPublishPermission(AccessToken accessToken) {
        // Only the granted set is checked, not the declined set; a null token gives false.
        boolean result = false;
        if (accessToken != null) {
            Set<String> permissions = accessToken.getPermissions();
            String permission = "publish_actions";
            if (permissions.contains(permission)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Check if user has any of the given permissions granted and not declined.
     *
     * @param accessToken the access token
     * @return true, if successful
     */
    public boolean hasPermission(AccessToken accessToken, List<String> permissionList) {
        boolean result = false;
        // A null or empty list gives false, so the list overload of loginWithReadPermission then
        // starts a login with that list.
        if (accessToken != null && permissionList != null && permissionList.size() > 0) {
            Set<String> permissions = accessToken.getPermissions();
            Set<String> deniedPermissions = accessToken.getDeclinedPermissions();
            for (String permission : permissionList) {
                if (permissions.contains(permission) && !deniedPermissions.contains(permission)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public boolean isFacebookLogin() {
        // Any cached token counts as logged in; this method does not check whether it has expired.
        return AccessToken.getCurrentAccessToken() != null;
    }

    public void facebookLogout() {
        LoginManager.getInstance().logOut();
    }

    public void shareImageUrl(String imageUrl,String postUrl)
    {
        // Uses the shareListener field rather than a parameter, so the helper gets whatever
        // listener the last dialog share stored, or null if none has run.
        new ShareImageAndLink(context).shareImageUrl(imageUrl, postUrl, shareListener);
    }
    public void shareImageBytes(final byte[] imageBytes,final String shareText,final ShareListener shareListener)
    {
        new ShareImageAndLink(context).shareImageBytes(imageBytes, shareText, shareListener);
    }

    public void shareLink(String contentUrl,String shareText,String contentDescription,ShareListener shareListener)
    {
        new ShareImageAndLink(context);
    }

    public void shareLink(String contentUrl,String shareText,byte[] imageBytes,ShareListener shareListener)
    {
        // A new helper is built for each call and receives the caller's listener directly.
        new ShareImageAndLink(context).shareLink(contentUrl, shareText, imageBytes, shareListener);
    }


    public void getUserFriend(GetUserInfoListener getUserInfoListener)
    {
        // A new helper is built for each request, and the result goes to the given listener.
        new GetUserFriends(context).getUserFriendList(getUserInfoListener);
    }

    public void getUserBasicInfo(GetUserInfoListener getUserInfoListener)
    {
        // Same pattern as getUserFriend, with the basic-profile helper.
        new GetUserBasicInformation(context).getUserBasicInfo(getUserInfoListener);
    }

    public void shareVideoThroughUrl(String videoUrl,String desc,String shareText,final ShareListener shareListener)
    {
        // Delegates to a new video helper; the local-file dialog variant is
        // shareVideoThroughdialog.
        new ShareVideo(context).shareVideoUrl(videoUrl, desc, shareText, shareListener);
    }




    public void shareLinkContent(final String url)
    {
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build();
        // The static show registers no callback, so the outcome of this share reaches no listener.
        ShareDialog.show(activity, shareLinkContent);
    }

    public void shareVideoThroughdialog(File localFile)
    {
        Uri videoUri = null;
        videoUri  = Uri.fromFile(localFile);
        com.facebook.share.model.ShareVideo video = new com.facebook.share.model.ShareVideo.Builder()
                .setLocalUrl(videoUri).build();
        ShareVideoContent videoContent =
                new ShareVideoContent.Builder()
                        .setVideo(video)
                        .build();
        // As with shareLinkContent, no callback is registered, so the result is not reported.
        ShareDialog.show(activity, videoContent);
    }

    public AccessToken getAccessToken() {
        // Returns null when no user is logged in.
        return   AccessToken.getCurrentAccessToken();
    }

}
