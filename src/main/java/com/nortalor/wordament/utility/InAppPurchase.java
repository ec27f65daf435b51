/*
 * Sells four consumable coin packs through the billing client owned by MainActivity and credits
 * them once bought. The static getSkuDetails must run first: it queries the four product ids,
 * fills the shared skuDetails and skuPrice maps, and writes the prices into the store screen. The
 * purchase methods look up a pack in skuDetails and launch the billing flow. giveProductToUser
 * then consumes a completed purchase, adds its coins through Storage, refreshes the coin label and
 * sends analytics events. The instance keeps the last MainActivity and the coins spent in the
 * power-up screen between these calls.
 */
package com.nortalor.wordament.utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordaments.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class InAppPurchase implements DialogInterface.OnClickListener {
	// Product ids of the coin packs
	public static final String APP_PURCHASE_FIFTY_COINS = "get50coins";
	public static final String APP_PURCHASE_HUNDRED_COINS = "get100coins";
	public static final String APP_PURCHASE_FIVEHUNDRED_COINS = "get500coins";
	public static final String APP_PURCHASE_THOUSAND_COINS = "get1000coins";
	/**
	 * Static, so one screen name is shared by every instance and used as the event label in
	 * purchaseEventFromWhichScreen; only purchaseHundredCoins changes it.
	 */
	static String fromWhichScreen = "From home";
	MainActivity context;
	private Activity mActivity;
	/**
	 * Keyed by product id and replaced wholesale by getSkuDetails. Purchase methods read it, so
	 * getSkuDetails must have run before any purchase.
	 */
	public static ConcurrentHashMap<String, ProductDetails> skuDetails;
	/**
	 * Maps each product id to the store's formatted one-time price, used for the price labels.
	 */
	public static ConcurrentHashMap<String, String> skuPrice;
	/**
	 * Coins spent in the power-up screen, subtracted from the new total when the store label is
	 * refreshed.
	 */
	int userdCoindInPowerUp = 0;

	static final String TAG = "TrivialDrive";

	public static void getSkuDetails(BillingClient billingClient, MainActivity context) {
		// Both maps are recreated before the asynchronous query, so until it answers, purchases
		// find no details and return.
		skuPrice = new ConcurrentHashMap<String, String>();
		skuDetails = new ConcurrentHashMap<String, ProductDetails>();
		if (billingClient != null) {
			try {
					List<QueryProductDetailsParams.Product> productList = new ArrayList<QueryProductDetailsParams.Product>();
					productList.add(QueryProductDetailsParams.Product.newBuilder()
							.setProductId(APP_PURCHASE_FIFTY_COINS)
							.setProductType(BillingClient.ProductType.INAPP)
							.build());
					productList.add(QueryProductDetailsParams.Product.newBuilder()
							.setProductId(APP_PURCHASE_HUNDRED_COINS)
							.setProductType(BillingClient.ProductType.INAPP)
							.build());
					productList.add(QueryProductDetailsParams.Product.newBuilder()
							.setProductId(APP_PURCHASE_FIVEHUNDRED_COINS)
							.setProductType(BillingClient.ProductType.INAPP)
							.build());
					productList.add(QueryProductDetailsParams.Product.newBuilder()
							.setProductId(APP_PURCHASE_THOUSAND_COINS)
							.setProductType(BillingClient.ProductType.INAPP)
							.build());
					QueryProductDetailsParams queryProductDetailsParams =
							QueryProductDetailsParams.newBuilder()
									.setProductList(productList)
									.build();
					billingClient.queryProductDetailsAsync(
							queryProductDetailsParams,
							new ProductDetailsResponseListener() {
								public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
									// An empty answer leaves both maps empty and the labels
									// unchanged.
									if (productDetailsList.size() > 0) {
										skuPrice.clear();
										for (ProductDetails productDetails : productDetailsList) {
											skuPrice.put(productDetails.getProductId(),
													productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
											skuDetails.put(productDetails.getProductId(), productDetails);
										}

										// Views are updated on the UI thread whatever thread
										// delivers the response. Each label is set only when its
										// pack was returned and the view exists on the current
										// screen.
										context.runOnUiThread(new Runnable() {
											@Override
											public void run() {

												TextView hundredCoinPriceTxt = null;
												TextView fiftyCoinPriceTxt = null;
												TextView fiveHCoinPriceTxt = null;
												TextView thoussandCoinsPriceTxt = null;

												if (skuPrice.containsKey(APP_PURCHASE_FIFTY_COINS)) {
													if (context != null)
														fiftyCoinPriceTxt = (TextView) context.findViewById(R.id.fiftyCoinsPrice);
													if (fiftyCoinPriceTxt != null)
														fiftyCoinPriceTxt.setText("" + skuPrice.get(APP_PURCHASE_FIFTY_COINS));
												}
												if (skuPrice.containsKey(APP_PURCHASE_HUNDRED_COINS)) {
													if (context != null)
														hundredCoinPriceTxt = (TextView) context.findViewById(R.id.hundredCoinsPrice);
													if (hundredCoinPriceTxt != null)
														hundredCoinPriceTxt.setText("" + skuPrice.get(APP_PURCHASE_HUNDRED_COINS));
												}
												if (skuPrice.containsKey(APP_PURCHASE_FIVEHUNDRED_COINS)) {
													if (context != null)
														fiveHCoinPriceTxt = (TextView) context.findViewById(R.id.fiveHundredCoinsPrice);
													if (fiveHCoinPriceTxt != null)
														fiveHCoinPriceTxt.setText("" + skuPrice.get(APP_PURCHASE_FIVEHUNDRED_COINS));
												}
												if (skuPrice.containsKey(APP_PURCHASE_THOUSAND_COINS)) {
													if (context != null)
														thoussandCoinsPriceTxt = (TextView) context.findViewById(R.id.thousandCoinsPrice);
													if (thoussandCoinsPriceTxt != null)
														thoussandCoinsPriceTxt.setText("" + skuPrice.get(APP_PURCHASE_THOUSAND_COINS));
												}

											}
										});
									}
								}
							});

			} catch (Exception e) {
				// Failures while building or sending the query are only logged; the maps stay
				// empty, so later purchases are skipped without a message.
				e.printStackTrace();
				CommonUtils.printLogs("Inapp Inventory Query", "failed with exception: " + e);
				logPurchase("error while parsing" + e.getMessage());
			}
		}
	}

	public static void logPurchase(String message) {
		Log.d("PurchaseHandler", message);
	}

	public void purchaseHundredCoins(MainActivity mContext, int userCoinNum, String fromWhichScreen) {
		this.context = mContext;
		this.userdCoindInPowerUp = userCoinNum;
		// Only this pack records the calling screen; the other purchase methods leave the previous
		// value in place.
		if (fromWhichScreen != null && fromWhichScreen.length() > 0)
			InAppPurchase.fromWhichScreen = fromWhichScreen;
		// Without a billing client or billing support, the user gets a toast and an Unsuccessful
		// event instead of a flow.
		if (context.billingClient != null && context.isBillingSupported) {
			// Missing details mean the price query has not answered or did not return this pack;
			// the user is shown nothing then.
			if (skuDetails.get(APP_PURCHASE_HUNDRED_COINS) == null)
				return;
			BillingFlowParams purchaseParams = getBillingFlowParams(skuDetails.get(APP_PURCHASE_HUNDRED_COINS));
			// Only starts the flow; the result arrives through the client's purchase listener, and
			// crediting is done by giveProductToUser.
			context.billingClient.launchBillingFlow(context, purchaseParams);
		} else {
			showToast("In-App not Supported! Make sure you have updated version of Google Play");
		}
	}

	public void purchaseFiveHundredCoins(MainActivity mContext, int userCoinNum, String fromWhichScreen) {
		this.context = mContext;
		this.userdCoindInPowerUp = userCoinNum;
		if (context.billingClient != null && context.isBillingSupported) {
			if (skuDetails.get(APP_PURCHASE_FIVEHUNDRED_COINS) == null)
				return;

			BillingFlowParams purchaseParams = getBillingFlowParams(skuDetails.get(APP_PURCHASE_FIVEHUNDRED_COINS));
			context.billingClient.launchBillingFlow(context, purchaseParams);

		} else {
			showToast("In-App not Supported! Make sure you have updated version of Google Play");
		}
	}

	public void purchaseThousandCoins(MainActivity mContext, int userCoinNum, String fromWhichScreen) {
		this.context = mContext;
		this.userdCoindInPowerUp = userCoinNum;
		if (context.billingClient != null && context.isBillingSupported) {
			if (skuDetails.get(APP_PURCHASE_THOUSAND_COINS) == null)
				return;

			BillingFlowParams purchaseParams = getBillingFlowParams(skuDetails.get(APP_PURCHASE_THOUSAND_COINS));
			context.billingClient.launchBillingFlow(context, purchaseParams);

		} else {
			showToast("In-App not Supported! Make sure you have updated version of Google Play");
		}
	}

	public void purchaseFiftyCoins(MainActivity mContext, int userCoinNum, String fromWhichScreen) {
		this.context = mContext;
		this.userdCoindInPowerUp = userCoinNum;
		if (context.billingClient != null && context.isBillingSupported) {
			if (skuDetails.get(APP_PURCHASE_FIFTY_COINS) == null)
				return;

			BillingFlowParams purchaseParams = getBillingFlowParams(skuDetails.get(APP_PURCHASE_FIFTY_COINS));
			context.billingClient.launchBillingFlow(context, purchaseParams);

		} else {
			showToast("In-App not Supported! Make sure you have updated version of Google Play");
		}
	}

	/**
	 * Wraps one product's details as the single entry of the flow's list, with an empty offer
	 * token.
	 */
	private BillingFlowParams getBillingFlowParams(ProductDetails productDetailsParams) {
		return BillingFlowParams.newBuilder()
				.setProductDetailsParamsList(
						ImmutableList.of(
								BillingFlowParams.ProductDetailsParams.newBuilder()
										.setProductDetails(productDetailsParams)
										.setOfferToken("")
										.build()
						)
				)
				.build();
	}

	public void callConsumeAsync(Purchase purchase) {
	}

	public void giveProductToUser(Purchase purchase, MainActivity context) {
		this.context = context;
		// Pending or unspecified purchases are ignored, so nothing is credited until the purchase
		// is in the purchased state.
		if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
			return;
		// Packs are checked in a fixed order, and only the first match is credited. Each branch
		// adds its coin count and reports a fixed price to analytics: 50 coins 1.0, 100 coins 2.0,
		// 500 coins 5.0, 1000 coins 10.0.
		if (purchase.getProducts().contains(APP_PURCHASE_HUNDRED_COINS)) {
			// An exception skips the rest of the branch, such as the sound and events, after
			// logging.
			try {
				// Consumption only starts here and runs asynchronously, so the coins are credited
				// without waiting for its result.
				acknowledgePurchase(purchase,context);
				updatesCoinsOnServer(100, purchase.getProducts().get(0), context);
				purchaseEvent_ecomm_analytics(context, purchase,2.0);
				play_sound(R.raw.coins_collect, context);
				purchaseEvent(context, "100 Coins", "Successful");
				purchaseEventFromWhichScreen(context, "Successful");
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("InApp", e.toString());
			}
		} else if (purchase.getProducts().contains(APP_PURCHASE_FIFTY_COINS)) {
			try {
				acknowledgePurchase(purchase, context);
				updatesCoinsOnServer(50, purchase.getProducts().get(0), context);
				purchaseEvent_ecomm_analytics(context, purchase,1.0);
				play_sound(R.raw.coins_collect, context);
				purchaseEvent(context, "50 Coins", "Successful");
				purchaseEventFromWhichScreen(context, "Successful");
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("InApp", e.toString());
			}
		} else if (purchase.getProducts().contains(APP_PURCHASE_THOUSAND_COINS)) {
			try {
				acknowledgePurchase(purchase, context);
				updatesCoinsOnServer(1000, purchase.getProducts().get(0), context);
				purchaseEvent_ecomm_analytics(context, purchase,10.0);
				play_sound(R.raw.coins_collect, context);
				purchaseEvent(context, "1000 Coins", "Successful");
				purchaseEventFromWhichScreen(context, "Successful");
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("InApp", e.toString());
			}
		} else if (purchase.getProducts().contains(APP_PURCHASE_FIVEHUNDRED_COINS)) {
			try {
				acknowledgePurchase(purchase, context);
				updatesCoinsOnServer(500, purchase.getProducts().get(0), context);
				purchaseEvent_ecomm_analytics(context, purchase,5.0);
				play_sound(R.raw.coins_collect, context);
				purchaseEvent(context, "500 Coins", "Successful");
				purchaseEventFromWhichScreen(context, "Successful");
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("InApp", e.toString());
			}
		}
	}

	public static void acknowledgePurchase(Purchase purchase, MainActivity context) {
		// Already acknowledged purchases are skipped. Otherwise an asynchronous consume is started
		// with the purchase token, which in the billing library also makes the pack buyable again.
		if (!purchase.isAcknowledged()) {
			// Coin packs are consumable, so they are consumed rather than only acknowledged
			ConsumeParams consumeParams =
					ConsumeParams.newBuilder()
							.setPurchaseToken(purchase.getPurchaseToken())
							.build();
			ConsumeResponseListener listener = new ConsumeResponseListener() {
				@Override
				public void onConsumeResponse(BillingResult billingResult, String outToken) {
					// Only success is logged; a failed consume is not retried here.
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						Log.d("PurchaseHandler", "Purchase acknowledged successfully");
					}
				}
			};
			// Requires MainActivity's billingClient to be set.
			context.billingClient.consumeAsync(consumeParams, listener);
		}
	}


	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}


	public void showToast(String msg) {
		// Without a stored context, nothing happens, not even the event.
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			purchaseEvent(context, "Unsuccessful", msg);
			purchaseEventFromWhichScreen(context, "Unsuccessful " + msg);
		}

	}


	public void updatesCoinsOnServer(int noOfCoins, String productId, MainActivity context) {
		try {
			// Example: stored 120 plus a 100 pack gives 220; with 30 coins spent in the power-up
			// screen, the store label shows 190. The total is read back after writing, so the
			// label shows what Storage holds.
			int coins = Storage.getTotalNoOfCoins();
			coins = coins + noOfCoins;
			Storage.putTotalNoOfCoins(coins);
			coins = Storage.getTotalNoOfCoins();
			// A null context still keeps the stored credit; only the label and the MainActivity
			// update are skipped.
			if (context == null)
				return;
			TextView total_no_of_coins_on_powerup = (TextView) context.findViewById(R.id.totalNoOfCoinsOnStore);
			if (total_no_of_coins_on_powerup != null)
				total_no_of_coins_on_powerup.setText("" + (coins - userdCoindInPowerUp));
			context.updateCoins(productId);
		} catch (Exception e) {
			Log.e("InApp", e.toString());
		}
	}


	private void play_sound(int location, Context context) {
		try {
			// Any failure, including a context that is not a MainActivity, is swallowed, so a
			// sound problem never reaches the caller.
			boolean isSoundEnabled = Storage.getSound();
			if (isSoundEnabled)
				((MainActivity) context).play_sound(location);
		} catch (Exception e) {
		}
	}

	public static void purchaseEvent(Context context, String label, String action) {
		// Events are sent under category Shop with the given label and action; the context must be
		// an Activity for the cast.
		CommonUtils.sendEvent((Activity) context, "Shop", label, action);
	}

	public static void purchaseEventFromWhichScreen(Context context, String action) {
		// A null or empty screen name sends nothing.
		if (fromWhichScreen == null || fromWhichScreen.length() <= 0)
			return;
		CommonUtils.sendEvent((Activity) context, "Shop", fromWhichScreen, action);
	}

	public static void purchaseEvent_ecomm_analytics(Activity activity, Purchase purchase, Double price) {
		if (purchase == null || activity == null)
			return;

		// The purchase's first product id becomes the item id, with quantity 1 and the caller's
		// fixed price.
		Product product = new Product()
				.setId(purchase.getSkus().get(0))
				.setCategory("Coins Category")
				.setPrice(price)
				.setQuantity(1);

		// The store order id serves as the transaction id, tying the hit to this purchase.
		ProductAction productAction = new ProductAction("purchase").setTransactionId(purchase.getOrderId());

		// Sent through the application's tracker, so the activity's application must be a MyApp.
		HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
				.addProduct(product)
				.setProductAction(productAction);

		((MyApp) activity.getApplication()).getAppTracker().send(builder.build());
	}
}
