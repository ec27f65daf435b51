/*
 * Game activity built on MainActivity. On create it enters immersive full-screen mode, connects
 * the billing client, runs the shared setup and starts ads unless the ad-removal flag is stored.
 * The purchase listener is built before the billing client, which then connects. After a
 * successful connection, purchases the store already holds are replayed through the same rules as
 * live ones: the ads-free product removes ads, and any other product is granted through
 * InAppPurchase. onStart schedules a one-shot daily notification on first launch, re-sends the
 * push token when it is not yet registered, and starts app-indexing tracking, which onStop ends.
 */
package com.nortalor.wordament;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.nortalor.screens.HomeScreen;
import com.nortalor.service.NotificationAlarmReceiver;
import com.nortalor.wordament.servicehandler.GameServerInteraction;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.structure.ResponseObject;
import com.nortalor.wordament.utility.InAppPurchase;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.MyException;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

public class FullGameActivity extends MainActivity {

	FirebaseUserActions firebaseUserActions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MyConstants.whichLink("Google");
		
		hideSystemUI();
		
		initInApp();

		initOnCreate(savedInstanceState);

		// Uses the stored flag without waiting for billing; the billing setup callback checks the
		// same flag again.
		if (!Storage.isRemoveAds()) {
			initAllAds();
		}

