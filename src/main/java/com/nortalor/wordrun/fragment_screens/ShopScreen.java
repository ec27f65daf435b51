/*
 * Shows shop items in a RecyclerView and handles what follows a purchase. The item list must be
 * given through setShopDatas, and the stage and game numbers through setStageAndGameNo, before
 * onCreateView runs. The adapter and the SKU-to-item map are built only there, and only when the
 * list is present. successfulPurchase looks up each purchase in that map, then logs the sale,
 * shows a toast, marks the user as a buyer, plays a sound and asks for a Facebook login. Creating
 * the view also asks the activity to create a guest account when the user has neither a player nor
 * a guest id.
 */
package com.nortalor.wordrun.fragment_screens;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalor.facebook.util.listeners.ChangeInUI;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.customviews.CoustomToast;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.adapter.ShopAdapter;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.bsw_shop_sdk.billing.Purchase;
import com.bsw_shop_sdk.structure.ShopData;
import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopScreen extends Fragment {
	
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and reused, so the adapter and map are not rebuilt.
		if(rootView != null)
			return rootView;
		rootView = inflater.inflate(R.layout.shop_screeen, container, false);


		shopList = rootView.findViewById(R.id.shopList);

		// Without shop data the list gets no adapter, and shopDataWithSkuAskey stays null, so
		// successfulPurchase ignores every purchase.
		if(shopDatas != null){
			shopAdapter = new ShopAdapter(this,shopDatas);
			shopList.setLayoutManager(new LinearLayoutManager(getActivity()));
			shopList.setAdapter(shopAdapter);
			shopDataWithSkuAskey = new HashMap<>();
			checkskuIdsHasPrice();
		}
		
		checkForStatsUpdatedForWordAlchemy();

		return rootView;
	}

    private void checkForStatsUpdatedForWordAlchemy(){
		// Taken together, the two conditions reach createGuest only when both the player and guest
		// ids are 0 or less and an activity is attached. For example, with player id 7 and the
		// flag false, the outer test passes but the inner one fails.
		if((Storage.getPlayerID() <= 0 && Storage.getGuestID() <= 0) || !Storages_For_WordRun.isWordRunUserIdUpdated()) {
			if(((Storage.getPlayerID() <= 0 && Storage.getGuestID() <= 0) || Storages_For_WordRun.isWordRunUserIdUpdated()) && getActivity() != null){
			((MainActivity)getActivity()).createGuest(new ChangeInUI() {
				@Override
				public void onSucces() {
					// The flag is set only if guest creation actually produced a positive id.
					if(Storage.getPlayerID() > 0 || Storage.getGuestID() > 0) {
						Storages_For_WordRun.set_isWordRunUserIdUpdated(true);
					}
				}

				@Override
				public void onFail() {

				}
			});
			}
		}
	}

	/**
	 * Used only in the purchase log label, so stage 2, game 5 gives "Stage2.Game5". Both default
	 * to 0.
	 */
	public void setStageAndGameNo(int stage_no, int game_no){
		this.stage_no = stage_no;
		this.game_no = game_no;
	}



	public void setShopDatas(ArrayList<ShopData> shopDatas) {
		this.shopDatas = shopDatas;
	}

	RecyclerView shopList;
	ArrayList<ShopData> shopDatas;
	ShopAdapter shopAdapter;
	HashMap<String,ShopData> shopDataWithSkuAskey;
	/**
	 * Indexes every item by SKU so that a purchase can be matched to its quantity; a duplicate SKU
	 * keeps the last item.
	 */
	private void checkskuIdsHasPrice() {
		ArrayList<String> skuIds = new ArrayList<>();
		for (ShopData shopData:
			 shopDatas) {
			if(shopData.getItemPrice() == null)
				skuIds.add(shopData.getSkuId());
			shopDataWithSkuAskey.put(shopData.getSkuId(),shopData);
		}
	}

	/**
	 * Shows a toast when there is no billing client, when billing is unsupported, or when the SKU
	 * is null.
	 */
	public void purchaseCoins(String SKU_DOUBLE_GOLDS) {
		if (((MainActivity) getActivity()).billingClient == null || !((MainActivity) getActivity()).isBillingSupported || SKU_DOUBLE_GOLDS == null) {
			showToast("In-App not Supported! Make sure you have updated version of Google Play");
		}
	}

	private void successfulPurchase(Purchase purchase){
		if(shopDataWithSkuAskey != null && shopDataWithSkuAskey.containsKey(purchase.getSku())){
			try {
				callConsumeAsync(purchase);
				if (purchase != null) {
					CommonUtils.loggingServerEvents(getActivity(), "Gold Purchased", "Stage" + stage_no + ".Game" + game_no, "Shop Screen", purchase.getSku(), "");
					FragmentActivity context = getActivity(); //for reporting to FB
					if (context != null) {
						Bundle params = new Bundle();
						// The quantity reported in the event and the toast comes from the ShopData
						// matched by SKU.
						params.putInt("fb_num_items", shopDataWithSkuAskey.get(purchase.getSku()).getQuantity());
						params.putString("fb_content_type", "Gold");
						params.putString("fb_content_id", purchase.getSku());
						CommonUtils.facebookLogEvents(getContext(), ((MainActivity) context).getAppEventsLogger(), "fb_mobile_purchase", params);
						CoustomToast.coustomToast(context);
						CoustomToast.setMessages("Purchase Successful. You got " + shopDataWithSkuAskey.get(purchase.getSku()).getQuantity() + " golds!");
					}
				}
				Storages_For_WordRun.setAlreadyABuyer(true);
				play_sound(R.raw.coins_collect);
				askForFacebookLogin();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("InApp", e.toString());
			}
		}
	}

	public void callConsumeAsync(Purchase purchase) {
	}



	/**
	 * Without a Facebook token, the login popup is shown. With a token that lacks the email
	 * permission, only the email request popup is shown.
	 */
	private void askForFacebookLogin() {
		//login to facebook
		ArrayList<String> permissions = new ArrayList<String>();
		permissions.add("email");
		if(AccessToken.getCurrentAccessToken() == null) {
			((MainActivity)getActivity()).logInWithFaceBookWordRunPopup(new ChangeInUI() {
				@Override
				public void onSucces() {
				}

				@Override
				public void onFail() {

				}
			});
		}else{
			//login to facebook for email permission only.
			if(!((MainActivity)getActivity()).initFaceBook.hasPermission(AccessToken.getCurrentAccessToken(),permissions)){
				((MainActivity)getActivity()).askForEmailPopup(null);
			}
		}
	}


	/**
	 * Plays the sound only while sound is enabled in Storage; any failure is ignored.
	 */
	private void play_sound(int path) {
		try {
			if(Storage.getSound()){
				((MainActivity)getActivity()).play_sound(path);
			}
		}catch(Exception e){

		}
	}

	/**
	 * The toast is skipped when the fragment is detached and has no activity.
	 */
	public void showToast(String message){
		if(getActivity() != null){
			Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();
		}
	}
	int stage_no;
	int game_no;
}
