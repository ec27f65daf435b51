/*
 * Shows the nickname dialog, where the player edits their display name and can open the avatar
 * picker. The static avatarName is seeded from Storage and overwritten by ChangeAvtarPopUp on
 * dismiss, which is how the picked avatar reaches call_continue. Continue validates the name,
 * passes name and avatar to MainActivity.changeNameInHighScoreBoard, then refreshes the name and
 * profile views the activity currently has. With a Facebook token and a registered player, an "fb"
 * avatar loads the Facebook picture; other keys map to drawables through
 * Statistics.getProfileImage.
 */
package com.nortalor.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortalor.facebook.util.listeners.ChangeInUI;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.Statistics;
import com.nortalor.wordament.customviews.CoustomToast;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.facebook.AccessToken;

import java.util.HashMap;
import java.util.regex.Pattern;

public class ChangeNamePopUp {

    AlertDialog dialog;
    ImageView profileImage;
    /**
     * Shared across instances and with ChangeAvtarPopUp: the picker starts from it and writes the
     * chosen key back. call_continue prefers it over the stored avatar when it is non-empty.
     */
    public static String avatarName = null;
    EditText editTextName;
    public static int padding = 0;
    HashMap<String, Integer> profileImagesIds;
    /**
     * Set only when a stored avatar exists; if the stored avatar is null, the previous value
     * stays.
     */
    public static String currentAvtarName = null;

    boolean isNameLayoutVisibleStart = false;

    /**
     * Parallel to name: the drawable at index i pictures the key at the same index. Index 0 is the
     * Facebook avatar, which ChangeAvtarPopUp.changeView treats specially.
     */
    public Integer[] mThumbIds = {R.drawable.facebook_login_avtar,
            R.drawable.pic_1, R.drawable.pic_2,
            R.drawable.pic_3, R.drawable.pic_4,
            R.drawable.pic_5, R.drawable.pic_6,
            R.drawable.pic_7, R.drawable.pic_8,
            R.drawable.pic_9, R.drawable.pic_10, R.drawable.pic_11, R.drawable.pic_12
    };

    /**
     * Avatar keys, 13 entries to match mThumbIds. "fb" selects the Facebook profile picture
     * instead of a drawable.
     */
    public String name[] = {"fb", "pic_1.png", "pic_2.png", "pic_3.png", "pic_4.png", "pic_5.png", "pic_6.png", "pic_7.png",
            "pic_8.png", "pic_9.png", "pic_10.png", "pic_11.png", "pic_12.png"
    };

    private Activity mActivity;

    ChangeInUI changeInUI;


    public ChangeNamePopUp(Activity mActivity, ChangeInUI changeInUI) {
        this.mActivity = mActivity;
        this.changeInUI = changeInUI;
        avatarName = Storage.getAvatar();
        initViews();
    }