		try {
			// Stays null if getInstance throws; onStart and onStop test for null before using it.
			firebaseUserActions = FirebaseUserActions.getInstance(this);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public void callGcmService(String gcmId) {

		// Cleared before the request, so a failed or unparsable reply leaves the token
		// unregistered and the next onStart sends it again.
		Storage.setGcmIdRegistered(false);

		GameServerInteraction gameServerInteraction = new GameServerInteraction(this);
		gameServerInteraction.updateTokenId(new Callback() {
			@Override
			public void responseRecieved(String responseStr) throws Exception {
				ResponseObject responseObject = new Gson().fromJson(responseStr, ResponseObject.class);

				// A null parse result leaves the flag false; error code 0 is the only value
				// treated as success.
				if (responseObject != null) {
					if (responseObject.getErrorCode() == 0) {
						Storage.setGcmIdRegistered(true);
					} else {
						Storage.setGcmIdRegistered(false);
					}
				}
			}
		}, gcmId);

	}

	private void setAlarm(Context context) {

		Intent intent = new Intent(context, NotificationAlarmReceiver.class);
		intent.setAction("send_daily_notification");

		// Request code 0 with a fixed action yields the same pending intent on each call, so a
		// later alarm replaces the earlier one. FLAG_IMMUTABLE is passed only on API 23 and above.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

		Calendar cal = Calendar.getInstance();

		cal.set(Calendar.HOUR_OF_DAY, Storages_For_WordRun.getTimeForDailyNotification(this));
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		// If today's notification hour has already passed, schedule for tomorrow
		if (Storages_For_WordRun.getTimeForDailyNotification(context) <= Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
			// Example: stored hour 9 at 14:30 gives tomorrow 09:00, stored hour 18 gives today
			// 18:00, and stored hour 14 at 14:05 also moves to tomorrow because the test uses <=.
			cal.add(Calendar.DAY_OF_YEAR, 1);
		}

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		// RTC fires once at this wall-clock time and does not wake the device.
		alarmManager.set(AlarmManager.RTC, cal.getTimeInMillis(), pendingIntent);

		Log.d("NOTIFICATION", "Calendar.getInstance().get(Calendar.HOUR_OF_DAY) "
				+ Calendar.getInstance().get(Calendar.HOUR_OF_DAY));

		Log.d("NOTIFICATION", "cal.get(cal.HOUR_OF_DAY) " + cal.get(Calendar.HOUR_OF_DAY));

		Log.d("NOTIFICATION", "Set Alarm Fist Time" + Storages_For_WordRun.getTimeForDailyNotification(this));
	}

	public void initInApp() {

		// Runs first because the builder below reads purchasesUpdatedListener.
		handlerPurchase();

		billingClient = BillingClient.newBuilder(this)
				.setListener(purchasesUpdatedListener)
				.enablePendingPurchases()
				.build();

		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
				int responseCode = billingResult.getResponseCode();

				if (responseCode == BillingClient.BillingResponseCode.OK) {

					// If the client field is null when setup finishes, ads are handled from the
					// stored flag only and purchase recovery is skipped.
					if (billingClient == null) {
						if (!Storage.isRemoveAds()) {
							initAllAds();
						} else {
							removeAllAds();
						}
						return;
					}

					// Billing is marked supported only after a successful connection with a live
					// client, which also triggers the replay of held purchases.
					isBillingSupported = true;

					checkForPendingPurchases();

				} else {
					if (!Storage.isRemoveAds()) {
						initAllAds();
					} else {
						removeAllAds();
					}

					isBillingSupported = false;

					complain("Problem setting up in-app billing: ");
				}
			}

			@Override
			public void onBillingServiceDisconnected() {

			}
		});

	}

	private void handlerPurchase() {

		// Handles live purchase results. Only purchases that are purchased and unacknowledged get
		// a toast and a grant, so an acknowledged purchase delivered again is ignored.
		purchasesUpdatedListener = new PurchasesUpdatedListener() {
			@Override
			public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {

				if (billingResult == null) {
					showToast("Purchase failed");
					return;
				}

				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
						&& purchases != null) {

					for (Purchase purchase : purchases) {

						if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
							if (!purchase.isAcknowledged()) {

								showToast("Purchase completed successfully");

								// Only the first product id is compared, so a purchase holding
								// several products is routed by its first one.
								if(purchase.getProducts().get(0).equals("wordathon_ads_free")) {
									removeAds(purchase);
								} else {
									new InAppPurchase().giveProductToUser(purchase, FullGameActivity.this);
								}
							}
						} else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
							showToast("Purchase pending");
						} else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
							showToast("Purchase unspecified state");
						}
					}

				} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
					showToast("Purchase cancelled");

				} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

					showToast("Item already owned");

				} else {
					showToast("Purchase cancelled, try again later");
				}
			}
		};
	}

	public void showToast(String msg) {

		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

		InAppPurchase.purchaseEvent(this, "Unsuccessful", msg);
		InAppPurchase.purchaseEventFromWhichScreen(this, "Unsuccessful " + msg);
	}

	private void checkForPendingPurchases() {

		// Asks the store for in-app purchases it already holds, so ones completed while the app
		// was closed are granted on the next connection if still unacknowledged.
		billingClient.queryPurchasesAsync(
				QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
				new PurchasesResponseListener() {
					@Override
					public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {

						InAppPurchase.logPurchase("pending purchase query list size is " + list.size());

						for (final Purchase purchase : list) {

							InAppPurchase.logPurchase("inside list loop");

							// Each purchase is handled on the UI thread, because handling shows
							// toasts and may update the home screen fragment.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {

									if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

										if (!purchase.isAcknowledged()) {

											InAppPurchase.logPurchase("found non acknowledged purchase");

											showToast("Pending Purchase completed successfully");

											if(purchase.getProducts().get(0).equals("wordathon_ads_free")) {
												removeAds(purchase);
											} else {
												new InAppPurchase().giveProductToUser(purchase, FullGameActivity.this);
												// Only this recovery path refreshes the home screen
												// coin count after a non-ads grant; the live
												// listener does not call it.
												updateCoinsHomeScreen();
											}
										}
									}
								}
							});
						}
					}
				});
	}

	private void updateCoinsHomeScreen() {

		Fragment homeFragment = getSupportFragmentManager().findFragmentByTag(MyConstants.HOMESCREEN_TAG);
		// Refreshes only when the fragment under the home tag is visible and is a HomeScreen.
		if (homeFragment != null && homeFragment.isVisible()) {
			if (homeFragment instanceof HomeScreen) {

				((HomeScreen) (homeFragment)).updateCoins();
			}
		}
	}

	public void updatesCoinsOnServer(String ID, int noOfCoins) {

		try {

			// Adds to the stored total and reads it back so the label shows the persisted value;
			// for example, 120 stored plus 50 displays 170. Any exception here, including one from
			// updateCoins, is only logged.
			int totalNoOfCoins = Storage.getTotalNoOfCoins();
			Storage.putTotalNoOfCoins(totalNoOfCoins + noOfCoins);
			totalNoOfCoins = Storage.getTotalNoOfCoins();

			TextView textView = findViewById(R.id.totalNoOfCoins);

			// The coin label may not be in the current layout, so the update is skipped when it is
			// missing.
			if (textView != null) {
				textView.setText("" + totalNoOfCoins);
			}

			updateCoins(ID);

		} catch (Exception e) {
			Log.e("InApp", "" + e.toString());
		}
	}

	public void callConsumeAsync(Purchase purchase) {

	}

	@Override
	public void logExcptionOnCrahlytics(MyException myException) {

	}

	public Action getAction() {
		return Actions.newView("Wordathon: Play Classic Boggle", "http://wordathon.co");
	}

	@Override
	public void onStart() {
		super.onStart();

		// Schedule the daily notification alarm on first launch
		if (Storage.getIsFirstTime()) {
			setAlarm(FullGameActivity.this);
		}

		if (Storage.getIsInstalledRegister()) {
			// Re-sends the token only after install registration, while the token is unregistered
			// and a stored id exists.
			if (!Storage.getGcmIdRegistered() && (Storage.getGcmId() != null)) {
				callGcmService(Storage.getGcmId());
			}
		}

		if (firebaseUserActions != null) {
			// Paired with end() in onStop, which uses an equal action built by getAction.
			firebaseUserActions.start(getAction());
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		if (firebaseUserActions != null) {
			firebaseUserActions.end(getAction());
		}
	}

	private void hideSystemUI() {

		int flags;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
					View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		} else {
			flags = 8;
		}
		// The listener below applies the same flags again whenever the fullscreen bit is cleared,
		// so the bars hide again after the user reveals them.
		this.getWindow().getDecorView().setSystemUiVisibility(flags);

		final View decorView = getWindow().getDecorView();

		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {

				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
					decorView.setSystemUiVisibility(flags);
				}
			}
		});

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		int flags;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
					View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		} else {
			flags = 8;
		}

		// Flags are applied again only when the window gains focus, restoring immersive mode after
		// another window took focus.
		if (hasFocus) {
			this.getWindow().getDecorView().setSystemUiVisibility(flags);
		}

	}
}
