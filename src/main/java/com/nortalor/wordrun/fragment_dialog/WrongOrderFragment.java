/*
 * Builds one page of WrongOrderDialogWithViewPager and chooses its layout from the page number
 * that newInstance stored in the arguments. Page 0 has a continue button that moves the parent
 * pager to page 1. Every other page has how-to-play and got-it buttons that act on the parent
 * dialog.
 */
package com.nortalor.wordrun.fragment_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nortalor.wordaments.R;

public class WrongOrderFragment extends Fragment {
    private int pageNo;
    private WrongOrderDialogWithViewPager dialogFragment;

    /**
     * Keeps the page number in the arguments so that it survives re-creation by the
     * FragmentManager, unlike the field set through setWrongOrderViewPager.
     */
    public static WrongOrderFragment newInstance(int numberPage) {
        WrongOrderFragment f = new WrongOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageNo", numberPage);
        f.setArguments(bundle);
        return f;
    }

    void setWrongOrderViewPager(WrongOrderDialogWithViewPager dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        pageNo = bundle.getInt("pageNo", 0);
        // Falls back to the parent fragment when the setter was never called, for example for a
        // page restored by the FragmentManager rather than built by getItem.
        if (dialogFragment == null && getParentFragment() instanceof WrongOrderDialogWithViewPager) {
            dialogFragment = (WrongOrderDialogWithViewPager) getParentFragment();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView;
        // Any page number other than 0 gets the letter-count layout.
        if (pageNo == 0) {
            rootView = inflater.inflate(R.layout.wrong_order_oder_matter_dialog, container, false);
            wrongOrderOrderMatter(rootView);

        } else {
            rootView = inflater.inflate(R.layout.wrong_order_choice_of_letter_counts_dialog, container, false);
            wrongOrderChoiceOfLetterCount(rootView);

        }

        return rootView;
    }

    private void wrongOrderChoiceOfLetterCount(View rootView) {
        TextView htp_button_wrongOrderDialog = (TextView) rootView.findViewById(R.id.htp_button_wordrun_wrongOrderDialog);
        htp_button_wrongOrderDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens how-to-play through the parent dialog before dismissing it.
                dialogFragment.moveToHowToPlay();
                dialogFragment.dismiss();
            }
        });
        TextView gotit_button_wrongOrderDialog = (TextView) rootView.findViewById(R.id.gotit_button_wordrun_wrongOrderDialog);
        gotit_button_wrongOrderDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
    }

    private void wrongOrderOrderMatter(View rootView) {
        TextView continue_button_wordrun_wrongOrderDialog = (TextView) rootView.findViewById(R.id.continue_button_wordrun_wrongOrderDialog);
        continue_button_wordrun_wrongOrderDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the second page, which carries the how-to-play and got-it buttons.
                dialogFragment.pager.setCurrentItem(1);
            }
        });
    }
}
