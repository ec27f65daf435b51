/*
 * Shows sale items as card images with prices, and forwards a tap on a card to the sale popup as a
 * purchase of that item's SKU. Images load through Glide, which also logs the size the target view
 * reports.
 */
package com.nortalor.wordrun.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortalor.wordaments.R;
import com.nortalor.wordrun.fragment_dialog.SalePoupForGolds;
import com.bsw_shop_sdk.structure.ShopData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SizeReadyCallback;

import java.util.ArrayList;

public class SaleAdapter extends RecyclerView.Adapter<SaleAdapter.MyViewHolder> {
    ArrayList<ShopData> shopDatas;
    SalePoupForGolds shopScreen;

    public SaleAdapter(SalePoupForGolds shopScreen, ArrayList<ShopData> shopDatas) {

        this.shopDatas = shopDatas;
        this.shopScreen = shopScreen;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sale_popup_adpter_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each bind starts a new load for this row's card, so a recycled view gets the new item's
        // image.
        loadImageWithUrl(shopScreen.getActivity(), shopDatas.get(position).getImageUrl(), holder.card);
        // Items without a price keep their slot but hide the price text.
        if(shopDatas.get(position).getItemPrice()!=null){
            holder.price.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the price into text.
            holder.price.setText(""+shopDatas.get(position).getItemPrice());
        }
        else{
            holder.price.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return shopDatas.size();
    }

    /**
     * Loads the image into the view and, once Glide knows the target's size, logs the width and
     * height next to the URL as error-level entries.
     */
    public static void loadImageWithUrl(Activity activity, final String resourceUrl, ImageView imageView) {
        Glide.with(activity).load(resourceUrl).into(imageView).getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                Log.e("width resourceUrl", resourceUrl+" "+width);
                Log.e("height resourceUrl", resourceUrl+" "+height);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView card;
        public TextView price;

        public MyViewHolder(View view) {
            super(view);

            card = (ImageView) view.findViewById(R.id.singleCard);
            price=(TextView)view.findViewById(R.id.price);

            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A failed purchase call is caught and printed, so the exception does not
                    // leave the tap handler.
                    if(shopScreen!=null){
                        try {
                            shopScreen.purchaseCoins(shopDatas.get(getAdapterPosition()).getSkuId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
