/*
 * Shows pending messages from friends, either help requests or gifts, and turns a tap on a row's
 * button into a gold reward or a status update sent through the hosting MainActivity. Messages
 * live in a map keyed by message id, and a list of those keys maps row positions to ids; that list
 * is rebuilt after every removal. A per-friend count of gifts already sent, loaded from the local
 * database, decides both the button label and whether a tap is allowed, against a limit from
 * Storages_For_WordRun. When the last message is removed, the popup is told to update.
 */
package com.nortalor.wordrun.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.structure.CallbackAfterMessageStatuUpdate;
import com.nortalor.wordament.structure.GetMessagesFromFacebookFriends;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.DBHelper;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.nortalor.wordrun.fragment_dialog.MessagePopup;

import java.util.ArrayList;
import java.util.HashMap;

public class MessagesFromFriendsAdapter extends RecyclerView.Adapter<MessagesFromFriendsAdapter.MyViewHolder> {

    int stage_no, game_no;
    /**
     * Maps row position to message id: a copy of the map's keys in the map's iteration order, so
     * it must be rebuilt whenever the map changes, or positions point at the wrong message.
     */
    ArrayList<Integer> msdIds;
    MessagePopup messagePopup;
    Activity activity;
    HashMap<Integer, GetMessagesFromFacebookFriends> getMessagesFromFacebookFriends;
    /**
     * Friend id to the number of gifts already sent, compared with the max-request limit.
     */
    HashMap<String, Integer> friendsToWhomYouSendGift;

