/*
 * Blurred dialog shown when there are no messages. It fills four friend picture slots and offers a
 * help button and a pulsing gift button, both of which open the wordathon-friends screen, plus a
 * close icon. Picture sources come from WordathonFriendList and fall back to the database when
 * that list is empty. Having four or more entries also sets a stored flag through
 * Storages_For_WordRun. Set the stage and game numbers before a button can be tapped, because they
 * are passed on to the next screen.
 */
package com.nortalor.wordrun.fragment_dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nortalor.BlurDialogFragment;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.DBHelper;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.MyConstants_WordRun;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.nortalor.wordrun.structure.WordathonFriendList;

import java.util.Vector;

public class MessagePopup_IfNoMessages extends BlurDialogFragment {
    public View rootViewDialog;
    int stage_no,game_no;
    public MessagePopup_IfNoMessages(){

    }


    public void setStageNoAndGameNo(int stage_no,int game_no){
        this.stage_no=stage_no;
        this.game_no=game_no;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(1);
        rootViewDialog = inflater.inflate(R.layout.your_messages_if_you_no_have_messages,container,false);


        ImageView friends_pic_1= (ImageView) rootViewDialog.findViewById(R.id.friends_pic_on_message_screen_1);
        ImageView friends_pic_2= (ImageView) rootViewDialog.findViewById(R.id.friends_pic_on_message_screen_2);
        ImageView friends_pic_3= (ImageView) rootViewDialog.findViewById(R.id.friends_pic_on_message_screen_3);
        ImageView friends_pic_4= (ImageView) rootViewDialog.findViewById(R.id.friends_pic_on_message_screen_4);

        // One placeholder ring drawable is shared by all four image loads.
        Drawable drawable= ResourcesCompat.getDrawable(getActivity().getResources(),R.drawable.if_no_messages_profile_pic_ring_cirlce,null);

        Vector<String> allFriendUrls=WordathonFriendList.getInstance().getFbFriendsIdsWhenFriends();
        // When the in-memory list is empty, every friend stored in DBHelper is used instead.
        if(allFriendUrls.size()<=0){
            allFriendUrls= DBHelper.getInstance(getContext()).getAllFbFriends();
        }
        // The flag is set only when four or more entries are available, so 3 entries leave it
        // untouched.
        if(allFriendUrls.size()>=4){
            Storages_For_WordRun.setWeHaveThreeFbFriends(true);
        }
        // Loads pictures into the slots in order. With fewer than four entries, the first
        // out-of-range get throws and the exception is caught and printed. Slots loaded before it
        // keep their pictures and the rest keep what the layout gives them.
        try{
            CommonUtils.loadImageWithUrl(getActivity(),allFriendUrls.get(0),friends_pic_1,drawable);
            CommonUtils.loadImageWithUrl(getActivity(),allFriendUrls.get(1),friends_pic_2,drawable);
            CommonUtils.loadImageWithUrl(getActivity(),allFriendUrls.get(2),friends_pic_3,drawable);
            CommonUtils.loadImageWithUrl(getActivity(),allFriendUrls.get(3),friends_pic_4,drawable);
        }
        catch(Exception e){
            e.printStackTrace();
        }


        LinearLayout bottom_button_if_no_messages= (LinearLayout) rootViewDialog.findViewById(R.id.bottom_button_if_no_messages);
        bottom_button_if_no_messages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToWordathonFriendsScreen("Help");
            }
        });


        LinearLayout giftAChipstoAFriendsFromMessageScreen_FromPopupWhenNoMessages=(LinearLayout) rootViewDialog.findViewById(R.id.giftChipsParentLaytout);
        giftAChipstoAFriendsFromMessageScreen_FromPopupWhenNoMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToWordathonFriendsScreen("Gift");
            }
        });
        scaleNextButton(giftAChipstoAFriendsFromMessageScreen_FromPopupWhenNoMessages);


        ImageView close_autoLetter_popup= (ImageView) rootViewDialog.findViewById(R.id.popup_close_icon_when_no_msgs);
        close_autoLetter_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootViewDialog;
    }

    /**
     * Pulses the view between 90% and 100% of its size around its centre, taking 1200 ms each way
     * and reversing with no repeat limit.
     */
    private void scaleNextButton(View next_button_config_popup){
        ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(1200);
        scale.setRepeatCount(Animation.INFINITE);
        scale.setRepeatMode(Animation.REVERSE);
        final Animation.AnimationListener scaleAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        scale.setAnimationListener(scaleAnimationListener);
        next_button_config_popup.startAnimation(scale);
    }

    /**
     * Replaces the screen area with the friends screen for the given type, records it on the back
     * stack under WORDATHON_FRIENDS_SCREEN_TAG, then dismisses this popup.
     */
    private void moveToWordathonFriendsScreen(String type){
        Bundle bundle=new Bundle();
        bundle.putString("type",type);
        WordathonFacebookFriendsDialog wordathonFacebookFriendsDialog =new WordathonFacebookFriendsDialog();
        wordathonFacebookFriendsDialog.setStageNoAndGameNo(stage_no,game_no);
        wordathonFacebookFriendsDialog.setArguments(bundle);
        FragmentManager fragmentManager=getFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(MyConstants_WordRun.WORDATHON_FRIENDS_SCREEN_TAG);
        fragmentTransaction.replace(R.id.total_screen_area_word_run, wordathonFacebookFriendsDialog,MyConstants_WordRun.WORDATHON_FRIENDS_SCREEN_TAG).commit();
        dismiss();

    }


    @Override
    public void onStart() {
        super.onStart();
        // Gives the window full width and content height, applied in onStart once the dialog
        // window exists.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clears any dismiss message before the view goes away, and skips this when no dialog
        // exists.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
