/*
 * Lists gold packs on sale in a RecyclerView and buys a chosen pack through the Play Billing
 * client held by MainActivity. The list is built once in onCreateView from shopDatas, and
 * SaleAdapter is given this fragment along with the data. purchaseCoins works in two steps: an
 * async product-details query, then, from its callback, launchBillingFlow with the first product
 * returned. onStart widens the dialog to the screen width.
 */
package com.nortalor.wordrun.fragment_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.nortalor.BlurDialogFragment;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.adapter.SaleAdapter;
import com.bsw_shop_sdk.structure.ShopData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Popup listing gold packs on sale. setShopDatas must be called before it is shown, or the list
 * stays empty. Tapping a card buys that pack through Google Play.
 */
public class SalePoupForGolds extends BlurDialogFragment {

    /**
     * Read only in onCreateView, so calling setShopDatas after the view exists does not change the
     * list shown.
     */
    private ArrayList<ShopData> shopDatas;

    public void setShopDatas(ArrayList<ShopData> shopDatas) {
        this.shopDatas = shopDatas;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootViewDialog = inflater.inflate(R.layout.sale_poup_for_golds, container, false);

        RecyclerView shopList = (RecyclerView) rootViewDialog.findViewById(R.id.shopList);
        // With null data the RecyclerView gets neither a layout manager nor an adapter, so it
        // shows nothing.
        if (shopDatas != null) {
            shopList.setLayoutManager(new LinearLayoutManager(getActivity()));
            shopList.setAdapter(new SaleAdapter(this, shopDatas));
        }

        ImageView popup_close_icon = (ImageView) rootViewDialog.findViewById(R.id.popup_close_icon);
        popup_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootViewDialog;
    }

    /**
     * Looks the product up on Google Play and opens its purchase flow. The result reaches the
     * activity's purchase listener.
     */
    public void purchaseCoins(String skuId) {
        // Null when the fragment is no longer attached; then the call does nothing, not even a
        // toast.
        final MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        // All three cases end with the same toast, so a null skuId is reported as missing billing
        // support instead of being sent to the query.
        if (activity.billingClient == null || !activity.isBillingSupported || skuId == null) {
            Toast.makeText(activity, "In-App not Supported! Make sure you have updated version of Google Play", Toast.LENGTH_LONG).show();
            return;
        }
        // The query names exactly one one-time (INAPP) product, so at most that product is
        // expected back.
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(skuId)
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build()))
                .build();
        // The callback uses the activity captured above, so it does not depend on the fragment
        // still being attached when the async reply arrives.
        activity.billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                // billingClient is checked again because the field can change while the query
                // runs; an empty list ends silently, and the response code in billingResult is
                // never looked at.
                if (productDetailsList.isEmpty() || activity.billingClient == null) {
                    return;
                }
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetailsList.get(0))
                                        .build()))
                        .build();
                // Opens the Play purchase screen over the activity. The dialog is not dismissed
                // here, and the outcome goes to the purchase listener set up on billingClient, not
                // to this class.
                activity.billingClient.launchBillingFlow(activity, flowParams);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same full-width, content-height sizing as the other popups, applied once the dialog
        // window exists.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(lp);
        }
    }
}
