/*
 * Shows a two-column grid of invitable friends. The user can tick friends one by one or all at
 * once, and the ticked ids are sent as one comma-separated string through MainActivity. The list
 * comes from WordathonFriendList; if it is empty when the view is built, it is filled later from
 * MainActivity's friend request and every entry starts ticked. Whenever this class changes the
 * selection in bulk, it also sets the adapter's selectedFriends count to match. A second tab swaps
 * this screen for WordathonFacebookFriendsDialog and carries over the type and the stage and game
 * numbers.
 */
package com.nortalor.wordrun.fragment_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalor.facebook.util.listeners.FbFriends;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.adapter.FacebookInviteAdapter;
import com.nortalor.wordrun.constants.MyConstants_WordRun;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.nortalor.wordrun.helper.GridSpacingItemDecoration;
import com.nortalor.wordrun.structure.FacebookFriendsInfo;
import com.nortalor.wordrun.structure.WordathonFriendList;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitedFacebookFriendsDialog extends Fragment {

    private View rootViewDialog;
    private FacebookInviteAdapter facebookInviteAdapter;
    private Vector<FacebookFriendsInfo> facebookFriendsInfos;
    public CheckBox selectAllFriends;
    LinearLayout selectAllparentLayout;
    TextView sendRequest;
    /**
     * Stage and game numbers are only stored here and passed on when switching to the
     * wordathon-friends tab, so set them before that tab can be tapped.
     */
    int stage_no,game_no;
    /**
     * Stays null unless setType is called, and while it is null the wordathon-friends tab ignores
     * taps.
     */
    String type=null;
    public void setStageNoAndGameNo(int stage_no,int game_no){
        this.stage_no=stage_no;
        this.game_no=game_no;
    }


    public void setType(String type){
            this.type=type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootViewDialog = inflater.inflate(R.layout.invite_friends_new_layout, container, false);

        // Every entry is marked selected before the adapter is built, so the grid opens with all
        // friends ticked.
        facebookFriendsInfos= WordathonFriendList.getInstance().getFacebookFriendsInfos();
        setAllSelected();
        facebookInviteAdapter = new FacebookInviteAdapter(this, facebookFriendsInfos);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        RecyclerView gridView = (RecyclerView) rootViewDialog.findViewById(R.id.friendsList);
        gridView.setLayoutManager(layoutManager);
        // Kept equal to the GridLayoutManager's column count of 2, and given to the spacing
        // decoration together with the gap size.
        int spanCount = 2;
        int spacing =(int)getActivity().getResources().getDimension(R.dimen.spacing_in_recycler_view);
        boolean includeEdge = true;
        gridView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        gridView.setAdapter(facebookInviteAdapter);


        TextView message_invite_friends= (TextView) rootViewDialog.findViewById(R.id.message_invite_friends);
        message_invite_friends.setText("Invite your friends to Wordathon & get "+Storages_For_WordRun.getReferralBonusGoldValue()+" Golds each time friends accepts.");


        selectAllFriends= (CheckBox) rootViewDialog.findViewById(R.id.selectAllFriends);
        selectAllFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so isChecked is the new state. Checked
                // ticks every friend and sets the adapter count to the list size, so 7 friends
                // give 7. Unchecked clears every tick and sets the count to 0. With a null or
                // empty list nothing changes.
                if(selectAllFriends.isChecked()){
                    if(facebookFriendsInfos!=null && facebookFriendsInfos.size()>0){
                        updateFriendsListSelection(true);
                        if(facebookInviteAdapter!=null){
                            facebookInviteAdapter.selectedFriends=facebookFriendsInfos.size();
                        }
                    }
                }
                else{
                    if(facebookFriendsInfos!=null && facebookFriendsInfos.size()>0){
                        updateFriendsListSelection(false);
                        if(facebookInviteAdapter!=null){
                            facebookInviteAdapter.selectedFriends=0;
                        }
                    }
                }
            }
        });


        selectAllparentLayout= (LinearLayout) rootViewDialog.findViewById(R.id.selectAllparentLayout);
        selectAllparentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the surrounding row are passed to the checkbox, so its toggle and
                // listener run as if the box itself were tapped.
                selectAllFriends.performClick();
            }
        });


        sendRequest= (TextView) rootViewDialog.findViewById(R.id.sendRequest);
        sendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequestToAllFriends();
            }
        });
        // Runs after the adapter and listeners are set up, so a response that arrives later finds
        // the adapter already built.
        getAllInvitableFriends();



        // The all-friends tab is drawn as the active one and the wordathon-friends tab as
        // inactive.
        LinearLayout allFriendsTab= (LinearLayout) rootViewDialog.findViewById(R.id.allFriendsTab);
        allFriendsTab.setBackgroundResource(R.drawable.invite_friends_top_bar_with_right_radius);
        TextView allFriendsTab_txt= (TextView) rootViewDialog.findViewById(R.id.allFriendsTab_txt);
        allFriendsTab_txt.setTextColor(ContextCompat.getColor(getActivity(),R.color.whiteColor));

        LinearLayout wordathonFriendsTab= (LinearLayout) rootViewDialog.findViewById(R.id.wordathonFriendsTab);
        wordathonFriendsTab.setBackgroundResource(R.drawable.invite_friends_top_bar_unselect_left_radius);
        TextView wordathonFriendsTab_txt= (TextView) rootViewDialog.findViewById(R.id.wordathonFriendsTab_txt);
        wordathonFriendsTab_txt.setTextColor(ContextCompat.getColor(getActivity(),R.color.tab_color));

        wordathonFriendsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this screen before pushing the other tab, so the other tab takes its place
                // rather than sitting on top of it.
                if(type!=null){
                    getFragmentManager().popBackStack();
                    moveToWordathonFriendsScreen();
                }

            }
        });

        return rootViewDialog;
    }


    /**
     * Changes the FacebookFriendsInfo objects in place without notifying the adapter, so a caller
     * that runs after the adapter exists must refresh it.
     */
    private void setAllSelected(){
        for(FacebookFriendsInfo info:facebookFriendsInfos){
            info.setSelected(true);
        }
    }


    /**
     * Requests friends only when the list is empty; otherwise the entries already held are used as
     * they are.
     */
    private void getAllInvitableFriends() {


        if(facebookFriendsInfos.size()<=0){
            ((MainActivity)getActivity()).getAllInvitableFriends(new FbFriends() {
                @Override
                public void onSucces(String response) {
                    try {
                        // Returns early when the list was filled meanwhile, which would otherwise
                        // add duplicates, and when the fragment is no longer attached.
                        if (facebookFriendsInfos.size()>0) return;
                        if(getContext()==null) return;
                        // Expects an array of objects, each with id, first_name and
                        // picture.data.url. A missing key throws JSONException, which stops the
                        // loop but keeps the friends added before it.
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            FacebookFriendsInfo fb_friendInfo = new FacebookFriendsInfo();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            fb_friendInfo.setId(jsonObject.getString("id"));
                            fb_friendInfo.setName(jsonObject.getString("first_name"));
                            JSONObject picture_json_obj = jsonObject.getJSONObject("picture");
                            JSONObject data_json_obj = picture_json_obj.getJSONObject("data");
                            fb_friendInfo.setPicUrl(data_json_obj.getString("url"));
                            facebookFriendsInfos.add(fb_friendInfo);
                        }

                        // Newly parsed friends start ticked and the adapter count is set to match,
                        // so 5 parsed friends give selectedFriends 5.
                        if(facebookFriendsInfos.size()>0){
                            setAllSelected();
                            facebookInviteAdapter.notifyDataSetChanged();
                            facebookInviteAdapter.selectedFriends=facebookFriendsInfos.size();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFail() {

                }
            });
        }


    }


    /**
     * Sets every entry's selected flag to selectAll and redraws the grid, leaving the adapter
     * count to the caller.
     */
    private void updateFriendsListSelection(boolean selectAll){

        if(selectAll){
            for(FacebookFriendsInfo info:facebookFriendsInfos){
                info.setSelected(true);
            }
        }
        else{
            for(FacebookFriendsInfo info:facebookFriendsInfos){
                info.setSelected(false);
            }
        }


        if(facebookInviteAdapter!=null){
            facebookInviteAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Joins the ids of ticked friends with commas and then drops the trailing comma: ids 11 and 22
     * build "11,22," and send "11,22". If none is ticked, only a toast is shown and the screen
     * stays open; otherwise the invitation is sent and this screen is popped.
     */
    private void sendRequestToAllFriends() {
        StringBuilder friendsIdString=new StringBuilder();
        if(facebookFriendsInfos!=null && facebookFriendsInfos.size()>0){
            for (FacebookFriendsInfo info : facebookFriendsInfos) {
                if(info.isSelected()){
                    friendsIdString.append(info.getId()).append(",");
                }
            }
        }

        if(friendsIdString.length()>0){
            String friendsIds=friendsIdString.substring(0,friendsIdString.length()-1);
            ((MainActivity)getActivity()).sendInvitaionToFbFriends(friendsIds);
            getFragmentManager().popBackStack();
        }
        else {
            Toast.makeText(getContext(),"Please select at least one friend",Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Replaces the content of total_screen_area_word_run with the wordathon-friends screen under
     * WORDATHON_FRIENDS_SCREEN_TAG and records it on the back stack. The type goes in the
     * arguments bundle, and the stage and game numbers go through the setter.
     */
    private void moveToWordathonFriendsScreen(){

        Bundle bundle=new Bundle();
        bundle.putString("type",type);
        WordathonFacebookFriendsDialog wordathonFacebookFriendsDialog =new WordathonFacebookFriendsDialog();
        wordathonFacebookFriendsDialog.setStageNoAndGameNo(stage_no,game_no);
        wordathonFacebookFriendsDialog.setArguments(bundle);
        FragmentManager fragmentManager=getFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(MyConstants_WordRun.WORDATHON_FRIENDS_SCREEN_TAG);
        fragmentTransaction.replace(R.id.total_screen_area_word_run, wordathonFacebookFriendsDialog,MyConstants_WordRun.WORDATHON_FRIENDS_SCREEN_TAG).commit();

    }

}
