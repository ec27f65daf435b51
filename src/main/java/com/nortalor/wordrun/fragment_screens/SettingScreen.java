/*
 * Builds a settings screen whose rows flip flags kept in Storage (sound, time-extension prompt,
 * social info, parental control) and keep each row's On/Off label in step with the stored value.
 * onCreateView inflates the layout once and caches it. initViews fills the labels, points every
 * row at this fragment's onClick, and sets up a country spinner. onClick then sends each tap to a
 * toggle method by view id. The screen also shows the player's name and avatar, and it puts an
 * age-confirmation dialog in front of the swear list screen.
 */
package com.nortalor.wordrun.fragment_screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nortalor.facebook.util.listeners.ChangeInUI;
import com.nortalor.screens.ChangeNamePopUp;
import com.nortalor.screens.SwearList;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.Statistics;
import com.nortalor.wordament.game.CsvReader;
import com.nortalor.wordament.game.ReadCountryCodes;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.facebook.AccessToken;

import java.util.LinkedList;

public class SettingScreen extends Fragment implements View.OnClickListener {
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returning the cached view means a recreated view (for example after the back stack) is
		// neither re-inflated nor wired a second time by initViews.
		if(rootView != null)
			return rootView;
		rootView = inflater.inflate(R.layout.setting_screen_layout, container,false);
		initViews();
		return rootView;
	}

	private void initViews() {
		//sound control
		final TextView sound_control = (TextView) rootView.findViewById(R.id.sound_control);
		if(Storage.getSound()){
			sound_control.setText("On");
		}else{
			sound_control.setText("Off");
		}

		final TextView time_extention_control = (TextView) rootView.findViewById(R.id.time_extention_control);
		// The stored flag means "never ask me again", so the label is inverted: a true value shows
		// Off.
		if(Storage.getNeverAskmeAgain()){
			time_extention_control.setText("Off");
		}else{
			time_extention_control.setText("On");
		}
		//social info
		final TextView social_info_icn_control = (TextView) rootView.findViewById(R.id.social_info_icn_control);
		if(Storage.getShowSocialInfo()){
			social_info_icn_control.setText("On");
		}else{
			social_info_icn_control.setText("Off");
		}
		//parental control
		final TextView parental_control_content = (TextView) rootView.findViewById(R.id.parental_control);
		if(Storage.is_Parental_Status_On()){
			parental_control_content.setText("On");
		}else{
			parental_control_content.setText("Off");
		}
		
		// setNameAndAvtar runs before editButton_settingScreen is assigned below. This works
		// because its avatar listener reads that field only when the avatar is tapped.
		setNameAndAvtar();
		
		//social info icn control
		final RelativeLayout social_info_btn = (RelativeLayout) rootView.findViewById(R.id.social_info);
		// All clickable rows share this fragment as their listener; onClick tells them apart by
		// view id.
		social_info_btn.setOnClickListener(this);
		
		final RelativeLayout sound_con = (RelativeLayout) rootView.findViewById(R.id.sound_row);
		sound_con.setOnClickListener(this);

		final RelativeLayout time_extention_con = (RelativeLayout) rootView.findViewById(R.id.time_extention_row);
		time_extention_con.setOnClickListener(this);


		final RelativeLayout parental_control = (RelativeLayout) rootView.findViewById(R.id.parental_control_row);
		parental_control.setOnClickListener(this);

		//edit button
		editButton_settingScreen = (ImageView) rootView.findViewById(R.id.editButton_settingScreen);
		editButton_settingScreen.setOnClickListener(this);

		//Swear list
		final RelativeLayout swearList_row = (RelativeLayout) rootView.findViewById(R.id.swearList_row);
		swearList_row.setOnClickListener(this);
		
		// When the shared country lists are already loaded, the spinner works on shallow copies of
		// them.
		LinkedList<String> country = (LinkedList<String>) ReadCountryCodes.getInstance().country.clone();
		LinkedList<String> country_code = (LinkedList<String>) ReadCountryCodes.getInstance().country_code.clone();

		// If either list is empty, readCsv is run on the country code file, and the lists are then
		// taken from ReadCountryCodes itself, not as copies.
		if(country.size() <=0 || country_code.size()<=0){
			CsvReader.readCsv(MyConstants.COUNTRY_CODE_FILES_PATH,MyConstants.COUNTRYCODES);
			country = ReadCountryCodes.getInstance().country;
			country_code = ReadCountryCodes.getInstance().country_code;
		}

		final TextView user_country_setting_screen = (TextView) rootView.findViewById(R.id.user_country_setting_screen);
		// country and country_code are parallel lists. If the stored code sits at index 5 of
		// country_code, country.get(5) is the name shown. An unknown code (index -1) leaves the
		// label as it is.
		if(Storage.getCurrentCountry()!= null && Storage.getCurrentCountry().trim().length() > 0){
			int index = country_code.indexOf(Storage.getCurrentCountry());
			if(index >= 0) {
				String country_name = country.get(index);
				user_country_setting_screen.setText(country_name);
			}
		}
		final Spinner countries = (Spinner) rootView.findViewById(R.id.countryList);
		// The spinner shows country names. The code stored for a name is found later by its index
		// in the parallel code list.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, country);
		countries.setAdapter(adapter);
		if(Storage.getCurrentCountry()!= null && Storage.getCurrentCountry().trim().length() > 0) {
			int index = country_code.indexOf(Storage.getCurrentCountry());
			if(index >= 0) {
				String country_name = country.get(index);
				// ArrayAdapter.getPosition finds the first matching name, so this equals the index
				// above unless a name appears twice.
				int spinnerPosition = adapter.getPosition(country_name);
				// The initial selection is set without animation, and before the selection
				// listener is attached at the end of this method.
				countries.setSelection(spinnerPosition,false);
			}else{
				countries.setSelection(0,false);
			}
		}else{
			// With no stored country, the spinner starts at the first entry.
			countries.setSelection(0,false);
		}
		// Final copies let the anonymous listener capture whichever lists were chosen above.
		final LinkedList<String> country_code_final = country_code;
		final LinkedList<String> country_final = country;
		countries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				String item = parent.getItemAtPosition(position).toString();
				// The selected name is mapped back to its code through the parallel index. For
				// example, picking the name at country index 3 stores country_code.get(3).
				String country_code = country_code_final.get(country_final.indexOf(item));
				user_country_setting_screen.setText(item);
				// The code is stored first, and the activity is then given the value read back
				// from Storage.
				Storage.setCurrentCountry(country_code);
				((MainActivity)getActivity()).updateCountryCode(Storage.getCurrentCountry());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}


	/**
	 * Assigned in initViews. The avatar listener uses it to forward taps to the edit button.
	 */
	ImageView editButton_settingScreen;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.sound_row) {
			onClickSound();
		} else if (id == R.id.time_extention_row) {
			onTimeExtentionControl();
		} else if (id == R.id.parental_control_row) {
			onClickParentalControl();
		} else if (id == R.id.social_info) {
			onSocialInfoControl();
		} else if (id == R.id.editButton_settingScreen) {
			// The name popup reports back through ChangeInUI, and only success refreshes the
			// screen.
			new ChangeNamePopUp(getActivity(), new ChangeInUI() {

				@Override
				public void onSucces() {
					
					// The refresh is skipped when the fragment is not visible, for example after
					// the user has left this screen.
					if(!isVisible())
						return;
					
					setNameAndAvtar();
					
				}

				@Override
				public void onFail() {
				}
			});
		} else if (id == R.id.swearList_row) {
			onClickControl();
		}

	}


	/**
	 * Flips the stored sound flag together with MyApp.sound and updates the row label.
	 */
	private void onClickSound() {
		TextView sound_control = (TextView) rootView.findViewById(R.id.sound_control);
		// The toggle reads Storage, as initViews does; MyApp.sound is written along with it.
		if(Storage.getSound()){
			MyApp.sound = false;
			sound_control.setText("Off");
			Storage.setSound(false);
		}else{
			MyApp.sound = true;
			sound_control.setText("On");
			Storage.setSound(true);
		}
	}

	/**
	 * Only calls the superclass; the labels are not refreshed on resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Because the flag is inverted, a stored true switches prompts back On. The analytics event
	 * records the new state, not the old one.
	 */
	private void onTimeExtentionControl() {
		TextView time_extention_control = (TextView) rootView.findViewById(R.id.time_extention_control);
		if(Storage.getNeverAskmeAgain()){
			CommonUtils.sendEvent(getActivity(),"Time Extension","SideMenu","On");
			time_extention_control.setText("On");
			Storage.setNeverAskmeAgain(false);
		}else{
			CommonUtils.sendEvent(getActivity(),"Time Extension","SideMenu","Off");
			time_extention_control.setText("Off");
			Storage.setNeverAskmeAgain(true);
		}
	}


	/**
	 * Flips the social info flag and updates its label to match.
	 */
	private void onSocialInfoControl() {
		TextView social_info_icn_control = (TextView) rootView.findViewById(R.id.social_info_icn_control);
		if(Storage.getShowSocialInfo()){
			social_info_icn_control.setText("Off");
			Storage.setShowSocialInfo(false);
		}else{
			social_info_icn_control.setText("On");
			Storage.setShowSocialInfo(true);
		}
	}


	/**
	 * Flips the parental flag, updates the label, and logs the new state. It then shows an
	 * explanation, which showPopupOnParentalControl may suppress.
	 */
	private void onClickParentalControl() {
		TextView parental_control_content = (TextView) rootView.findViewById(R.id.parental_control);

		if(Storage.is_Parental_Status_On()){
			Storage.set_Parental_Status(false);
			parental_control_content.setText("Off");
			CommonUtils.sendEvent(getActivity(),"Parental Control", "Off",null);
			showPopupOnParentalControl("Parental Control Change","Parental Control is OFF now.\nPlease make sure you are 18 years or above to enable complete list of valid dictionary words.");
		}else{
			Storage.set_Parental_Status(true);
			parental_control_content.setText("On");
			CommonUtils.sendEvent(getActivity(),"Parental Control", "On",null);
			showPopupOnParentalControl("Parental Control Change","Parental Control is ON now. Words listed in your swear list won't be available.");
		}

	}

	/**
	 * Shows a dialog only while the parental popup flag is set. "Don't show again" clears that
	 * flag, so later toggles change the setting silently. "Ok!" only dismisses the dialog.
	 */
	private void showPopupOnParentalControl(String title ,String message){
		if(Storage.getParentalControlPopUpStatus()){
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
			alertDialog.setTitle(title);
			alertDialog.setMessage(message);
			alertDialog.setPositiveButton("Ok!",null);
			alertDialog.setNegativeButton("Don't show again", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Storage.setParentalControlPopup(false);
				}});
			AlertDialog dialog = alertDialog.create();
			((MainActivity)getActivity()).colorAlertDialogTitle(dialog);
			dialog.show();
		}
	}

	/**
	 * Shows the stored name. An avatar of "fb" (any case) loads the Facebook profile picture, but
	 * only when there is an access token and a positive player id; otherwise the image is left
	 * untouched. Any other avatar value is mapped to an image resource by
	 * Statistics.getProfileImage.
	 */
	private void setNameAndAvtar() {
		
		TextView user_name_setting_screen = (TextView) rootView.findViewById(R.id.user_name_setting_screen);
		user_name_setting_screen.setText(Storage.getName());
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		ImageView user_image_setting_screen = (ImageView) rootView.findViewById(R.id.profile_image_setting_screen);
		if(Storage.getAvatar().equalsIgnoreCase("fb")) {
			if (accessToken != null && Storage.getPlayerID() > 0) {
				String url = CommonUtils.getUrl(accessToken.getUserId());
				CommonUtils.loadImageWithUrl(getActivity(), url, user_image_setting_screen, null);
			}
		}else{
			int imgBgId = Statistics.getProfileImage(Storage.getAvatar());
			CommonUtils.loadImage(getActivity(),imgBgId,user_image_setting_screen);
		}

		// Tapping the avatar acts as a tap on the edit button, so both open the change-name popup.
		// Each call replaces the previous listener.
		user_image_setting_screen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editButton_settingScreen.performClick();
			}
		});
		
	}

	private void onClickControl(){
        swearListAgeGate();
	}
	
	/**
	 * Asks the user to confirm being 18 or older. "Yes" opens the SwearList screen through
	 * MainActivity, and "No" only closes the dialog.
	 */
	private void swearListAgeGate(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setMessage("Click yes if you are 18 year or older !").setTitle("Confirm your age");
        alertDialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
				((MainActivity) getActivity()).callScreen(new SwearList());
            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog2 = alertDialog.create();
        ((MainActivity)getActivity()).colorAlertDialogTitle(alertDialog2);
        alertDialog2.show();
    }
}
