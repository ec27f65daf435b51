/*
 * Blurred dialog that lists messages from friends, supplied by the caller as a map keyed by
 * integer. Its buttons open the wordathon-friends screen to ask for help or to gift, and a close
 * icon dismisses it. The caller must hand over the messages and callback before the view is
 * created, or the list gets no adapter. On every dismissal the ChangeInUI callback, if one was
 * given, is told through onSucces.
 */
package com.nortalor.wordrun.fragment_dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalor.BlurDialogFragment;
import com.nortalor.facebook.util.listeners.ChangeInUI;
import com.nortalor.wordament.structure.GetMessagesFromFacebookFriends;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.adapter.MessagesFromFriendsAdapter;
import com.nortalor.wordrun.constants.MyConstants_WordRun;

import java.util.HashMap;

public class MessagePopup extends BlurDialogFragment {
    public  View rootViewDialog;
    HashMap<Integer,GetMessagesFromFacebookFriends> getMessagesFromFacebookFriends;
    ChangeInUI changeInUI;
    int stage_no,game_no;


    public MessagePopup(){

    }


    /**
     * Only stores references. Call it before the dialog is shown, because onCreateView reads the
     * map once when it builds the list.
     */
    public void getMessagesFromFacebookFriends(HashMap<Integer,GetMessagesFromFacebookFriends> getMessagesFromFacebookFriendsFromOutside, ChangeInUI changeInUI){
        this.changeInUI=changeInUI;
        this.getMessagesFromFacebookFriends=getMessagesFromFacebookFriendsFromOutside;
    }



    public void setStageNoAndGameNo(int stage_no,int game_no){
        this.stage_no=stage_no;
        this.game_no=game_no;
    }


    RecyclerView message_list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(1);
        rootViewDialog = inflater.inflate(R.layout.your_messages_if_you_have_messages,container,false);

        // The stage and game numbers go to the adapter as well as to the friends screen.
        if(getMessagesFromFacebookFriends!=null){
            MessagesFromFriendsAdapter messagesFromFriendsAdapter = new MessagesFromFriendsAdapter(this,getActivity(), getMessagesFromFacebookFriends,stage_no,game_no);
            message_list= (RecyclerView) rootViewDialog.findViewById(R.id.message_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            message_list.setLayoutManager(linearLayoutManager);
            message_list.setAdapter(messagesFromFriendsAdapter);
        }




        LinearLayout askForFriendsFromMessageScreen= (LinearLayout) rootViewDialog.findViewById(R.id.askForFriendsFromMessageScreen);
        askForFriendsFromMessageScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToWordathonFriendsScreen("Help");
            }
        });


        LinearLayout giftAChipstoAFriendsFromMessageScreen= (LinearLayout) rootViewDialog.findViewById(R.id.giftAChipstoAFriendsFromMessageScreen);
        giftAChipstoAFriendsFromMessageScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToWordathonFriendsScreen("Gift");
            }
        });


        ImageView close_autoLetter_popup= (ImageView) rootViewDialog.findViewById(R.id.popup_close_icon_message_popup);
        close_autoLetter_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootViewDialog;
    }


    /**
     * Changes the heading to say there are no new messages, and works only after onCreateView has
     * set rootViewDialog.
     */
    public void updateMessage(){
        TextView your_message_heading= (TextView) rootViewDialog.findViewById(R.id.your_message_heading);
        your_message_heading.setText("No new messages");
    }


    /**
     * Opens the wordathon-friends screen with type "Help" or "Gift" in its arguments and adds it
     * to the back stack under WORDATHON_FRIENDS_SCREEN_TAG. It then dismisses this popup, which
     * also fires the ChangeInUI callback.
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
        // Done in onStart, once the dialog window exists, to stretch the window to full width
        // while its height follows the content.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every way out of the dialog, including the close icon and both navigation
        // buttons.
        if(changeInUI!=null){
            changeInUI.onSucces();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clears the dialog's dismiss message before the view is torn down; the null check covers
        // a fragment whose dialog was never created.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
