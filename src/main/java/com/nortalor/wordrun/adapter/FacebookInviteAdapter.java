/*
 * Lists friends as rows with a picture, a name and a tick, and lets the user toggle each one. The
 * adapter keeps a running count of selected friends that each tap adjusts. After each tap it
 * checks or unchecks the owning dialog's select-all box, so the box reads checked only when the
 * count equals the list size. Binding reads each friend's selected flag to show or hide the tick,
 * so a tap changes the flag first and then asks for that row to be rebound.
 */
package com.nortalor.wordrun.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.fragment_dialog.InvitedFacebookFriendsDialog;
import com.nortalor.wordrun.fragment_dialog.WordathonFacebookFriendsDialog;
import com.nortalor.wordrun.structure.FacebookFriendsInfo;

import java.util.Vector;

public class FacebookInviteAdapter
        extends RecyclerView.Adapter<FacebookInviteAdapter.MyViewHolder> {
    /**
     * Count of selected friends, compared with the list size to drive the dialog's select-all box;
     * in this class only row taps change it.
     */
    public int selectedFriends = 0;
    private Vector<FacebookFriendsInfo> facebookFriendsInfos;
    /**
     * The hosting dialog: its type decides which select-all box gets synced, and it supplies the
     * resources and activity used for image loading.
     */
    private Fragment invitedFacebookFriends;

    public FacebookInviteAdapter(Fragment invitedFacebookFriends,
                                 Vector<FacebookFriendsInfo> facebookFriendsInfos) {

        this.facebookFriendsInfos = facebookFriendsInfos;
        this.invitedFacebookFriends = invitedFacebookFriends;
        // The count starts at the full list size, treating every friend as selected, whatever each
        // item's own flag says.
        selectedFriends  = facebookFriendsInfos.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView profilePic, tickImage;
        TextView name;
        RelativeLayout inviteFriendsParentLayout;

        MyViewHolder(View view) {

            super(view);

            profilePic = (ImageView)view.findViewById(R.id.invitable_facebook_friend_image);
            tickImage = (ImageView)view.findViewById(R.id.selected_tick);
            name = (TextView)view.findViewById(R.id.invitable_friend_name);
            inviteFriendsParentLayout = (RelativeLayout)view.findViewById(R.id.inviteFriendsParentLayout);

            inviteFriendsParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();

                    if(facebookFriendsInfos!= null){

                        // Toggle the tapped friend and move the count with it: with 5 friends all
                        // selected, one tap gives 4 and a second tap on the same row gives 5
                        // again.
                        if(facebookFriendsInfos.get(position).isSelected()){
                            facebookFriendsInfos.get(position).setSelected(false);
                            selectedFriends--;
                        }
                        else{
                            selectedFriends++;
                            facebookFriendsInfos.get(position).setSelected(true);
                        }

                        // Sync the dialog's select-all box: in the example above, 4 of 5 unchecks
                        // it and 5 of 5 checks it; the box is only unchecked if it is currently
                        // checked.
                        if(invitedFacebookFriends!=null && invitedFacebookFriends instanceof WordathonFacebookFriendsDialog){
                            if(selectedFriends == facebookFriendsInfos.size()){
                                ((WordathonFacebookFriendsDialog)invitedFacebookFriends).selectAllFriends.setChecked(true);
                            }
                            else if(((WordathonFacebookFriendsDialog)invitedFacebookFriends).selectAllFriends.isChecked()){
                                ((WordathonFacebookFriendsDialog)invitedFacebookFriends).selectAllFriends.setChecked(false);
                            }
                        }
                        else if(invitedFacebookFriends!=null && invitedFacebookFriends instanceof InvitedFacebookFriendsDialog){

                            if(selectedFriends == facebookFriendsInfos.size()){
                                ((InvitedFacebookFriendsDialog)invitedFacebookFriends).selectAllFriends.setChecked(true);
                            }
                            else if(((InvitedFacebookFriendsDialog)invitedFacebookFriends).selectAllFriends.isChecked()){
                                ((InvitedFacebookFriendsDialog)invitedFacebookFriends).selectAllFriends.setChecked(false);
                            }
                        }

                        // Rebind just this row so its tick follows the new flag.
                        notifyItemChanged(position);
                    }
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.facebook_friends_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

            holder.name.setText(facebookFriendsInfos.get(position).getName());
        // The ring drawable is shown while the friend's picture loads.
        Drawable placeHolderDrawable = ResourcesCompat.getDrawable(
                        invitedFacebookFriends.getResources(), R.drawable.facebook_invitable_friends_ring_circle, null);
            CommonUtils.loadImageWithUrl(invitedFacebookFriends.getActivity(),
                    facebookFriendsInfos.get(position).getPicUrl(), holder.profilePic, placeHolderDrawable);

            if (facebookFriendsInfos.get(position).isSelected()) {
                holder.tickImage.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tick's space in the layout.
                holder.tickImage.setVisibility(View.INVISIBLE);
            }
        }

    @Override
    public int getItemCount() {
        return facebookFriendsInfos.size();
    }
}
