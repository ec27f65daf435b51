/*
 * Shows an avatar picker dialog on top of the nickname dialog and writes the chosen avatar back
 * into it. The constructor builds and shows the dialog at once, and the grid adapter is handed
 * this object. changeView records the tapped entry; entry 0, the Facebook avatar, first needs a
 * Facebook login or a created player. The pick is held in currentSelectedName and is committed
 * only when the dialog is dismissed. It goes into ChangeNamePopUp's static avatarName and its
 * profileImage view.
 */
package com.nortalor.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalor.facebook.util.listeners.ChangeInUI;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.Statistics;
import com.nortalor.wordament.adapter.ImageAdapter_ChangeAvtarPopUp_RecyclerView;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.facebook.AccessToken;

public class ChangeAvtarPopUp {

    private AlertDialog dialog;
    private Activity mActivity;
    private Integer[] mThumbIds;
    private String name[];

    /**
     * The avatar key currently picked, starting from the nickname dialog's avatarName. A null or
     * empty value means nothing is committed on dismiss.
     */
    public String currentSelectedName;

    private ChangeInUI changeInUI;
    private ImageAdapter_ChangeAvtarPopUp_RecyclerView imageAdapter;
    private ChangeNamePopUp changeNamePopUp;

    /**
     * Package-private, and built only by ChangeNamePopUp, whose profileImage and editTextName
     * fields it updates directly. mThumbIds and name are parallel arrays indexed by grid position.
     */
    ChangeAvtarPopUp(ChangeNamePopUp changeNamePopUp, Activity mActivity, Integer[] mThumbIds, String name[], ChangeInUI changeInUI) {
        this.mActivity = mActivity;
        this.changeInUI = changeInUI;
        this.mThumbIds = mThumbIds;
        this.name = name;
        this.changeNamePopUp = changeNamePopUp;
        currentSelectedName = ChangeNamePopUp.avatarName;
        initViews();
    }

    private void initViews() {
        // The token is read once, when the dialog is built. The dismiss handler below uses this
        // captured value, not a fresh read.
        final AccessToken acessToken = AccessToken.getCurrentAccessToken();
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setCancelable(true);

        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupChangeAvtarView = inflater.inflate(R.layout.change_avatar_pop, null);

        dialog = builder.create();
        dialog.setView(popupChangeAvtarView);

        // The dialog is shown before the findViewById calls below, which search the dialog's
        // installed content.
        dialog.show();

        dialog.findViewById(R.id.call_continue_changeAvtar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ((Button) dialog.findViewById(R.id.call_skip_changeAvtar)).setTypeface(MyApp.roboto_Medium);
        ((Button) dialog.findViewById(R.id.call_continue_changeAvtar)).setTypeface(MyApp.roboto_Medium);
        dialog.findViewById(R.id.call_skip_changeAvtar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the selection makes the dismiss handler skip the commit, so Skip leaves
                // the nickname dialog's avatar as it was.
                currentSelectedName = "";
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface paramDialogInterface) {


                // This runs on every dismiss, whether from Continue, Skip or a back-press cancel,
                // and only a non-empty pick is committed. An "fb" pick loads the Facebook profile
                // picture by user id, but only if a token existed when the dialog was built. Any
                // other key maps to a bundled drawable.
                if (currentSelectedName != null && currentSelectedName.length() > 0) {
                    changeNamePopUp.avatarName = currentSelectedName;
                    if(currentSelectedName.equalsIgnoreCase("fb")) {
                        if (acessToken != null) {
                            ((MainActivity) mActivity).requestData.setBitmapInImageViewFromURL(
                                    changeNamePopUp.profileImage,
                                    CommonUtils.getUrl(acessToken.getUserId()), 0, 0, 0, true);
                        }
                    }else {
                        int currentSelecteImage = Statistics.getProfileImage(currentSelectedName);
                        changeNamePopUp.profileImage.setImageResource(currentSelecteImage);
                    }
                }
            }
        });


