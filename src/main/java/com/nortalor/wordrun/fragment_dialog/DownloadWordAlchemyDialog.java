/*
 * Shows a popup inviting the user to download another app. It holds a message with the sync end
 * date, a download button that opens a link and closes the popup, and a contact link that starts
 * an email. A handler ticks a countdown from 8 to 1, once per second, in a text view. At zero the
 * countdown text is hidden and the close icon is made visible. onDestroyView stops any pending
 * tick so it cannot touch views after teardown.
 */
package com.nortalor.wordrun.fragment_dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.BlurDialogFragment;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.Storages_For_WordRun;

/**
 * Show a popup to user to DownLoad WordAlchemy app.
 */

public class DownloadWordAlchemyDialog extends BlurDialogFragment {
    ImageView popup_close_icon_dwn_alchemy;
    TextView countOnPopup;
    Handler showCountOnpopupHandler ;
    /**
     * Seconds left before the close icon shows; it is decremented after each tick is displayed.
     */
    int counts = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.download_alchemy_popup,
                container, false);
        TextView msg_1 = (TextView)view.findViewById(R.id.msg_1);
        // Inserts the stored sync end date into the message resource.
        msg_1.setText(getString(R.string.dwn_alchemy_popup_msg_1,Storages_For_WordRun.getEndDateForSyncing()));

        TextView download_button = (TextView)view.findViewById(R.id.download_button);
        download_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null){
                    ((MainActivity)getActivity()).openUrl(getString(R.string.al_dwn_link));
                }
                dismiss();
            }
        });
        TextView contact_us = (TextView)view.findViewById(R.id.contact_us);
        if(getActivity() != null) {
            ((MainActivity)getActivity()).setTextInHtmlFonts(contact_us,getString(R.string.dwn_alchemy_popup_contact));
        }
        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Identifies the app and its current version to sendEmail.
                String screenName = "Word Alchemy Beta | Version "+CommonUtils.getAppVersion(getContext());
                if(getActivity() != null) {
                    ((MainActivity)getActivity()).sendEmail(screenName);
                }
            }
        });
        popup_close_icon_dwn_alchemy = (ImageView) view.findViewById(R.id.popup_close_icon) ;
        popup_close_icon_dwn_alchemy = (ImageView) view.findViewById(R.id.popup_close_icon);
        popup_close_icon_dwn_alchemy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        countOnPopup = (TextView)view.findViewById(R.id.count_for_close_popup);
        // start the countdown shown before the close icon appears
        showCountOnpopupHandler = new Handler();
        // A zero delay shows the first number at once; each tick then reposts itself one second
        // later.
        showCountOnpopupHandler.postDelayed(showCountOnpopupRunnable,0);
        return view;
    }

    Runnable showCountOnpopupRunnable = new Runnable() {
        @Override
        public void run() {
            setTextOnCount();
            // The decrement follows the display, so 8 shows first and 1 last; the tick that sees 0
            // ends the countdown.
            counts--;
        }
    };

    private void setTextOnCount() {
        // At zero the close icon appears and the count hides. The handler and views are then
        // nulled, which also skips the text update and the repost below.
        if(counts <= 0) {
            if(popup_close_icon_dwn_alchemy != null)
            popup_close_icon_dwn_alchemy.setVisibility(View.VISIBLE);
            if(countOnPopup != null)
            countOnPopup.setVisibility(View.GONE);
            showCountOnpopupHandler.removeCallbacks(showCountOnpopupRunnable);
            showCountOnpopupHandler = null;
            countOnPopup = null;
            popup_close_icon_dwn_alchemy = null;
        }
        if(countOnPopup != null)
        countOnPopup.setText(""+counts);
        if(showCountOnpopupHandler != null)
        showCountOnpopupHandler.postDelayed(showCountOnpopupRunnable,1000);
    }

    @Override
    public void onStart() {
        super.onStart();

        // change the width of the dialog
        WindowManager.LayoutParams params = getDialog().getWindow()
                .getAttributes();
        // Stretches the dialog to full width with content height; done in onStart because the
        // dialog window exists by then.
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(params);
        }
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
        // Cancels a pending tick so it cannot run against a destroyed view; after a finished
        // countdown the handler is already null.
        if (showCountOnpopupHandler != null) {
            showCountOnpopupHandler.removeCallbacks(showCountOnpopupRunnable);
            showCountOnpopupHandler = null;
        }
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
