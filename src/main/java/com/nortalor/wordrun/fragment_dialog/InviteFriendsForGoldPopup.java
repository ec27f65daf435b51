package com.nortalor.wordrun.fragment_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortalor.BlurDialogFragment;
import com.nortalor.facebook.util.listeners.ChangeInUI;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.facebook.AccessToken;

/**
 * Shown on the first tap of the side menu's invite row. It tells the user how many golds each
 * invited friend earns, and its button leads to the Facebook invite flow, logging in to Facebook
 * first when there is no token.
 */
public class InviteFriendsForGoldPopup extends BlurDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootViewDialog = inflater.inflate(R.layout.invite_friends_popup_layout, container, false);

        TextView noOfGolds = (TextView) rootViewDialog.findViewById(R.id.text_2_inivitePopup);
        noOfGolds.setText("Earn " + Storages_For_WordRun.getReferralBonusGoldValue() + " chips for every friend who joins and logs in.");

        LinearLayout inviteFriendButtonLayout_popUP = (LinearLayout) rootViewDialog.findViewById(R.id.inviteFriendButtonLayout_popUP);
        inviteFriendButtonLayout_popUP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MainActivity activity = (MainActivity) getActivity();
                // Closes first, so the button cannot be tapped twice.
                dismiss();
                if (activity == null) {
                    return;
                }
                // Without a Facebook token the invite follows only a successful login.
                if (AccessToken.getCurrentAccessToken() == null) {
                    activity.logInWithFaceBookWordathonPopup(new ChangeInUI() {
                        @Override
                        public void onSucces() {
                            activity.lifeRequestForFbFreinds("from Side Menu");
                        }

                        @Override
                        public void onFail() {

                        }
                    }, "Invite Friends", "Invite Friends");
                } else {
                    activity.lifeRequestForFbFreinds("from Side Menu");
                }
            }
        });
        return rootViewDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(lp);
        }
    }
}