        RecyclerView gridview = (RecyclerView) dialog.findViewById(R.id.imageGridView);
        // The cast applies to the dimension before the multiply: a 14.6px dimension gives 14 * 3 =
        // 42px of bottom padding under the grid.
        gridview.setPadding(0, 0, 0, (int) mActivity.getResources().getDimension(R.dimen.name_screen_text_size) * 3);
        imageAdapter = new ImageAdapter_ChangeAvtarPopUp_RecyclerView(mActivity, mThumbIds, name, this);
        // The grid has three columns, so the 13 avatars ChangeNamePopUp passes fill four full rows
        // and one row holding a single entry.
        gridview.setLayoutManager(new GridLayoutManager(mActivity, 3));
        gridview.setAdapter(imageAdapter);
    }

    public void changeView(final int position) {
        // Negative positions, such as RecyclerView's NO_POSITION of -1, are ignored.
        if (position < 0)
            return;

        final AccessToken acessToken = AccessToken.getCurrentAccessToken();

        // The first entry is the Facebook avatar, which needs a login or a player first
        if (acessToken == null && position == 0) {
            ((MainActivity) mActivity).logInWithFaceBookWordathonPopup(new ChangeInUI() {
                @Override
                public void onSucces() {
                    // The token is read again because the one checked above was null. The
                    // refreshed stored avatar and name then update the picture, the nickname field
                    // and the grid, and the outer listener is told of success.
                    final AccessToken acessToken = AccessToken.getCurrentAccessToken();
                    if (Storage.getAvatar().equalsIgnoreCase("fb")) {
                        ((MainActivity) mActivity).requestData.setBitmapInImageViewFromURL(
                                changeNamePopUp.profileImage,
                                CommonUtils.getUrl(acessToken.getUserId()), 0, 0, 0, true);
                    } else {
                        int currentSelecteImage = Statistics.getProfileImage(Storage.getAvatar());
                        changeNamePopUp.profileImage.setImageResource(currentSelecteImage);
                    }
                    currentSelectedName = Storage.getAvatar();
                    changeNamePopUp.editTextName.setText(Storage.getName());
                    if (imageAdapter != null)
                        imageAdapter.notifyDataSetChanged();
                    if (changeInUI != null)
                        changeInUI.onSucces();
                }

                @Override
                public void onFail() {

                }
            }, "NickName Screen", "Avatar");
        } else if (acessToken != null && Storage.getPlayerID() <= 0 && position == 0) {
            ((MainActivity) mActivity).getPlayerInfoForCreatePlayer(
                    new ChangeInUI() {

                        @Override
                        public void onSucces() {
                            // Now that a player exists, the stored avatar and name are reloaded
                            // the same way as after a login. A failure is passed on to the outer
                            // listener.
                            final AccessToken acessToken = AccessToken.getCurrentAccessToken();
                            if (Storage.getAvatar().equalsIgnoreCase("fb")) {
                                ((MainActivity) mActivity).requestData.setBitmapInImageViewFromURL(
                                        changeNamePopUp.profileImage,
                                        CommonUtils.getUrl(acessToken.getUserId()), 0, 0, 0, true);
                            } else {
                                int currentSelecteImage = Statistics.getProfileImage(Storage.getAvatar());
                                changeNamePopUp.profileImage.setImageResource(currentSelecteImage);
                            }
                            currentSelectedName = Storage.getAvatar();
                            changeNamePopUp.editTextName.setText(Storage.getName());
                            if (imageAdapter != null)
                                imageAdapter.notifyDataSetChanged();
                            if (changeInUI != null)
                                changeInUI.onSucces();
                        }

                        @Override
                        public void onFail() {
                            if (changeInUI != null)
                                changeInUI.onFail();
                        }
                    }
            );
        } else {
            // Every other tap, including entry 0 when a token and a player already exist, only
            // records that entry's key. Nothing is saved until the dialog is dismissed.
            currentSelectedName = name[position];
        }
        // This runs at once in every branch, before any login or player callback has finished, so
        // the grid rebinds against the current selection.
        imageAdapter.notifyDataSetChanged();
    }
}