    private void initViews() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setCancelable(true);

        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.change_name_popup, null);

        dialog = builder.create();
        dialog.setView(popupView);

        dialog.show();

        if (Storage.getAvatar() != null) {
            currentAvtarName = Storage.getAvatar();
        }
        profileImage = (ImageView) dialog.findViewById(R.id.profileImage);
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker shows itself from its constructor, so creating it is enough. It gets
                // this dialog so it can update avatarName and profileImage.
                new ChangeAvtarPopUp(ChangeNamePopUp.this, mActivity, mThumbIds, name, changeInUI);
            }
        });

        int imageDim = mActivity.getResources().getDimensionPixelSize(R.dimen.common_img_dim);
        RelativeLayout.LayoutParams view_layout_params = (RelativeLayout.LayoutParams) profileImage
                .getLayoutParams();

        // Integer math keeps whole pixels: a 200px dimension gives (70 * 200) / 100 = 140px for
        // both width and height.
        view_layout_params.width = view_layout_params.height = (70 * imageDim) / 100;
        profileImage.setLayoutParams(view_layout_params);


        // The name editor is wired only when a stored name exists. call_continue looks the field
        // up again from the dialog instead of using editTextName.
        if (Storage.getName() != null) {

            final TextView limitOfCharacter = (TextView) dialog
                    .findViewById(R.id.limitOfCharacter);
            // The counter reads length over limit; a stored name of 4 characters shows "4/"
            // followed by MAX_NAME_LIMIT. The watcher below keeps it current as the user types.
            limitOfCharacter.setText(Storage.getName().length() + "/" + MyConstants.MAX_NAME_LIMIT);

            editTextName = (EditText) dialog.findViewById(R.id.nameEditText);
            editTextName.setTypeface(MyApp.roboto_Medium);

            InputFilter[] FilterArray = new InputFilter[1];
            // Typing is capped at MAX_NAME_LIMIT characters, and call_continue also rejects names
            // longer than 25.
            FilterArray[0] = new InputFilter.LengthFilter(MyConstants.MAX_NAME_LIMIT);
            editTextName.setFilters(FilterArray);

            editTextName.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
                    limitOfCharacter.setText(arg0.length() + "/" + MyConstants.MAX_NAME_LIMIT);
                }
            });

            // Setting the text fires the watcher, which refreshes the counter. The selection call
            // puts the cursor after the last character.
            editTextName.setText(Storage.getName());
            editTextName.setSelection(editTextName.getText().length());


        }
        AccessToken acessToken = AccessToken.getCurrentAccessToken();
        // With a token and a registered player, "fb" loads the Facebook picture by user id and any
        // other key loads a drawable. Otherwise a drawable is set only for a non-empty stored
        // avatar; if it is empty, the layout's image stays.
        if (acessToken != null && Storage.getPlayerID() > 0) {
            if (Storage.getAvatar().equalsIgnoreCase("fb")) {
                ((MainActivity) mActivity).requestData.setBitmapInImageViewFromURL(profileImage,
                        CommonUtils.getUrl(acessToken.getUserId()), 0, 0, 0, true);
            } else {
                int currentSelecteImage = Statistics.getProfileImage(Storage.getAvatar());
                profileImage.setImageResource(currentSelecteImage);
            }
        } else if (Storage.getAvatar().length() > 0) {
            int currentSelecteImage = Statistics.getProfileImage(Storage.getAvatar());
            profileImage.setImageResource(currentSelecteImage);
        }
        dialog.findViewById(R.id.call_continue).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                call_continue();
            }
        });


        ((Button) dialog.findViewById(R.id.call_skip)).setTypeface(MyApp.roboto_Medium);
        ((Button) dialog.findViewById(R.id.call_continue)).setTypeface(MyApp.roboto_Medium);
        dialog.findViewById(R.id.call_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void call_continue() {

        EditText dialog_editTextName = (EditText) dialog
                .findViewById(R.id.nameEditText);
        // The checks run in order. A name that is blank after trimming shows name_required and
        // keeps the text. More than 25 characters, or a name failing checkValidName, shows a
        // message and clears the field. Only a name passing all checks is saved and closes the
        // dialog.
        if (dialog_editTextName.getText().toString().trim().length() > 0) {
            if (dialog_editTextName.getText().toString().length() > 25) {
                CoustomToast.coustomToast(mActivity);
                CoustomToast.setMessages(R.string.name_length);
                dialog_editTextName.setText("");
            } else {
                String name = dialog_editTextName.getText().toString();
                if (checkValidName(dialog_editTextName.getText().toString())) {

                    // Uses the avatar picked in this session if there is one, and the stored
                    // avatar otherwise.
                    if (avatarName != null && avatarName.length() > 0) {
                        ((MainActivity) mActivity).changeNameInHighScoreBoard(name,
                                avatarName);
                    } else {
                        ((MainActivity) mActivity).changeNameInHighScoreBoard(name,
                                Storage.getAvatar());
                    }

                    // These views belong to whichever screens the activity is showing, so each is
                    // updated only if found. The settings label takes Storage.getName(), not the
                    // typed text.
                    TextView text = (TextView) mActivity
                            .findViewById(R.id.guestName);
                    if (text != null)
                        text.setText("" + name);

                    TextView userName = (TextView) mActivity
                            .findViewById(R.id.user_name_setting_screen);

                    if (userName != null)
                        userName.setText(Storage.getName());

                    changeProfileImageSource();
                    dialog.dismiss();
                } else {
                    CoustomToast.coustomToast(mActivity);
                    CoustomToast.setMessages(R.string.validName);
                    dialog_editTextName.setText("");
                }
            }

        } else {
            CoustomToast.coustomToast(mActivity);
            CoustomToast.setMessages(R.string.name_required);
        }

    }

    /**
     * Matches the whole string against one or more ASCII letters, digits, underscores or
     * whitespace. "Player_1 two" passes, "abc-1" fails on the hyphen, and an empty string fails.
     */
    public boolean checkValidName(String name) {
        boolean valid = false;
        String regex = "^[a-zA-Z0-9_\\s]+$";
        if (Pattern.matches(regex, name)) {
            valid = true;

        } else {
            valid = false;
        }

        return valid;
    }

    /**
     * Without a token or a registered player, the home stats image gets the stored avatar's
     * drawable; otherwise MainActivity.ifFbLoginChangeView handles it. If the settings image is
     * present, an "fb" avatar loads the Facebook picture only when a token and a player exist, and
     * any other key loads its drawable.
     */
    public void changeProfileImageSource() {
        AccessToken acessToken = AccessToken.getCurrentAccessToken();
        if (acessToken == null || Storage.getPlayerID() <= 0) {
            ImageView imView = (ImageView) mActivity.findViewById(R.id.fbProfileImageView_onhome_stats);
            if (imView != null) {
                int currentSelecteImage = Statistics.getProfileImage(Storage.getAvatar());
                imView.setImageResource(currentSelecteImage);
            }
        } else {
            ((MainActivity) mActivity).ifFbLoginChangeView();
        }

        ImageView img = (ImageView) mActivity.findViewById(R.id.profile_image_setting_screen);
        if (img != null) {
            if (Storage.getAvatar().equalsIgnoreCase("fb")) {
                if (acessToken != null && Storage.getPlayerID() > 0) {
                    ((MainActivity) mActivity).requestData.setBitmapInImageViewFromURL(img,
                            CommonUtils.getUrl(acessToken.getUserId()), 0, 0, 0, true);
                }
            } else {
                int currentSelecteImage = Statistics.getProfileImage(Storage.getAvatar());
                img.setImageResource(currentSelecteImage);
            }
        }
    }
}
