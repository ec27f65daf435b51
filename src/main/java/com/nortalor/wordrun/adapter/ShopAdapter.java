/*
 * Shows shop items as card images with prices and turns a tap on a card into a purchase request on
 * the shop screen. Building the adapter shows a loading indicator on the host activity. Binding a
 * row starts an image load and adds to a requested counter; each load that finishes, successfully
 * or not, adds to a settled counter, and the indicator is hidden when the two counters meet.
 */
package com.nortalor.wordrun.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortalor.wordament.MainActivity;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.fragment_screens.ShopScreen;
import com.bsw_shop_sdk.structure.ShopData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.MyViewHolder> {
    ArrayList<ShopData> shopDatas;
    ShopScreen shopScreen;
    /**
     * Count of image loads that have finished, successfully or not.
     */
    int alldataLoaded = 0;
    /**
     * Count of image loads started; it rises on every bind, including rebinds while scrolling.
     */
    int imagesRequested = 0;

    public ShopAdapter(ShopScreen shopScreen, ArrayList<ShopData> shopDatas) {

        this.shopDatas = shopDatas;
        this.shopScreen = shopScreen;

        // The loader is shown only if the screen is attached to an activity; onImageSettled hides
        // it again.
        if(shopScreen.getActivity()!=null){
            ((MainActivity)shopScreen.getActivity()).startLoader("Loading", true);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_screeen_adpter_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        loadImageWithUrl(shopScreen.getActivity(), shopDatas.get(position).getImageUrl(), holder.card);
        // A null price hides the text but keeps its space.
        if(shopDatas.get(position).getItemPrice()!=null){
            holder.price.setVisibility(View.VISIBLE);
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

    private void onImageSettled() {
        // Hide the loader once every requested item image has loaded or failed
        if(++alldataLoaded>=imagesRequested){
            if(shopScreen!=null && shopScreen.getActivity()!=null){
                ((MainActivity)shopScreen.getActivity()).stopLoader();
            }
        }
    }

    public void loadImageWithUrl(Activity activity, String url, ImageView imageView) {
            imagesRequested++;
            Glide.with(activity).
                    load(url).
                    listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            onImageSettled();
                            // Returning false lets Glide go on with its normal failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            onImageSettled();
                            // Returning false lets Glide put the image into the view as usual.
                            return false;
                        }
                    }).
                    into(imageView);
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

                    if(shopScreen!=null){
                        try {
                            // Purchase errors are caught and printed, so a failed call does not
                            // escape the tap handler.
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
