package com.nortalor.facebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.internal.NativeProtocol;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.nortalor.AppHost;
import com.nortalor.wordrun.structure.WordathonFriendList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for Facebook's side, which can't be reached here: the user's answer in the SDK's
 * FacebookActivity (login, share and request dialogs) and Graph API's answers. The real SDK runs
 * up to the point where it would leave the app; a test then hands back what Facebook would, the way
 * the SDK hands it to the app: an activity result for FacebookActivity, and a GraphResponse to the
 * callback of the GraphRequest the app executed (use with @Config(shadows = FacebookStandIn.Graph.class)).
 * Friends' own apps are played through the game server stand-in (friendCall), and what the app sent
 * it is read back (sent).
 */
public final class FacebookStandIn {

    private FacebookStandIn() {
    }

    /**
     * Readies the SDK for a test (as AppHost does) with user userId logged in with the permissions,
     * or nobody (null); Facebook's state lives on between tests in one JVM, as it does between
     * starts on a device.
     */
    public static void session(String userId, String... permissions) throws Exception {
        // the friends a previous test's login left (AppHost drops its database)
        WordathonFriendList.getInstance().close();
        AppHost.prepare();
        AccessToken.setCurrentAccessToken(userId == null ? null : token(userId, permissions));
        Graph.reset();
    }

    /** A token of user userId granting the given permissions. */
    public static AccessToken token(String userId, String... permissions) {
        return new AccessToken("token-" + userId, FacebookSdk.getApplicationId(), userId,
                Arrays.asList(permissions), Collections.<String>emptyList(), null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3600000L),
                new Date(), null);
    }

    /** Waits for the SDK to open FacebookActivity and returns that request. */
    public static ShadowActivity.IntentForResult opened(Activity activity) throws Exception {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        AppHost.waitFor(() -> {
            next[0] = shadowOf(activity).getNextStartedActivityForResult();
            return next[0] != null && next[0].intent.getComponent() != null
                    && FacebookActivity.class.getName().equals(next[0].intent.getComponent().getClassName());
        }, 10000);
        return next[0];
    }

    /** The user logs in on the pending login and Facebook grants the token. */
    public static void logIn(Activity activity, AccessToken token) throws Exception {
        endLogIn(activity, request -> LoginClient.Result.createTokenResult(request, token));
    }

    /** The pending login fails on Facebook's side. */
    public static void failLogIn(Activity activity) throws Exception {
        endLogIn(activity, request -> LoginClient.Result.createErrorResult(request, "Login failed", "error"));
    }

    private static void endLogIn(Activity activity,
            java.util.function.Function<LoginClient.Request, LoginClient.Result> result) throws Exception {
        ShadowActivity.IntentForResult login = opened(activity);
        LoginClient.Request request = login.intent.getBundleExtra(LoginFragment.REQUEST_KEY)
                .getParcelable(LoginFragment.EXTRA_REQUEST);
        Intent data = new Intent().putExtra(LoginFragment.RESULT_KEY, result.apply(request));
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, data);
        AppHost.idle(200);
    }

    /** The user closes the pending login without logging in. */
    public static void cancelLogIn(Activity activity) throws Exception {
        shadowOf(activity).receiveResult(opened(activity).intent, Activity.RESULT_CANCELED, null);
        AppHost.idle(200);
    }

    /** The pending share or request dialog ends with results (null: the user cancelled it). */
    public static void answerDialog(Activity activity, Bundle results) throws Exception {
        ShadowActivity.IntentForResult dialog = opened(activity);
        Intent data = NativeProtocol.createProtocolResultIntent(dialog.intent, results,
                results == null ? new FacebookOperationCanceledException() : null);
        shadowOf(activity).receiveResult(dialog.intent,
                results == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        AppHost.idle(200);
    }

    /** Waits for a GraphRequest on a path ending with pathEnd and answers it with the JSON object. */
    public static GraphRequest answerGraph(String pathEnd, String json) throws Exception {
        GraphRequest request = graphRequest(pathEnd);
        request.getCallback().onCompleted(new GraphResponse(request, null, json, new JSONObject(json)));
        AppHost.idle(200);
        return request;
    }

    /** Waits for a GraphRequest on a path ending with pathEnd and answers it with Graph's error. */
    public static GraphRequest failGraph(String pathEnd) throws Exception {
        GraphRequest request = graphRequest(pathEnd);
        request.getCallback().onCompleted(new GraphResponse(request, null,
                new FacebookRequestError(400, "OAuthException", "(#200) Permissions error")));
        AppHost.idle(200);
        return request;
    }

    private static GraphRequest graphRequest(String pathEnd) throws Exception {
        GraphRequest[] found = new GraphRequest[1];
        AppHost.waitFor(() -> (found[0] = Graph.take(pathEnd)) != null, 10000);
        return found[0];
    }

    /** A friend's own app calls the game server stand-in; returns the answer's extra_params. */
    public static JSONObject friendCall(String callName, String extraParams) throws Exception {
        String inner = new JSONObject().put("callName", callName).put("appName", "wordathon")
                .put("extra_params", new JSONObject(extraParams)).toString();
        HttpURLConnection post = (HttpURLConnection) new URL("http://" + AppHost.server()
                + "/WordathonSService/PlayerRecordClientInteraction").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(new JSONObject().put("msd", "").put("json", inner).put("hitForTest", -1).toString()
                    .getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(read(post)).getJSONObject("extra_params");
    }

    /** The extra_params of every callName call the game server stand-in has received, in order. */
    public static List<JSONObject> sent(String callName) {
        try {
            JSONArray calls = new JSONArray(read((HttpURLConnection) new URL("http://" + AppHost.server()
                    + "/control/calls").openConnection()));
            List<JSONObject> found = new ArrayList<>();
            for (int i = 0; i < calls.length(); i++) {
                if (callName.equals(calls.getJSONObject(i).getString("callName"))) {
                    found.add(calls.getJSONObject(i).getJSONObject("extra_params"));
                }
            }
            return found;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Keeps each GraphRequest the app executes, in place of sending it to Graph API. */
    @Implements(value = GraphRequest.class, isInAndroidSdk = false)
    public static class Graph {

        private static final List<GraphRequest> pending = new ArrayList<>();

        @RealObject
        private GraphRequest request;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            synchronized (pending) {
                pending.add(request);
            }
            return null;
        }

        static GraphRequest take(String pathEnd) {
            synchronized (pending) {
                for (GraphRequest request : pending) {
                    if (request.getGraphPath() != null && request.getGraphPath().endsWith(pathEnd)) {
                        pending.remove(request);
                        return request;
                    }
                }
            }
            return null;
        }

        @Resetter
        public static void reset() {
            synchronized (pending) {
                pending.clear();
            }
        }
    }
}
