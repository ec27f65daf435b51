/*
 * Blurred dialog about moving to the tough level, closed by either its got-it button or its close
 * icon. Building its view sets the move-to-tough popup flag in Storages_For_WordRun to true.
 */
package com.nortalor.wordrun.fragment_dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.BlurDialogFragment;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.Storages_For_WordRun;

public class MoveToToughOne extends BlurDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(1);
        View rootViewDialog = inflater.inflate(R.layout.move_to_tough,container,false);


        TextView gotit_button_wordrun_moveToToughDialog= (TextView) rootViewDialog.findViewById(R.id.gotit_button_wordrun_moveToToughDialog);
        gotit_button_wordrun_moveToToughDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        ImageView popup_close_icon_moveToToughpopup= (ImageView) rootViewDialog.findViewById(R.id.popup_close_icon_moveToToughpopup);
        popup_close_icon_moveToToughpopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        ImageView moveToTougnImage= (ImageView) rootViewDialog.findViewById(R.id.moveToTougnImage);


        // Set each time the view is built and never cleared in this class, so the flag stays true
        // after either way of closing.
        Storages_For_WordRun.setMoveToToughPopUpVisible(true);
        return rootViewDialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // Changes the size only when the window returned attributes, making the dialog full width
        // with its height following the content.
        if(lp!=null){
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(lp);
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
        // Clears the dismiss message before the view is torn down, and skips this when there is no
        // dialog.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
