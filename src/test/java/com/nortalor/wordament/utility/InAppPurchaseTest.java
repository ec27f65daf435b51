package com.nortalor.wordament.utility;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.nortalor.AppHost;
import com.nortalor.wordament.FullGameActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** A purchase the billing client reports, handed to FullGameActivity's purchase listener. */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {

    /** A purchase as the billing client reports it; purchaseState 0 is purchased, 4 pending. */
    public static Purchase purchase(String productId, int purchaseState) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.nortalor.wordaments\",\"productId\":\""
                + productId + "\",\"purchaseTime\":1,\"purchaseState\":" + purchaseState
                + ",\"purchaseToken\":\"token-" + productId + "\",\"acknowledged\":false}", "signature");
    }

    public static void report(FullGameActivity activity, Purchase purchase) {
        activity.purchasesUpdatedListener.onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.OK).build(), Collections.singletonList(purchase));
    }

    @Test
    public void purchasedPackIsGrantedOnce() throws Exception {
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();
        int coins = Storage.getTotalNoOfCoins();

        report(activity, purchase(InAppPurchase.APP_PURCHASE_HUNDRED_COINS, 4));
        assertEquals("Purchase pending", ShadowToast.getTextOfLatestToast());
        assertEquals(coins, Storage.getTotalNoOfCoins());

        // The pack is consumed through the billing client, which can't reach the store here and
        // answers SERVICE_DISCONNECTED; the code only logs a successful consume, so the grant stands.
        report(activity, purchase(InAppPurchase.APP_PURCHASE_HUNDRED_COINS, 0));
        assertEquals(coins + 100, Storage.getTotalNoOfCoins());
        AppHost.waitFor(() -> Storage.getUpdatedCoinsKeys() == null, 5000);
        assertEquals(coins + 100, Storage.getTotalNoOfCoins());
        assertEquals(coins + 100, serverCoins());
    }

    /** The guest's coins as the game server stand-in holds them (an update with no keys). */
    private static int serverCoins() throws Exception {
        String request = new JSONObject().put("callName", "udpateCoins").put("extra_params", new JSONObject()
                .put("userId", Storage.getGuestID()).put("userType", "guest")).toString();
        HttpURLConnection post = (HttpURLConnection) new URL("http://" + AppHost.server()
                + "/WordathonSService/PlayerRecordClientInteraction").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(new JSONObject().put("json", request).toString().getBytes(StandardCharsets.UTF_8));
        String answer = new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new JSONObject(answer).getJSONObject("extra_params").getInt("totalCoins");
    }
}