    public MessagesFromFriendsAdapter(MessagePopup messagePopup, Activity activity,
                                      HashMap<Integer, GetMessagesFromFacebookFriends> getMessagesFromFacebookFriends, int stage_no, int game_no) {

        this.messagePopup = messagePopup;
        this.stage_no = stage_no;
        this.game_no = game_no;
        this.getMessagesFromFacebookFriends = getMessagesFromFacebookFriends;
        this.activity = activity;
        // Both lookups are loaded only when there are messages; with an empty map getItemCount
        // returns 0, so no row code reads them.
        if (getMessagesFromFacebookFriends.size() > 0) {
            friendsToWhomYouSendGift = DBHelper.getInstance(MyApp.getContext()).getFriendsToWhomUsentRequest("Gift");
            msdIds = getKeySet(getMessagesFromFacebookFriends);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView sendRequest, friend_name_onMessageScreen, message_on_frinds_message_screen;
        ImageView friends_pic_on_message_screen;

        public MyViewHolder(View view) {
            super(view);

            friends_pic_on_message_screen = (ImageView) view.findViewById(R.id.friends_pic_on_message_screen);
            friend_name_onMessageScreen = (TextView) view.findViewById(R.id.friend_name_onMessageScreen);
            message_on_frinds_message_screen = (TextView) view.findViewById(R.id.message_on_frinds_message_screen);
            sendRequest = (TextView) view.findViewById(R.id.sendRequest);
            sendRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // A row that is being removed has no position; ignoring the tap avoids reading
                    // a missing key.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    GetMessagesFromFacebookFriends getMsgObj = getMessagesFromFacebookFriends.get(msdIds.get(position));
                    String fromId = getMsgObj.getFromId();
                    // Messages from BOT skip the server: the tap credits the ask-a-friend gold
                    // value locally, reports it through MainActivity and removes the row at once.
                    if (fromId.equalsIgnoreCase("BOT")) {
                        try {
                            Storages_For_WordRun.setTotalGoldsInWordRun(Storages_For_WordRun.getTotalGoldsInWordRun() + Storages_For_WordRun.getAskAFriendsGoldValue());
                            ((MainActivity) activity).updateGolds("askAFriendsBonus", "Gift", Storages_For_WordRun.getAskAFriendsGoldValue());
                            ((MainActivity) activity).showCustomToast(Storages_For_WordRun.getAskAFriendsGoldValue() + " Golds added!");
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // After the reward, mark the message as shown, drop it from the map and
                        // rebuild the key list before refreshing, since later rows shift up by one
                        // position.
                        Storages_For_WordRun.setAlreadyShowMessage(true);
                        getMessagesFromFacebookFriends.remove(msdIds.get(getAdapterPosition()));
                        msdIds = getKeySet(getMessagesFromFacebookFriends);
                        if (getMessagesFromFacebookFriends.size() <= 0 && messagePopup != null) {
                            messagePopup.updateMessage();
                        }
                        notifyDataSetChanged();
                        return;
                    }

                    // For a gift from a friend already at or over the send limit the label is
                    // Accept, so the gift is accepted without one being returned, and no friend id
                    // is passed.
                    if (getMessageOnButton(fromId).equalsIgnoreCase("Accept")
                            && getMsgObj.getMessage().equalsIgnoreCase("Gift")) {
                        updateMessageStatus(null, getMsgObj.getMsgId(), "Accept", getMsgObj.getRequestId());
                        CommonUtils.loggingServerEvents(activity, "Gift accepted", "Stage" + stage_no + ".Game" + game_no, "", "", "");
                    } else if (userWillAbleToClick(fromId)) {

                        if (getMsgObj.getMessage().equalsIgnoreCase("Gift")) {


                            updateMessageStatus(getMsgObj.getFromId(), getMsgObj.getMsgId(), "Accept And Return", getMsgObj.getRequestId());
                            CommonUtils.loggingServerEvents(activity, "Gift accepted", "Stage" + stage_no + ".Game" + game_no, "", "", "");
                        } else {
                            updateMessageStatus(getMsgObj.getFromId(), getMsgObj.getMsgId(), "Send", getMsgObj.getRequestId());
                        }
                    } else {

                        // Only a help request from a friend already at the limit reaches here,
                        // since a gift in that state takes the first branch.
                        Toast.makeText(MyApp.getContext(), "Now you are not able to send favour to your friends pls try after some time.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.messages_item_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        GetMessagesFromFacebookFriends getMsgObj = getMessagesFromFacebookFriends.get(msdIds.get(position));
        // BOT rows use a fixed picture and always offer Accept, which matches the BOT path in the
        // click handler.
        if (getMsgObj.getFromId().equalsIgnoreCase("BOT")) {
            CommonUtils.loadImage(activity, R.drawable.pic_4, holder.friends_pic_on_message_screen);
            holder.message_on_frinds_message_screen.setText("Sent a gift!");
            holder.sendRequest.setText("Accept");
            holder.friend_name_onMessageScreen.setText(getMsgObj.getFromName());
            return;
        }

        String messageFrnImageUrl = getMsgObj.getPicUrl();
        CommonUtils.loadImageWithUrl(activity, messageFrnImageUrl, holder.friends_pic_on_message_screen, null);
        String frnName = getMsgObj.getFromName();
        holder.friend_name_onMessageScreen.setText(frnName);

        if (getMsgObj.getMessage().equalsIgnoreCase("Help")) {
            holder.message_on_frinds_message_screen.setText("Asked for help!");
        } else {
            holder.message_on_frinds_message_screen.setText("Sent a gift!");
        }
        // Help rows always offer Send; gift rows show Accept And Return or Accept depending on the
        // friend's sent count.
        if (getMsgObj.getMessage().equalsIgnoreCase("Help")) {
            holder.sendRequest.setText("Send");
        } else {
            holder.sendRequest.setText(getMessageOnButton(getMsgObj.getFromId()));
        }
    }

    @Override
    public int getItemCount() {
        return getMessagesFromFacebookFriends.size();
    }

    /**
     * Sends the new status through MainActivity and changes local state only in the callback, so a
     * row stays on screen until the response arrives.
     */
    private void updateMessageStatus(String friendId, int msdId, String acceptStatus, String requestId) {

        ((MainActivity) activity).changeFbFriendsMessageStatus(friendId, msdId, acceptStatus, requestId,
                new CallbackAfterMessageStatuUpdate() {
                    @Override
                    public void responseRecieved(String friendId, int msgId) throws Exception {

                        // Count one more gift for the friend id carried by the response, which
                        // changes the label and tap limit for that friend's other rows.
                        if (friendsToWhomYouSendGift.containsKey(friendId)) {

                            friendsToWhomYouSendGift.put(friendId, friendsToWhomYouSendGift.get(friendId) + 1);
                        } else {

                            friendsToWhomYouSendGift.put(friendId, 1);
                        }

                        // Remove the answered message only if it is still present and then rebuild
                        // the keys; a repeated response for the same id just refreshes the list.
                        if (getMessagesFromFacebookFriends.containsKey(msgId)) {
                            getMessagesFromFacebookFriends.remove(msgId);

                            if(getMessagesFromFacebookFriends.size()<=0 && messagePopup!=null){
                                messagePopup.updateMessage();
                            }
                            msdIds = getKeySet(getMessagesFromFacebookFriends);
                        }
                        notifyDataSetChanged();
                    }
                });

    }

    /**
     * Label rule: Accept for BOT or for a friend whose sent count has reached the limit, otherwise
     * Accept And Return, including friends with no record.
     */
    private String getMessageOnButton(String fromId) {

        if (fromId.equalsIgnoreCase("BOT")) {
            return "Accept";
        }

        if (friendsToWhomYouSendGift.containsKey(fromId)) {

            if (friendsToWhomYouSendGift.get(fromId) < Storages_For_WordRun.getMaxReqSendToFacebookFriends()) {
                return "Accept And Return";
            } else {
                return "Accept";
            }
        }

        return "Accept And Return";
    }


    /**
     * True when the friend has no recorded sends or fewer than the limit, which is the exact
     * opposite of the non-BOT Accept case in getMessageOnButton.
     */
    private boolean userWillAbleToClick(String friendId) {
        return (!friendsToWhomYouSendGift.containsKey(friendId) ||
                friendsToWhomYouSendGift.get(friendId) < Storages_For_WordRun.getMaxReqSendToFacebookFriends());
    }

    /**
     * Copies the keys into a new list, so row positions stay fixed until the next rebuild.
     */
    private ArrayList<Integer> getKeySet(HashMap<Integer, GetMessagesFromFacebookFriends> hash) {
        return new ArrayList<>(hash.keySet());
    }
}
