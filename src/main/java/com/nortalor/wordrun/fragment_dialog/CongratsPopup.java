/*
 * A blurred dialog with an image, a close button and a rate button. Closing simply dismisses the
 * dialog. Rating asks the host activity to open the market and then dismisses the dialog. onStart
 * stretches the window to full width, while its height follows the content.
 */
package com.nortalor.wordrun.fragment_dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortalor.BlurDialogFragment;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.adapter.SaleAdapter;
import com.bsw_shop_sdk.structure.ShopData;

import java.util.ArrayList;
import java.util.HashMap;

public class CongratsPopup extends BlurDialogFragment{

    public View rootView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    SaleAdapter shopAdapter;

    HashMap<String,ShopData> shopDataWithSkuAskey;
    ArrayList<ShopData>shopDatas;

    RecyclerView shopList;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is called here and in onStart without a null check, so the fragment must be
        // shown as a dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.congrats_when_all_stages_are_completed, container, false);


        ImageView congratsImage = rootView.findViewById(R.id.congratsImage);
        ImageView closeCongratsPopup =  rootView.findViewById(R.id.popup_close_icon_congrats_popup);

       closeCongratsPopup.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               dismiss();
           }
       });


       TextView rateIt=rootView.findViewById(R.id.rateUsButton);

       rateIt.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The host must be MainActivity; any other activity makes this cast throw
               // ClassCastException.
               MainActivity activity=(MainActivity) getActivity();
                 activity.launchMarket();
               // The dialog closes after the market launch is requested, whatever that launch
               // does.
               dismiss();
           }


       });




        return rootView;
    }



    @Override
    public void onStart() {
        super.onStart();
        // Full width with wrap-content height, unlike the full-screen coins dialog.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        }

    }
    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clears the dismiss message before the view is destroyed, as the coins dialog does.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }


}
