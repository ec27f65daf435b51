package com.nortalor.wordament;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import com.nortalor.wordament.customviews.CoustomToast;
import com.nortalor.wordament.game.DigramList;
import com.nortalor.wordament.game.EndsWithList;
import com.nortalor.wordament.game.GetPuzzleFromServer;
import com.nortalor.wordament.game.NormalList;
import com.nortalor.wordament.game.ObsceneList;
import com.nortalor.wordament.game.ReadCountryCodes;
import com.nortalor.wordament.game.SpecialList;
import com.nortalor.wordament.game.StartsWithList;
import com.nortalor.wordament.servicehandler.VolleyManager;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.DBHelper;
import com.nortalor.wordament.utility.ForExitInterstitialAds;
import com.nortalor.wordament.utility.ForInterstitialAds;
import com.nortalor.wordament.utility.MyException;
import com.nortalor.wordament.utility.RewardVideoAds;
import com.nortalor.wordament.utility.SoundHandling;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.nortalor.wordrun.fragment_dialog.CoinsAnimationDialog;
import com.nortalor.wordrun.structure.AllStageInfo;
import com.nortalor.wordrun.structure.CacheServiceData;
import com.nortalor.wordrun.structure.WordathonFriendList;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;
import com.google.firebase.messaging.FirebaseMessaging;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Date;

public  abstract class MainActivity extends AppCompatActivity implements View.OnClickListener {
    AlertDialog whatsNewDialog;
    RelativeLayout consentAdsPrefrence;
    boolean isConsentFormShowing = false;
    AdView bannerAdView;

    long bannerAdViewLoadTime;
    ConsentForm consentForm;

    public void showCoinsAnimation(int drawable, ImageView imageView) {
        // Showing a fragment after the activity has saved its state throws IllegalStateException;
        // the animation is then skipped.
        try {
            CoinsAnimationDialog coinsAnimation = new CoinsAnimationDialog();
            coinsAnimation.setDrawableAndImageView(drawable, imageView);
            coinsAnimation.show(getSupportFragmentManager(), "coinsAnimationDialog");
        }catch (IllegalStateException e){}
    }

    /**
     * Releases the app-wide singletons and cached data in one place; DBHelper is looked up with
     * this activity as context.
     */
    private void closeAllSingleton() {
        NormalList.getInstance().close();
        DigramList.getInstance().close();
        EndsWithList.getInstance().close();
        StartsWithList.getInstance().close();
        ObsceneList.getInstance().close();
        SpecialList.getInstance().close();
        ReadCountryCodes.getInstance().close();
        GetPuzzleFromServer.close();
        AllStageInfo.getInstance().close();
        WordathonFriendList.getInstance().close();
        CacheServiceData.getInstance().clearData();
        VolleyManager.getSharedInstance(null).close();
        DBHelper.getInstance(MainActivity.this).closeAllInstance();
        SoundHandling.getInstance().dispose();
    }

    /**
     * Returns early once a country-based subscription is recorded. With no known country nothing
     * changes. Otherwise a recorded subscription without country is dropped by leaving the
     * "wordathon" topic.
     */
    private void subscribeToFcm() {
        if(Storages_For_WordRun.getIsTopicSubscribeWithCountry()){
            return;
        }
        String currentCountry = Storage.getCurrentCountry();
        if(currentCountry == null || currentCountry.isEmpty()){
            if(Storages_For_WordRun.getIsTopicSubscribeWithOutCountry()){
            }
            return;
        }
        currentCountry = currentCountry.toLowerCase();
        if(Storages_For_WordRun.getIsTopicSubscribeWithOutCountry()){
            try {

                FirebaseMessaging.getInstance().unsubscribeFromTopic("wordathon");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public abstract void logExcptionOnCrahlytics(MyException e);

    /**
     * A null message shows no toast.
     */
    public void showCustomToast(String message){
        if(message != null){
            CoustomToast.coustomToast(this);
            CoustomToast.setMessages(message);
        }
    }


    /**
     * Starts the daily streak over: today becomes the reference day and the continuous-day count
     * is reset to 0.
     */
    private void changeValueForDailyNotification() {
        Storages_For_WordRun.setTodayForDailyNotifications(Storages_For_WordRun.getTodayDateFormat());
        Storages_For_WordRun.setContinounsDayToGame(0);
        Log.d("NOTIFICATION", Storages_For_WordRun.getTodayForDailyNotifications(this) + " : " + Storages_For_WordRun.getContinounsDayToGame(this));
    }

    public void betaProgramOverPopup(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(Storages_For_WordRun.getBetaProgramMessage())
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no URL stored, the button only closes the dialog.
                        if(Storages_For_WordRun.getBetaProgramUrl() != null){
                            openUrl(Storages_For_WordRun.getBetaProgramUrl());
                        }
                    }
                });

        AlertDialog alertPopup = alertDialog.create();
        colorAlertDialogTitle(alertPopup);
        alertPopup.setCancelable(true);
        alertPopup.show();
    }

