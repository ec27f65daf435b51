/*
 * Shows a two-column grid of Facebook friends, either to ask for help (type "Help") or to send
 * gifts (any other type), and hands the ids of the ticked friends to MainActivity. onCreateView
 * loads the cached friend list for the type and the per-friend send counts from DBHelper.
 * setAllSelected then removes friends whose count has reached the limit from Storages_For_WordRun
 * and ticks the rest. When the list is empty, getAllWordahtonFriends fetches friends from
 * Facebook, filters them by the same limit and refreshes the adapter. The select-all checkbox, the
 * send button and the all-friends tab all act on the shared facebookFriendsInfos vector and the
 * adapter's selectedFriends counter.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalor.facebook.util.facebookuserfriend.GetUserFriends;
import com.nortalor.facebook.util.listeners.GetUserInfoListener;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.DBHelper;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.adapter.FacebookInviteAdapter;
import com.nortalor.wordrun.constants.MyConstants_WordRun;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.nortalor.wordrun.helper.GridSpacingItemDecoration;
import com.nortalor.wordrun.structure.FacebookFriendsInfo;
import com.nortalor.wordrun.structure.WordathonFriendList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordathonFacebookFriendsDialog extends Fragment {

    private View rootViewDialog;
    /**
     * Friends shown in the grid, filled from WordathonFriendList or by the Facebook fetch, pruned
     * in place by setAllSelected and passed to the adapter's constructor.
     */
    private Vector<FacebookFriendsInfo> facebookFriendsInfos;
    private FacebookInviteAdapter facebookInviteAdapter;
    private TextView sendRequest;
    public CheckBox selectAllFriends;
    /**
     * Maps a friend id to the number of requests already sent for the current type, as read from
     * DBHelper; it may be null, and both lookups here check for that before use.
     */
    HashMap<String, Integer> frinedsCountForRequestAndSendGift;
    private TextView selectAllText;
    LinearLayout selectAllparentLayout;
    /**
     * Overwritten from the "type" argument in onCreateView; "Help", ignoring case, selects help
     * mode and anything else selects gift mode.
     */
    String type = "Help";
    int stage_no;
    int game_no;

    /**
     * Must be called before the view is created, because onCreateView logs these numbers in help
     * mode and sendRequestToAllFriends passes them on.
     */
    public void setStageNoAndGameNo(int stageNoAndGameNo, int gameNoAndGameNo) {
        stage_no = stageNoAndGameNo;
        game_no = gameNoAndGameNo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold a non-null "type", otherwise the equalsIgnoreCase calls below
        // throw.
        Bundle extras = getArguments();
        type = extras.getString("type");
        rootViewDialog = inflater.inflate(R.layout.invite_friends_new_layout, container, false);
        TextView heading = (TextView) rootViewDialog.findViewById(R.id.inviteFriendsHeading);
        TextView headingMessage = (TextView) rootViewDialog.findViewById(R.id.message_invite_friends);
        if (type.equalsIgnoreCase("Help")) {
            CommonUtils.loggingServerEvents(getContext(), "Asked for Help", "Stage" + stage_no + ".Game" + game_no, "Clicked", "", "");
            headingMessage.setText("Ask your friends for help.");
            heading.setText("Ask for help!");

        } else {
            headingMessage.setText("Send gift to your friends.");
            heading.setText("Help your friends!");

        }
        if (type.equalsIgnoreCase("Help")) {
            facebookFriendsInfos = WordathonFriendList.getInstance().getWordathonFriendListsForHelp();
        } else {
            facebookFriendsInfos = WordathonFriendList.getInstance().getWordathonFriendListsForGift();
        }
        // Read before setAllSelected and the Facebook fetch, because both compare each friend
        // against these counts.
        frinedsCountForRequestAndSendGift = DBHelper.getInstance(getContext()).getFriendsToWhomUsentRequest(type);

        // Runs before the adapter exists, so this first pruning and ticking needs no notify; the
        // fetch path calls notifyDataSetChanged itself.
        setAllSelected();

        getAllWordahtonFriends();

        facebookInviteAdapter = new FacebookInviteAdapter(this, facebookFriendsInfos);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        RecyclerView recyclerView = (RecyclerView) rootViewDialog.findViewById(R.id.friendsList);
        recyclerView.setLayoutManager(mGridLayoutManager);
        int spanCount = 2; // 2 columns
        // Uses the same column count as the layout manager, and includeEdge adds the spacing on
        // the outer edges as well.
        int spacing = (int) getActivity().getResources().getDimension(R.dimen.spacing_in_recycler_view);
        boolean includeEdge = true;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        recyclerView.setAdapter(facebookInviteAdapter);

        selectAllFriends = (CheckBox) rootViewDialog.findViewById(R.id.selectAllFriends);

        // When the row's parent layout is clicked, performClick toggles the checkbox before this
        // runs, so isChecked already holds the new state; selectedFriends is then set to the full
        // list size or to 0 to match.
        selectAllFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectAllFriends.isChecked()) {
                    if (facebookFriendsInfos != null && facebookFriendsInfos.size() > 0) {
                        updateFriendsListSelection(true);
                        if (facebookInviteAdapter != null)
                            facebookInviteAdapter.selectedFriends = facebookFriendsInfos.size();
                    }
                } else {
                    if (facebookFriendsInfos != null && facebookFriendsInfos.size() > 0) {
                        updateFriendsListSelection(false);
                        if (facebookInviteAdapter != null)
                            facebookInviteAdapter.selectedFriends = 0;
                    }
                }
            }
        });
        selectAllparentLayout = (LinearLayout) rootViewDialog.findViewById(R.id.selectAllparentLayout);
        // Lets a tap anywhere on the select-all row act as a tap on the checkbox.
        selectAllparentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllFriends.performClick();
            }
        });


        sendRequest = (TextView) rootViewDialog.findViewById(R.id.sendRequest);

        sendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequestToAllFriends(type);
            }
        });
        // Pops this screen and opens InvitedFacebookFriendsDialog for the same type in its place.
        LinearLayout allFriendsTab = (LinearLayout) rootViewDialog.findViewById(R.id.allFriendsTab);
        allFriendsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
                showInviteFriendsPopUp(type);
            }
        });
        return rootViewDialog;
    }

    /**
     * Walks the vector with an explicit Iterator so that entries can be removed during the loop.
     * For example, with a limit of 3, a friend with a count of 3 is removed and a friend with a
     * count of 2 stays and is ticked. Friends missing from the map are always ticked.
     */
    private void setAllSelected() {
        Iterator<FacebookFriendsInfo> it = facebookFriendsInfos.iterator();
        while (it.hasNext()) {
            FacebookFriendsInfo info = it.next();
            if (frinedsCountForRequestAndSendGift != null && frinedsCountForRequestAndSendGift.containsKey(info.getId())) {
                Integer integer = frinedsCountForRequestAndSendGift.get(info.getId());
                if (integer >= Storages_For_WordRun.getMaxReqSendToFacebookFriends()) {
                    it.remove();
                    continue;
                }
            }
            info.setSelected(true);
        }
    }

    /**
     * Fetches only when the cached list is empty, and the listener fills that same vector. onFail
     * leaves the list unchanged; a JSONException keeps any friends added before it was thrown.
     */
    private void getAllWordahtonFriends() {


        if (facebookFriendsInfos.size() <= 0) {
            GetUserFriends getUserFriends = new GetUserFriends(null);
            getUserFriends.getUserFriendList(new GetUserInfoListener() {
                @Override
                public void onSucces(JSONObject object) {
                    try {
                        JSONArray dataJsonArray = object.getJSONArray("data");
                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            JSONObject jsonObject = dataJsonArray.getJSONObject(i);
                            String id = jsonObject.getString("id");
                            // Keeps a friend unless its send count is at or above the limit, the
                            // same rule setAllSelected applies, so the setAllSelected call after
                            // the loop removes nothing new and only ticks.
                            if (frinedsCountForRequestAndSendGift == null ||
                                    !frinedsCountForRequestAndSendGift.containsKey(id) ||
                                    (frinedsCountForRequestAndSendGift.containsKey(id) &&
                                            (frinedsCountForRequestAndSendGift.get(id) < Storages_For_WordRun.getMaxReqSendToFacebookFriends()))) {
                                FacebookFriendsInfo info = new FacebookFriendsInfo();
                                info.setId(id);
                                info.setName(jsonObject.getString("first_name"));
                                info.setPicUrl(CommonUtils.getUrl(jsonObject.getString("id")));
                                facebookFriendsInfos.add(info);
                            }
                        }
                        // Only when something was added are the friends ticked, the adapter
                        // refreshed and its selectedFriends counter set to the full list size.
                        if (facebookFriendsInfos.size() > 0) {
                            setAllSelected();
                            facebookInviteAdapter.notifyDataSetChanged();
                            facebookInviteAdapter.selectedFriends = facebookFriendsInfos.size();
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
     * Sets every friend's flag to isCheck and redraws; the caller keeps the adapter's
     * selectedFriends counter in step.
     */
    private void updateFriendsListSelection(boolean isCheck) {
        if (isCheck) {
            for (FacebookFriendsInfo info : facebookFriendsInfos) {
                info.setSelected(true);
            }
        } else {
            for (FacebookFriendsInfo info : facebookFriendsInfos) {
                info.setSelected(false);
            }
        }
        if (facebookInviteAdapter != null) {
            facebookInviteAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Joins the ids of ticked friends with commas: ids a and b give "a,b,", and the substring
     * drops the trailing comma to leave "a,b". With no friend ticked, only a toast is shown and
     * the screen stays open.
     */
    private void sendRequestToAllFriends(String type) {


        StringBuilder builder = new StringBuilder();

        if (facebookFriendsInfos != null && facebookFriendsInfos.size() > 0) {
            for (FacebookFriendsInfo info : facebookFriendsInfos) {
                if (info.isSelected()) {
                    builder.append(info.getId()).append(",");
                }
            }
        }
        if (builder.length() > 0) {
            // Help-mode logging reads the field, while the send uses the parameter; they hold the
            // same value because the only caller passes the field.
            if (this.type.equalsIgnoreCase("Help")) {
                CommonUtils.loggingServerEvents(getContext(), "Asked for Help", "Stage" + stage_no + ".Game" + game_no, "Sent", "", "");
            }
            // The hosting activity must be a MainActivity, and the screen is popped only after the
            // ids are handed off.
            String friendsIds = builder.toString().substring(0, builder.length() - 1);
            ((MainActivity) getActivity()).sendCoinsAndRequestForCoins(type, friendsIds, stage_no, game_no);
            getFragmentManager().popBackStack();
        } else {
            Toast.makeText(getContext(), "Please select at least one friend", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets stage, game and type before the transaction, so the new screen already holds them when
     * it is created.
     */
    private void showInviteFriendsPopUp(String type) {
        InvitedFacebookFriendsDialog invitedFriendsDialog = new InvitedFacebookFriendsDialog();
        invitedFriendsDialog.setStageNoAndGameNo(stage_no, game_no);
        invitedFriendsDialog.setType(type);
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.addToBackStack(MyConstants_WordRun.INVITED_FRIENDS_SCREEN_TAG);
        ft.replace(R.id.total_screen_area_word_run, invitedFriendsDialog, MyConstants_WordRun.INVITED_FRIENDS_SCREEN_TAG).commit();

    }
}
