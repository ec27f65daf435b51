/*
 * Feeds a RecyclerView of avatar images for the ChangeAvtarPopUp screen, reading images and names
 * from parallel arrays by position. A tick is shown on the item whose name matches the popup's
 * currentSelectedName. Position 0 shows the Facebook profile picture instead when an access token
 * exists and the stored player ID is positive. Tapping an image hands its position back to the
 * popup's changeView.
 */
package com.nortalor.wordament.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nortalor.screens.ChangeAvtarPopUp;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.facebook.AccessToken;

public class ImageAdapter_ChangeAvtarPopUp_RecyclerView extends
        RecyclerView.Adapter<ImageAdapter_ChangeAvtarPopUp_RecyclerView.MyViewHolder> {

    /**
     * getItemCount uses the length of mThumbIds, so name must be at least as long, because binding
     * indexes both arrays with the same position.
     */
    public Integer[] mThumbIds;
    public String[] name;
    private Context mContext;
    ChangeAvtarPopUp changeAvtarPopUp;

    // Constructor
    public ImageAdapter_ChangeAvtarPopUp_RecyclerView(Context c, Integer[] mThumbIds,
                                                      String[] name,
                                                      ChangeAvtarPopUp changeAvtarPopUp) {

        // Pass all the Custom Assets to Adapter Class
        this.mThumbIds = mThumbIds;
        this.name = name;

        // Pass Context
        this.mContext = c;
        this.changeAvtarPopUp = changeAvtarPopUp;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.imageadapter_view, parent, false);
        holder = new MyViewHolder(view);
        return (MyViewHolder) holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Log.e("Position ", position + "");
        // The comparison ignores case, and a null selection leaves every tick hidden.
        if (changeAvtarPopUp.currentSelectedName != null && changeAvtarPopUp.currentSelectedName.equalsIgnoreCase(name[position])){
            holder.tickImage.setVisibility(View.VISIBLE);
        }else{
            holder.tickImage.setVisibility(View.INVISIBLE);
        }

        // Casts mContext to MainActivity to reach its requestData loader, which fetches the
        // picture from the URL that CommonUtils.getUrl builds from the Facebook user ID.
        if (accessToken != null  && Storage.getPlayerID() > 0 && position == 0) {
            ((MainActivity) mContext).requestData
                    .setBitmapInImageViewFromURL(holder.profile_pics,
                            CommonUtils.getUrl(accessToken.getUserId()), 0, 0, 0, true);

        } else {

            // Also covers position 0 when there is no token or no positive player ID, so the first
            // bundled image shows in that case.
            holder.profile_pics.setImageResource(mThumbIds[position]);
        }

    }


    @Override
    public int getItemCount() {
        return mThumbIds.length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView profile_pics, tickImage;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Both the tick and the avatar are sized to 85% of this dimension with integer math,
            // so a 100 px dimension gives 85 px, and 90 px gives 76 px after truncation.
            int widthOfImage = (int) mContext.getResources().getDimension(R.dimen.common_img_dim);

            tickImage = itemView.findViewById(R.id.tickImage);
            RelativeLayout.LayoutParams tickImageLayoutParams = (RelativeLayout.LayoutParams) tickImage.getLayoutParams();
            tickImageLayoutParams.width =widthOfImage * 85/100;
            tickImageLayoutParams.height =widthOfImage * 85/100;


            profile_pics = itemView.findViewById(R.id.profile_pics);

            profile_pics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, so it reflects the item's current
                    // position rather than the position it had when it was bound.
                    changeAvtarPopUp.changeView(getAdapterPosition());
                }
            });

            RelativeLayout.LayoutParams imgLayout2 = (RelativeLayout.LayoutParams) profile_pics.getLayoutParams();
            imgLayout2.width =widthOfImage * 85/100;
            imgLayout2.height =widthOfImage * 85/100;



        }

    }

}