    public void feedbackPopup(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(getString(com.nortalor.wordaments.R.string.feedback_popup_msg))
                        .setPositiveButton(getString(com.nortalor.wordaments.R.string.share_feedback_text), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String subject = "Word Alchemy Beta | Version " + CommonUtils.getAppVersion(MyApp.getContext());
                                sendEmail(subject);
                            }
                        });

        AlertDialog alertPopup = alertDialog.create();
        colorAlertDialogTitle(alertPopup);
        alertPopup.setCancelable(true);
        alertPopup.show();
    }

    public void purchaseFailPopup(String msg) {
        AlertDialog.Builder alighnDialog = new AlertDialog.Builder(this);
        alighnDialog.setMessage(msg)
                        .setPositiveButton(getString(com.nortalor.wordaments.R.string.email_us), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            String subject = "Payment issue | Version " + CommonUtils.getAppVersion(MyApp.getContext());
                            sendEmail(subject);
                    }
                }).
                setNegativeButton(com.nortalor.wordaments.R.string.okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alertPopup = alighnDialog.create();
        colorAlertDialogTitle(alertPopup);
        alertPopup.setCancelable(true);
        alertPopup.show();
    }

    /**
     * The view must already have a non-zero laid-out size, or createBitmap throws. Directory and
     * bitmap failures reach the caller, but write failures are only printed.
     */
    public void takeScreenShots(View shareLayout, String direcoryOrFolderName, String fileName) throws Exception {
        String path = Environment.getExternalStorageDirectory() + "/" + direcoryOrFolderName;
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        Bitmap b = Bitmap.createBitmap(shareLayout.getWidth(), shareLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        shareLayout.draw(c);
        File imagePath = new File(path +"/" + fileName + ".png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            // The bytes written are the BMP encoding from save(), whatever the file extension.
            fos.write(save(b, ""));
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Encodes the bitmap as an uncompressed 24-bit BMP, rows padded to a multiple of 4 bytes
    public byte[] save(Bitmap bitmap, String fileName) {
        Boolean widthEven = isBmpWidth4Times(bitmap.getWidth());
        // When the width is not a multiple of 4, each row gets (4 - width % 4) * 3 extra bytes,
        // e.g. width 5 gives 9 bytes per row; a width that is a multiple of 4 gets none.
        int zeroCount = widthEven ? 4 - bitmap.getWidth() % 4 : 0;
        byte[] buffer, zeroBuffer = new byte[zeroCount * 3];
        // Padding bytes are 0xFF, not zero.
        if (widthEven) {
            for (int c = 0; c < zeroCount * 3; c++) {
                zeroBuffer[c] = (byte) 0xFF;
            }
        }
        int ofset = 54;
        int imageSize = bitmap.getWidth() * bitmap.getHeight();
        // Pixel data plus padding, e.g. a 5x2 bitmap: 10 * 3 + 3 * 2 * 3 = 48 bytes, so bfSize is
        // 102.
        int fileLength = imageSize * 3 + zeroCount * bitmap.getHeight() * 3;
        int bfSize = fileLength + ofset;
        int[] pixels = new int[imageSize];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The buffer is sized exactly; any change to the header or padding must keep bfSize in
        // step or put() overflows.
        ByteBuffer byteBuffer = ByteBuffer.allocate(bfSize);
        try {
            byteBuffer.put((byte) 0x42);
            byteBuffer.put((byte) 0x4D);
            buffer = writeInt(bfSize);
            byteBuffer.put(buffer);
            buffer = writeShort((short) 0);
            byteBuffer.put(buffer);
            buffer = writeShort((short) 0);
            byteBuffer.put(buffer);
            // Offset from the start of the file to the pixel data, equal to ofset.
            buffer = writeInt(54);
            byteBuffer.put(buffer);
            // 40
            buffer = writeInt(40);
            byteBuffer.put(buffer);
            // width 4
            buffer = writeInt(bitmap.getWidth());
            byteBuffer.put(buffer);
            // height 8
            buffer = writeInt(bitmap.getHeight());
            byteBuffer.put(buffer);
            // planes 12
            buffer = writeShort((short) 1);
            byteBuffer.put(buffer);
            // count 14
            buffer = writeShort((short) 0x18);
            byteBuffer.put(buffer);
            // compression 16
            buffer = writeInt(0);
            byteBuffer.put(buffer);
            // data 20
            buffer = writeInt(fileLength);
            byteBuffer.put(buffer);

            // Resolution and palette fields are left at zero.
            buffer = writeInt(0);
            byteBuffer.put(buffer);

            buffer = writeInt(0);
            byteBuffer.put(buffer);

            buffer = writeInt(0);
            byteBuffer.put(buffer);

            buffer = writeInt(0);
            byteBuffer.put(buffer);
            int s = bitmap.getHeight();
            int index = 0;
            int t = bitmap.getWidth();
            // A positive height in the header means the first stored row is the bottom row, so s
            // walks from the last row up to the first.
            while (s > 0) {
                index = t * (s - 1);
                while (index < t * s) {
                    buffer = write24BitForPixcel(pixels[index]);
                    buffer[0] = (byte) (pixels[index] & 0xFF);
                    buffer[1] = (byte) ((pixels[index] & 0xFF00) >> 8);
                    buffer[2] = (byte) ((pixels[index] & 0xFF0000) >> 16);
                    byteBuffer.put(buffer);
                    if (widthEven) {
                        // Padding goes after the last pixel of each row, found by (index + 1)
                        // being a multiple of the width.
                        if (isBitmapWidthLastPixcel(bitmap.getWidth(), index)) {
                            byteBuffer.put(zeroBuffer);
                        }
                    }
                    index++;
                }
                s--;
            }
            return byteBuffer.array();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Little-endian, lowest byte first, as the BMP header expects.
     */
    private byte[] writeInt(int value) throws IOException {
        byte[] b = new byte[4];
        b[0] = (byte) (value & 0x000000FF);
        b[1] = (byte) ((value & 0x0000FF00) >> 8);
        b[2] = (byte) ((value & 0x00FF0000) >> 16);
        b[3] = (byte) ((value & 0xFF000000) >> 24);
        return b;
    }

    private byte[] writeShort(short value) throws IOException {
        byte[] b = new byte[2];
        b[0] = (byte) (value & 0x00FF);
        b[1] = (byte) ((value & 0xFF00) >> 8);
        return b;
    }

    private byte[] write24BitForPixcel(int value) throws IOException {
        byte[] b = new byte[3];
        b[0] = (byte) (value & 0x000000FF);
        b[1] = (byte) ((value & 0x0000FF00) >> 8);
        b[2] = (byte) ((value & 0x00FF0000) >> 16);
        return b;
    }

    private boolean isBitmapWidthLastPixcel(int width, int index) {
        return (index + 1) % width == 0;
    }

    /**
     * Despite the name, true only when the width is not a multiple of 4, i.e. when rows need
     * padding.
     */
    private boolean isBmpWidth4Times(int width) {
        return width % 4 > 0;
    }

    /**
     * Any existing file of that name is deleted first, so the new JPEG replaces it. Write errors
     * are only printed.
     */
    private void createDirectoryAndSaveFile(Bitmap imageToSave, String direcoryOrFolderName, String fileName) {
        if (!new File(Environment.getExternalStorageDirectory() + "/" + direcoryOrFolderName).exists()) {
            new File("/sdcard/" + direcoryOrFolderName + "/").mkdirs();
        }
        File direct = new File(new File("/sdcard/" + direcoryOrFolderName + "/"), fileName);
        if (direct.exists()) {
            direct.delete();
        }
        FileOutputStream fos;
        try {

            fos = new FileOutputStream(direct);
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showConsentForm() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        // The form is built only for users in the EEA or whose location is unknown.
        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
            URL privacyUrl = null;
            try {
                privacyUrl = new URL("http://www.studio.example/privacy-policy.html");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            consentForm = new ConsentForm.Builder(this, privacyUrl)
                    .withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormLoaded() {
                            try {
                                // The flag is set in onConsentFormOpened and cleared on close, so
                                // a second load does not show the form twice.
                                if (!isConsentFormShowing) {
                                    consentForm.show();
                                }
                            } catch (Exception e) {}
                        }

                        @Override
                        public void onConsentFormOpened() {
                            isConsentFormShowing = true;
                        }

                        @Override
                        public void onConsentFormClosed(
                                ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                            isConsentFormShowing = false;
                            // For either explicit choice the status is stored and ads are torn
                            // down, then rebuilt with that setting unless the user has removed
                            // ads. Any other status leaves ads as they were.
                            if (consentStatus.name().equalsIgnoreCase("PERSONALIZED")) {
                                Storage.setConsentStatus("PERSONALIZED");

                                removeAllAds();
                                if (!Storage.isRemoveAds()) {
                                    initAllAds();
                                }
                            } else if (consentStatus.name().equalsIgnoreCase("NON_PERSONALIZED")) {
                                Storage.setConsentStatus("NON_PERSONALIZED");
                                removeAllAds();
                                if (!Storage.isRemoveAds()) {
                                    initAllAds();
                                }
                            }
                        }

                        @Override
                        public void onConsentFormError(String errorDescription) {
                        }
                    }).withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .build();
            consentForm.load();
        }
    }

    /**
     * consentAdsPrefrence must be assigned before this callback runs, since both branches set its
     * visibility. Update failures are ignored, leaving stored consent unchanged.
     */
    private void checkForConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this.getApplicationContext());
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                if (ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown()) {
                    Storage.setEuropean(true);
                    consentAdsPrefrence.setVisibility(View.VISIBLE);
                } else {
                    Storage.setEuropean(false);
                    consentAdsPrefrence.setVisibility(View.GONE);
                }
                if (consentStatus.name().equalsIgnoreCase("PERSONALIZED")) {
                    Storage.setConsentStatus("PERSONALIZED");

                } else if (consentStatus.name().equalsIgnoreCase("NON_PERSONALIZED")) {
                    Storage.setConsentStatus("NON_PERSONALIZED");
                } else if (consentStatus.name().equalsIgnoreCase("UNKNOWN")) {
                    showConsentForm();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A banner is reloaded only after a load time has been recorded and its age in
        // milliseconds, as Date.getTime gives, has reached the expiration time.
        if((bannerAdViewLoadTime > 0) && (new Date().getTime() - bannerAdViewLoadTime) >= Storage.getAdExpirationTime()){
                Log.d("AdHandler", "global banner req triggered");
            bannerAdView.destroy();
            bannerAdView();
        }
        ForInterstitialAds.getInstance(this).checkExpiry();
        ForExitInterstitialAds.getInstance(this).checkExpiry();
        RewardVideoAds.getInstance(this).checkExpiry();
    }

    private void AddTestDevices(){
    }

    private void showGenerateCodeInSideMenu() {
    }

    private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE,
        INVITE
    }

    /**
     * Meant to be exposed to a WebView page so its script can close the dialog; the null check
     * covers a dialog that was never created.
     */
    class WebViewClosed {
        @JavascriptInterface
        public void closeWevView(){
            if(whatsNewDialog != null){
                whatsNewDialog.dismiss();
            }
        }
    }
}
