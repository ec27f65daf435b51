/*
 * Builds a title-less dialog with a Facebook login button and a close icon in onCreateView, then
 * widens it to the screen width in onStart. A login tap passes the stored changeInUI to the host
 * MainActivity's login call and closes the dialog whether or not that call was made.
 */
package com.nortalor.wordrun.fragment_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.BlurDialogFragment;
import com.nortalor.facebook.util.listeners.ChangeInUI;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordaments.R;

/**
 * Asks the user to log in to Facebook (WordRun messages and friends need it). The login button
 * starts the Facebook login; changeInUI, set by the caller before show, is handed to it and hears
 * the result. The close icon only dismisses.
 */
public class FacebookLoginPopupWhenClickOnMessage extends BlurDialogFragment {

    /**
     * Read only when the login button is tapped, so the caller may set it any time before then; a
     * null value is passed on as it is.
     */
    public ChangeInUI changeInUI;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Requesting no title has to happen before the window content is set, which is why it
        // comes first, before the returned view is attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootViewDialog = inflater.inflate(R.layout.facebook_login_popup_when_click_on_message, container, false);

        TextView fbLoginButton = (TextView) rootViewDialog.findViewById(R.id.fbLoginButton_messagePopup);
        fbLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity) getActivity();
                // getActivity is null once the fragment is detached; then no login starts, but the
                // dialog still closes.
                if (activity != null) {
                    activity.logInWithFaceBook(changeInUI, "Message", "Message", "");
                }
                dismiss();
            }
        });

        ImageView popup_close_icon = (ImageView) rootViewDialog.findViewById(R.id.popup_close_icon);
        popup_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootViewDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, once the dialog window exists, so the full-width, content-height size
        // replaces the size given by the dialog theme.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(lp);
        }
    }
}
