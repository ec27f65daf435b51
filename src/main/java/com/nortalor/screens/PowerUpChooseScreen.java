/*
 * Fragment screen where the player picks up to three power-ups before a game, pays for them in
 * coins and then starts the game. Taps on the four power-up icons fill three slots in order and
 * add each price to a pending coin total. Taps on a filled slot empty it and refund the price.
 * Coins leave Storage only when play starts, where the static Constants_PowerUps counters, the
 * analytics events and the puzzle indexes are also updated before GameScreen replaces this screen.
 * Some games grant free power-ups, tracked in freePowerUps and marked by ribbons, which cost
 * nothing to remove and add back.
 */
package com.nortalor.screens;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nortalor.animation.ViewAnimationUtils;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.customviews.CoustomToast;
import com.nortalor.wordament.game.GetPuzzleFromServer;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.Constants_PowerUps;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

import java.util.HashMap;

public class PowerUpChooseScreen extends Fragment {

    /**
     * Captured in onCreate and used for resources, preferences, toasts and casts to MainActivity,
     * so every method that reads it assumes onCreate has already run.
     */
    private Activity mActivity=null;
    /**
     * Coins reserved by paid slot choices but not yet taken from Storage. The balance shown on
     * screen is the stored total minus this value, and playGameWithPowerUpScreen charges it and
     * sets it back to 0.
     */
    int coins_need_to_bededucted=0;
    /**
     * Inflated once and then kept. When it is already set, onCreateView returns it as it is, so
     * the setup in showPowerUpChooseScreen runs only for the first inflation.
     */
    View power_choose_layout;
    /**
     * The three flags tell which of the three slots hold a power-up, and slots fill in the order
     * first, second, third. isPlayAnimationStart is set when the play slide starts; after that,
     * power-up icon taps and further play taps return early.
     */
    boolean firstChoose,secondChoose,thirdChoose,isPlayAnimationStart=false;
    /**
     * Name of the power-up held by each slot, or empty when the slot is empty; each is set and
     * cleared together with its matching flag.
     */
    String firstChoose_pu="",secondChoose_pu="",thirdChoose_pu="";
    /**
     * A key is present when that power-up was granted free for this game. Value true means the
     * free copy sits in a slot; false means the player removed it and can add it back at no cost,
     * which turns the value back to true.
     */
    HashMap<String ,Boolean> freePowerUps = new HashMap<String, Boolean>();
    /**
     * Set by whoever opens this screen; only the value HomeScreen, compared without case, plays
     * the circular reveal on entry.
     */
    public String fromWhichScreen =null;
    /**
     * Shop fragment created each time the coin purchase screen is opened from here.
     */
    MoreChipsScreen moreChipsScreen;

    @Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity=getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The puzzle index bookkeeping runs on every view creation, including when the cached
		// layout is returned just below.
		Storage.getLastPuzzleIndex(mActivity);
		checkForlastPlayedPuzzle(mActivity);

		if(power_choose_layout!=null){
			return power_choose_layout;
		}
		power_choose_layout= inflater.inflate(R.layout.powerup_choose_screen,container,false);

        // The fragment must be created with an arguments bundle, because getArguments() is null
        // without one; a bundle without the key gives grid type 0.
        int gridType = getArguments().getInt("gridType");
        showPowerUpChooseScreen(gridType);

        // The reveal plays only when the screen is entered from the home screen; other entries
        // show the layout at once.
        if(fromWhichScreen !=null && fromWhichScreen.equalsIgnoreCase("HomeScreen")) {
            enterAnimation();
        }
        return power_choose_layout;
	}

    private void enterAnimation(){
        // The layout is hidden so it does not flash at full size before the reveal starts. post
        // defers the work until after layout, when getWidth and getHeight hold real sizes.
        power_choose_layout.setVisibility(View.INVISIBLE);
        power_choose_layout.post(new Runnable() {
            @Override
            public void run() {

                try {
                    // The reveal centre comes from coordinates stored on MainActivity, so the
                    // hosting activity must be a MainActivity.
                    int cx = ((MainActivity) getActivity()).xCord;
                    int cy = ((MainActivity) getActivity()).yCord;

                    // A centre of (0,0) is taken as unset, and the reveal then starts from the
                    // middle of the layout.
                    if (cx == 0 && cy == 0) {
                        cx = power_choose_layout.getWidth()/2;
                        cy = power_choose_layout.getHeight()/2;
                    }

                    // get the final radius for the clipping circle
                    int w = power_choose_layout.getWidth();
                    int h = power_choose_layout.getHeight();
                    // The radius reaches the farthest corner from the centre. For example, with
                    // w=1080, h=1920, cx=200 and cy=300 it takes max(200,880)=880 and
                    // max(300,1620)=1620, giving hypot(880,1620), about 1843.6, so the circle
                    // covers the whole view.
                    float finalRadius = (float) Math.hypot(Math.max(cx, w - cx), Math.max(cy, h - cy));

                    // create the animator for this view (the start radius is zero)
                    Animator anim =
                            ViewAnimationUtils.createCircularReveal(power_choose_layout, cx, cy, 0, finalRadius);

                    // The view is made visible just before start so the first frame drawn is the
                    // zero-radius clip and not the full layout.
                    power_choose_layout.setVisibility(View.VISIBLE);
                    anim.start();
                } catch (IllegalArgumentException ex) {
                    // Animation cannot be performed, just show the layout
                    power_choose_layout.setVisibility(View.VISIBLE);
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * Resets the selection state, applies any free grants, fills in the coin and price labels,
     * places the play-without-power-up bubble and wires every tap handler. The grid type is
     * captured by the play tap so it reaches playGameWithPowerUpScreen.
     */
    public void showPowerUpChooseScreen(int gridType) {

        ((MainActivity) mActivity).checkForBonusCoinsWordathon();
        ((MainActivity) mActivity).sendScreenNameToGoogleAnalytics(MyConstants.SCREENNAME_POWER_CHOOSE_SCREEN);
        // The counters are shared static state. They are cleared before the free grants below add
        // to them, so a new visit does not carry over counts from an earlier one.
        Constants_PowerUps.NO_OF_FREEZE=0;
        Constants_PowerUps.NO_OF_PEEP=0;
        Constants_PowerUps.NO_OF_TW=0;
        Constants_PowerUps.NO_OF_NORTH=0;
        coins_need_to_bededucted = 0;
        // Must run after the reset, because setWhichFreePowerUp increments the counters and fills
        // slots. It also looks up views in power_choose_layout, so the layout has to be inflated
        // by then.
        checkForFreePowerups();
        if(power_choose_layout!=null) {
            power_choose_layout.setVisibility(View.VISIBLE);

            // The empty listener makes the root clickable, so taps on empty parts of this screen
            // are consumed and do not reach views beneath it.
            power_choose_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            TextView total_no_of_coins_pu_screen = (TextView) power_choose_layout.findViewById(R.id.total_no_of_coins_pu_screen);
            // The pending total was just set to 0, so the stored balance is shown unchanged.
            total_no_of_coins_pu_screen.setText(Storage.getTotalNoOfCoins() + "");
            ImageView freezeImageView = (ImageView) power_choose_layout.findViewById(R.id.freeze_imageView);
            ImageView triple_word_imageView = (ImageView) power_choose_layout.findViewById(R.id.triple_word_imageView);
            ImageView northstar_imageView = (ImageView) power_choose_layout.findViewById(R.id.north_star_imageView);
            ImageView peep_imageView = (ImageView) power_choose_layout.findViewById(R.id.peep_imageView);

            TextView FreezeCoins = (TextView) power_choose_layout.findViewById(R.id.freezeCoins);
            TextView tripleWordCoins = (TextView) power_choose_layout.findViewById(R.id.tripleWordCoins);
            TextView northStarCoins = (TextView) power_choose_layout.findViewById(R.id.northStarCoins);
            TextView peepCoins = (TextView) power_choose_layout.findViewById(R.id.peepCoins);

            peepCoins.setText(Storage.getPeepPowerUpCoins() + "");
            northStarCoins.setText(Storage.getNorthStarPowerupCoins() + "");
            tripleWordCoins.setText(Storage.getTripleWordPowerupCoins() + "");
            FreezeCoins.setText(Storage.getFreezePowerupCoins() + "");
            // Holds the play button's screen position first, then is overwritten with the bubble's
            // new position, which is only logged.
            final int[] points = new int[2];
            final FrameLayout play_without_powerUp = (FrameLayout) power_choose_layout.findViewById(R.id.play_without_powerUp);

            // Posted so the button has been laid out before its position on screen is read.
            play_without_powerUp.post(new Runnable() {
                @Override
                public void run() {
                    play_without_powerUp.getLocationOnScreen(points);
                    Log.e("Powerup", "x " + points[0] + "y " + points[1]);
                    final View playWithoutPowerUpslayout = power_choose_layout.findViewById(R.id.playWithoutPowerUpslayout);
                    if (playWithoutPowerUpslayout != null) {
                        // A second post waits until the bubble has its own measured width and
                        // height.
                        playWithoutPowerUpslayout.post(new Runnable() {
                            @Override
                            public void run() {
                                int gameOver_start_width = mActivity.getResources().getDimensionPixelSize(R.dimen.gameover_start_width);
                                int alert_icon_size = mActivity.getResources().getDimensionPixelSize(R.dimen.alert_icon_size);
                                int width = playWithoutPowerUpslayout.getWidth();
                                int height = playWithoutPowerUpslayout.getHeight();
                                // Centres the bubble on a point gameOver_start_width to the right
                                // of the button's left edge, and lifts it so its bottom edge sits
                                // half an alert icon below the button's top. For example, a button
                                // at (100,1500) with start width 200, bubble 160x120 and icon 40
                                // gives x=100+200-80=220 and y=1500-120+20=1400.
                                playWithoutPowerUpslayout.setX(points[0] + gameOver_start_width - width / 2);
                                playWithoutPowerUpslayout.setY(points[1] - height + alert_icon_size / 2);
                                playWithoutPowerUpslayout.getLocationOnScreen(points);
                                Log.e("Powerup", "x " + points[0] + "y " + points[1]);
                            }
                        });
                    }
                }
            });
            // Every icon tap follows the same flow: it is ignored once the play slide has started,
            // and it only plays a warning sound when all three slots are full. Otherwise it adds
            // the power-up to the next slot if it is free or affordable.
            freezeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPlayAnimationStart)
                        return;
                    if (firstChoose && secondChoose && thirdChoose) {
                        noOtherPowerRemainingSound();
                        return;
                    }
                    // The || short-circuits, so a free copy that was removed comes back without
                    // reserving coins. Otherwise addCoins reserves the price, or refuses and opens
                    // the shop when the balance would go below zero.
                    if (checkIsFreePowerContains(Constants_PowerUps.FREEZE_POWERUP, false) || addCoins(Storage.getFreezePowerupCoins())) {
                        tapOnPowerUpButtonSound(R.raw.freeze_sound);
                        Constants_PowerUps.NO_OF_FREEZE++;
                        // scaleChoosePowerUps picks the first empty slot by reading the flags, so
                        // it must run before changeChooseToTrue marks that same slot as filled.
                        scaleChoosePowerUps(Constants_PowerUps.FREEZE_POWERUP);
                        changeChooseToTrue(Constants_PowerUps.FREEZE_POWERUP);
                        changetext_play_without_powerup_text();
                    }
                }
            });
            // Same flow as the freeze icon, using the triple-word price, sound and counter.
            triple_word_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPlayAnimationStart)
                        return;
                    if (firstChoose && secondChoose && thirdChoose) {
                        noOtherPowerRemainingSound();
                        return;
                    }
                    if (checkIsFreePowerContains(Constants_PowerUps.TRIPLE_WORD_POWERUP, false) || addCoins(Storage.getTripleWordPowerupCoins())) {

                        tapOnPowerUpButtonSound(R.raw.tripleword_sound);

                        Constants_PowerUps.NO_OF_TW++;
                        scaleChoosePowerUps(Constants_PowerUps.TRIPLE_WORD_POWERUP);
                        changeChooseToTrue(Constants_PowerUps.TRIPLE_WORD_POWERUP);
                        changetext_play_without_powerup_text();
                    }
                }
            });
            // Same flow as the freeze icon, using the north-star price, sound and counter.
            northstar_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPlayAnimationStart)
                        return;
                    if (firstChoose && secondChoose && thirdChoose) {
                        noOtherPowerRemainingSound();
                        return;
                    }
                    if (checkIsFreePowerContains(Constants_PowerUps.NORTHSTAR_POWERUP, false) || addCoins(Storage.getNorthStarPowerupCoins())) {
                        tapOnPowerUpButtonSound(R.raw.northstar_sound);
                        Constants_PowerUps.NO_OF_NORTH++;
                        scaleChoosePowerUps(Constants_PowerUps.NORTHSTAR_POWERUP);
                        changeChooseToTrue(Constants_PowerUps.NORTHSTAR_POWERUP);
                        changetext_play_without_powerup_text();
                    }
                }
            });
            // Same flow as the freeze icon, using the peep price, sound and counter.
            peep_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPlayAnimationStart)
                        return;
                    if (firstChoose && secondChoose && thirdChoose) {
                        noOtherPowerRemainingSound();
                        return;
                    }
                    if (checkIsFreePowerContains(Constants_PowerUps.PEEP_POWERUP, false) || addCoins(Storage.getPeepPowerUpCoins())) {

                        tapOnPowerUpButtonSound(R.raw.peep_sound);
                        Constants_PowerUps.NO_OF_PEEP++;
                        scaleChoosePowerUps(Constants_PowerUps.PEEP_POWERUP);
                        changeChooseToTrue(Constants_PowerUps.PEEP_POWERUP);
                        changetext_play_without_powerup_text();
                    }
                }
            });
            // Tapping a filled slot empties it. A visible ribbon means the slot holds the free
            // copy: the ribbon is hidden, the free flag turns false so the copy can come back at
            // no cost, and no coins are refunded. A slot without a ribbon refunds its price.
            ImageView ChoosePowerUp1 = (ImageView) power_choose_layout.findViewById(R.id.first_choosed_power);
            ChoosePowerUp1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView freeRibbon = (ImageView) power_choose_layout.findViewById(R.id.firstFreeRibbon);
                    if (!firstChoose)
                        return;
                    if (freeRibbon.getVisibility() == View.VISIBLE) {
                        setVisiblityOfreeRibbon(1, false);
                        checkIsFreePowerContains(firstChoose_pu, true);
                        // deductPowerUp and scaleDownChoosePowerUps read this slot's flag and
                        // name, so changeChooseToFalse has to come after both of them.
                        deductPowerUp(1, false);
                    } else {
                        deductPowerUp(1, true);
                    }

                    scaleDownChoosePowerUps(1);
                    changeChooseToFalse(1);
                    changetext_play_without_powerup_text();
                }
            });
            // Second slot, same removal rules as the first.
            ImageView ChoosePowerUp2 = (ImageView) power_choose_layout.findViewById(R.id.second_choosed_power);
            ChoosePowerUp2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView freeRibbon = (ImageView) power_choose_layout.findViewById(R.id.secondFreeRibbon);
                    if (!secondChoose)
                        return;
                    if (freeRibbon.getVisibility() == View.VISIBLE) {
                        setVisiblityOfreeRibbon(2, false);
                        checkIsFreePowerContains(secondChoose_pu, true);
                        deductPowerUp(2, false);
                    } else {
                        deductPowerUp(2, true);
                    }
                    scaleDownChoosePowerUps(2);
                    changeChooseToFalse(2);
                    changetext_play_without_powerup_text();
                }
            });
            // Third slot, same removal rules as the first.
            ImageView ChoosePowerUp3 = (ImageView) power_choose_layout.findViewById(R.id.third_choosed_power);
            ChoosePowerUp3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView freeRibbon = (ImageView) power_choose_layout.findViewById(R.id.thirdFreeRibbon);
                    if (!thirdChoose)
                        return;

                    if (freeRibbon.getVisibility() == View.VISIBLE) {
                        setVisiblityOfreeRibbon(3, false);
                        checkIsFreePowerContains(thirdChoose_pu, true);
                        deductPowerUp(3, false);
                    } else {
                        deductPowerUp(3, true);
                    }
                    scaleDownChoosePowerUps(3);
                    changeChooseToFalse(3);
                    changetext_play_without_powerup_text();
                }
            });

            // Play runs the slide animation on the slider, then starts the game with whatever is
            // in the slots, empty or not.
            play_without_powerUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    collapseWithoutPowerUps(power_choose_layout.findViewById(R.id.play_slider_without_powerUp), gridType);
                }
            });
            LinearLayout helpText = (LinearLayout) power_choose_layout.findViewById(R.id.help_text_layout);
            helpText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHelpScreen();
                }
            });

            // The coin icon opens the shop with the current pending total.
            ImageView coins_imageview = (ImageView) power_choose_layout.findViewById(R.id.coinsImagePowerUpScreen);
            coins_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchToCoinnsPurchaseScreen();
                }
            });
        }else {
            // Without an inflated layout no choice can be made, so the game is started straight
            // away.
            playGameWithPowerUpScreen(gridType);
        }
    }

    /**
     * The play-without-power-up bubble shows only while all three slots are empty; it disappears
     * as soon as any slot is filled.
     */
    public void changetext_play_without_powerup_text() {
        View playWithoutPowerUpText = power_choose_layout.findViewById(R.id.playWithoutPowerUpslayout);

        if(firstChoose || secondChoose || thirdChoose)
        {
            if(playWithoutPowerUpText!=null)
                playWithoutPowerUpText.setVisibility(View.INVISIBLE);
        }
        else{
            if(playWithoutPowerUpText!=null)
                playWithoutPowerUpText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refund: lowers the pending total and redraws the balance. For example, with 500 stored and
     * 150 pending, refunding 50 leaves 100 pending and shows 400.
     */
    public void deductCoins(int need_to_bededucted) {
        coins_need_to_bededucted=coins_need_to_bededucted-need_to_bededucted;
        TextView total_no_of_coins_pu_screen = (TextView) power_choose_layout.findViewById(R.id.total_no_of_coins_pu_screen);
        total_no_of_coins_pu_screen.setText((Storage.getTotalNoOfCoins()-coins_need_to_bededucted)+"");
        scaleUpCircleAnim(total_no_of_coins_pu_screen);
    }

    /**
     * Reserves a price only if the balance stays at zero or above. With 100 stored and 60 pending,
     * a price of 50 gives -10, so it shows the toast, opens the shop and returns false, leaving
     * the pending total unchanged; a price of 40 gives 0 and succeeds.
     */
    public boolean addCoins(int need_to_bededucted) {
        int coins=Storage.getTotalNoOfCoins()-(coins_need_to_bededucted + need_to_bededucted);
        if(coins<0){
            inSufficientCoinsToast();
            switchToCoinnsPurchaseScreen();
            return false;
        }
        coins_need_to_bededucted=coins_need_to_bededucted + need_to_bededucted;
        TextView total_no_of_coins_pu_screen = (TextView) power_choose_layout.findViewById(R.id.total_no_of_coins_pu_screen);
        total_no_of_coins_pu_screen.setText((Storage.getTotalNoOfCoins()-coins_need_to_bededucted)+"");
        scaleUpCircleAnim(total_no_of_coins_pu_screen);
        return true;
    }

    public void inSufficientCoinsToast() {
        CoustomToast.coustomToast(mActivity);
        CoustomToast.setMessages(R.string.inSufficientCoins);
    }

    /**
     * Passes the pending total to the shop and replaces this screen on the back stack, so going
     * back returns here, where onResume redraws the balance.
     */
    public void switchToCoinnsPurchaseScreen() {
        CommonUtils.sendEvent(mActivity, "Shop", "From PUS", null);
        moreChipsScreen = new MoreChipsScreen();
        moreChipsScreen.userdCoindInPowerUp=coins_need_to_bededucted;
        moreChipsScreen.fromWhichScreen="From PUS";
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.addToBackStack(null);
        ft.replace(R.id.total_screen_area_word_run, moreChipsScreen, MyConstants.MORE_CHIPS_SCREEN_TAG).commit();
    }

    /**
     * Fills the first empty slot with the chosen icon and animates it in. Callers must check first
     * that a slot is empty; with all three full, nothing is changed.
     */
    public void scaleChoosePowerUps(String choosedPowerUps) {
        boolean isShowFreeRibbon =false;
        // A key with value false is a free copy being added back: its flag turns true again and
        // the ribbon shows when the animation starts.
        if(freePowerUps!=null && freePowerUps.containsKey(choosedPowerUps) && !freePowerUps.get(choosedPowerUps))
        {
            checkIsFreePowerContains(choosedPowerUps, true);
            isShowFreeRibbon = true;
        }
        if(!firstChoose)
        {
            ImageView choosePowerUp=(ImageView)power_choose_layout.findViewById(R.id.first_choosed_power);
            // The background is cleared before the new drawable is set.
            choosePowerUp.setBackgroundResource(0);
            choosePowerUp.setBackgroundResource(getPowerUpBg(choosedPowerUps));
            ImageView choosePowerUpCancel=(ImageView)power_choose_layout.findViewById(R.id.first_choosed_power_cross_icon);
            choosePowerUpCancel.setVisibility(View.VISIBLE);

            animOnChoosedPower(choosePowerUp, choosePowerUpCancel, isShowFreeRibbon , 1);
        }else if(!secondChoose)
        {
            ImageView choosePowerUp=(ImageView)power_choose_layout.findViewById(R.id.second_choosed_power);
            choosePowerUp.setBackgroundResource(0);
            choosePowerUp.setBackgroundResource(getPowerUpBg(choosedPowerUps));
            ImageView choosePowerUpCancel=(ImageView)power_choose_layout.findViewById(R.id.second_choosed_power_cross_icon);
            choosePowerUpCancel.setVisibility(View.VISIBLE);

            animOnChoosedPower(choosePowerUp, choosePowerUpCancel, isShowFreeRibbon, 2);
        }else if(!thirdChoose)
        {
            ImageView choosePowerUp=(ImageView)power_choose_layout.findViewById(R.id.third_choosed_power);
            choosePowerUp.setBackgroundResource(0);
            choosePowerUp.setBackgroundResource(getPowerUpBg(choosedPowerUps));
            ImageView choosePowerUpCancel=(ImageView)power_choose_layout.findViewById(R.id.third_choosed_power_cross_icon);
            choosePowerUpCancel.setVisibility(View.VISIBLE);
            animOnChoosedPower(choosePowerUp, choosePowerUpCancel, isShowFreeRibbon, 3);
        }
    }

    /**
     * Records the choice in the first empty slot, matching the slot that scaleChoosePowerUps just
     * animated; with all slots full it does nothing.
     */
    public void changeChooseToTrue(String choosed){
        if(!firstChoose){
            firstChoose_pu=choosed;
            firstChoose=true;
        }else if(!secondChoose){
            secondChoose_pu=choosed;
            secondChoose=true;
        }else if(!thirdChoose){
            thirdChoose_pu=choosed;
            thirdChoose=true;
        }
    }

    /**
     * Empties only the named slot, and only if it is filled; other values of whichone are ignored.
     */
    public void changeChooseToFalse(int whichone){
        if(whichone==1 && firstChoose){
            firstChoose_pu="";
            firstChoose=false;
        }else if(whichone==2 && secondChoose){
            secondChoose_pu="";
            secondChoose=false;
        }else if(whichone==3 && thirdChoose){
            thirdChoose_pu="";
            thirdChoose=false;
        }
    }

    /**
     * which selects at most one branch. An empty slot, or one with an empty name, changes nothing.
     */
    public void deductPowerUp(int which, boolean isDeductCoins) {
        if(which==1 && firstChoose){
            if(firstChoose_pu!=null && firstChoose_pu.length()>0)
                deductFromWhichPowerUp(firstChoose_pu, isDeductCoins);
        }
        if(which==2 && secondChoose){
            if(secondChoose_pu!=null && secondChoose_pu.length()>0)
                deductFromWhichPowerUp(secondChoose_pu, isDeductCoins);
        }
        if(which==3 && thirdChoose){
            if(thirdChoose_pu!=null && thirdChoose_pu.length()>0)
                deductFromWhichPowerUp(thirdChoose_pu, isDeductCoins);
        }
    }

    /**
     * Names are compared without case. Each match lowers that power-up's counter and refunds its
     * price only when isDeductCoins is true; an unknown name changes nothing.
     */
    public void deductFromWhichPowerUp(String which, boolean isDeductCoins) {
        if(which.equalsIgnoreCase(Constants_PowerUps.FREEZE_POWERUP)){
            if(isDeductCoins)
                deductCoins(Storage.getFreezePowerupCoins());
            Constants_PowerUps.NO_OF_FREEZE--;
        }
        else if(which.equalsIgnoreCase(Constants_PowerUps.PEEP_POWERUP)){
            if(isDeductCoins)
                deductCoins(Storage.getPeepPowerUpCoins());
            Constants_PowerUps.NO_OF_PEEP--;
        }
        else if(which.equalsIgnoreCase(Constants_PowerUps.NORTHSTAR_POWERUP)){
            if(isDeductCoins)
                deductCoins(Storage.getNorthStarPowerupCoins());
            Constants_PowerUps.NO_OF_NORTH--;
        }
        else if(which.equalsIgnoreCase(Constants_PowerUps.TRIPLE_WORD_POWERUP)){
            if(isDeductCoins)
                deductCoins(Storage.getTripleWordPowerupCoins());
            Constants_PowerUps.NO_OF_TW--;
        }
    }

    /**
     * Hides the slot's cross icon and shrinks the icon away; the slot flag is still set at this
     * point, which is why the caller clears it afterwards.
     */
    public void scaleDownChoosePowerUps(int which) {
        if(which==1 && firstChoose)
        {
            ImageView choosePowerUpCancel=(ImageView)power_choose_layout.findViewById(R.id.first_choosed_power_cross_icon);
            choosePowerUpCancel.setVisibility(View.INVISIBLE);

            ImageView choosePowerUp=(ImageView)power_choose_layout.findViewById(R.id.first_choosed_power);
            scaleDownAnim(choosePowerUp);

        }else if(which==2 && secondChoose)
        {
            ImageView choosePowerUpCancel=(ImageView)power_choose_layout.findViewById(R.id.second_choosed_power_cross_icon);
            choosePowerUpCancel.setVisibility(View.INVISIBLE);

            ImageView choosePowerUp=(ImageView)power_choose_layout.findViewById(R.id.second_choosed_power);
            scaleDownAnim(choosePowerUp);

        }else if(which==3 && thirdChoose)
        {
            ImageView choosePowerUpCancel=(ImageView)power_choose_layout.findViewById(R.id.third_choosed_power_cross_icon);
            choosePowerUpCancel.setVisibility(View.INVISIBLE);

            ImageView choosePowerUp=(ImageView)power_choose_layout.findViewById(R.id.third_choosed_power);
            scaleDownAnim(choosePowerUp);
        }
    }

    /**
     * Any name that is not freeze, peep or north star gets the triple-word icon.
     */
    public int getPowerUpBg(String which){
        if(which.equalsIgnoreCase(Constants_PowerUps.FREEZE_POWERUP))
            return R.drawable.freeze_small;
        else if(which.equalsIgnoreCase(Constants_PowerUps.PEEP_POWERUP))
            return R.drawable.peep_small;
        else if(which.equalsIgnoreCase(Constants_PowerUps.NORTHSTAR_POWERUP))
            return  R.drawable.northstar_small;
        else
            return R.drawable.tripleword_small;
    }

    /**
     * Grows both views from nothing to 110% around their centres over 300 ms. No fill is set, so
     * they return to normal size at the end, and the ribbon appears when the animation starts if
     * requested.
     */
    public void animOnChoosedPower(ImageView choosePowerUp, ImageView choosePowerUpCancel, final boolean isShowRibbon, final int which){
        ScaleAnimation translateAminFirst;
        translateAminFirst = new ScaleAnimation(0.0f, 1.1f, 0.0f, 1.1f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        translateAminFirst.setDuration(300);
        translateAminFirst.setRepeatCount(0);

        choosePowerUp.startAnimation(translateAminFirst);
        choosePowerUpCancel.startAnimation(translateAminFirst);
        translateAminFirst.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if(isShowRibbon){
                    setVisiblityOfreeRibbon(which , true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

    }

    /**
     * Shrinks the icon to nothing over 300 ms. At the end it swaps in the blank circle, and
     * because no fill is kept, the view comes back at full size showing that empty background.
     */
    public void scaleDownAnim(final ImageView choosePowerUp){

        ScaleAnimation translateAminFirst;
        translateAminFirst = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        translateAminFirst.setDuration(300);
        translateAminFirst.setRepeatCount(0);

        choosePowerUp.startAnimation(translateAminFirst);
        translateAminFirst.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                choosePowerUp.setBackgroundResource(0);
                choosePowerUp.setBackgroundResource(R.drawable.blank_circle);
            }
        });
    }

    /**
     * Puts all three slots back to blank, hides every cross and ribbon, clears the slot flags and
     * names, then hides the whole layout. The counters and pending coins are cleared only when
     * seDefaultCoins is true.
     */
    public void backPressedIfPowerUpVisible(boolean seDefaultCoins) {
        if(power_choose_layout!=null){
            ImageView choosePowerUp=(ImageView)power_choose_layout.findViewById(R.id.first_choosed_power);
            choosePowerUp.setBackgroundResource(0);
            choosePowerUp.setBackgroundResource(R.drawable.blank_circle);

            choosePowerUp=(ImageView)power_choose_layout.findViewById(R.id.second_choosed_power);
            choosePowerUp.setBackgroundResource(0);
            choosePowerUp.setBackgroundResource(R.drawable.blank_circle);

            choosePowerUp=(ImageView)power_choose_layout.findViewById(R.id.third_choosed_power);
            choosePowerUp.setBackgroundResource(0);
            choosePowerUp.setBackgroundResource(R.drawable.blank_circle);

            ((ImageView)power_choose_layout.findViewById(R.id.third_choosed_power_cross_icon)).setVisibility(View.INVISIBLE);
            ((ImageView)power_choose_layout.findViewById(R.id.second_choosed_power_cross_icon)).setVisibility(View.INVISIBLE);
            ((ImageView)power_choose_layout.findViewById(R.id.first_choosed_power_cross_icon)).setVisibility(View.INVISIBLE);
            ((ImageView)power_choose_layout.findViewById(R.id.firstFreeRibbon)).setVisibility(View.GONE);
            ((ImageView)power_choose_layout.findViewById(R.id.secondFreeRibbon)).setVisibility(View.GONE);
            ((ImageView)power_choose_layout.findViewById(R.id.thirdFreeRibbon)).setVisibility(View.GONE);
            // The play slide passes false, so the counters and pending coins survive until
            // playGameWithPowerUpScreen charges and reports them.
            if(seDefaultCoins) {
                Constants_PowerUps.NO_OF_FREEZE = 0;
                Constants_PowerUps.NO_OF_PEEP = 0;
                Constants_PowerUps.NO_OF_TW = 0;
                Constants_PowerUps.NO_OF_NORTH = 0;
                coins_need_to_bededucted = 0;
            }
            firstChoose_pu="";
            firstChoose=false;
            secondChoose_pu="";
            secondChoose=false;
            thirdChoose_pu="";
            thirdChoose=false;
            changetext_play_without_powerup_text();

            power_choose_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the choices, charges the pending coins, advances the feature game counter, moves
     * past a saved game's puzzle when needed, and opens the game only if a puzzle is available for
     * the grid type.
     */
    public void playGameWithPowerUpScreen(int gridType) {
        powerAnalytics(gridType);
        // Reads the pending total, so it must run before that total is cleared in the charge
        // below.
        setAnyPowerUpSelected();
        if(coins_need_to_bededucted>0){
            CommonUtils.sendEvent(getActivity(), "SPEND", "POWER UPS", "CHIPS", coins_need_to_bededucted);
            CommonUtils.logFirebaseSpendVirtualCurrencyEvent(getActivity(),"POWER UP","Chips",coins_need_to_bededucted);
            // The only place in this screen where coins are taken from Storage. updateCoins
            // receives one key per paid power-up, built from the counters and free flags.
            Storage.putTotalNoOfCoins(Storage.getTotalNoOfCoins()-coins_need_to_bededucted);
            ((MainActivity) mActivity).updateCoins(getPowerUpChoosedCoinsKeys());
            coins_need_to_bededucted=0;
        }
        // Counts games played up to 13: any value of 12 or less gets 1 added, so 12 becomes 13 and
        // it then stays there. checkForFreePowerups reads it for the grants at games 1, 4, 8 and
        // 12.
        if(Storage.getCurrentGameAfterPowerFeature()<=12){
            Storage.setCurrentGameAfterPowerFeature(Storage.getCurrentGameAfterPowerFeature()+1);
        }

        // skip past the saved game's puzzle when resuming beyond the bundled ones
        try {
            // When a saved game exists, its bundle is read from preferences once and cached in
            // MyConstants. A saved game index above 299 moves that grid type's puzzle index
            // forward by one; any exception here is caught and ignored, so the launch goes on.
            if (Storage.getPrefrencesForResume()) {
                if (MyConstants.resumeBundle == null)
                    MyConstants.resumeBundle = restoreFromPreferences();

                if (MyConstants.resumeBundle != null && MyConstants.resumeBundle.getInt(MyConstants.BUNDLE_GAME_INDEX, 0) > 299) {
                    incPuzzleIndex(MyConstants.resumeBundle.getInt(MyConstants.BUNDLE_GRID_TYPE, MyConstants.GRID_NORMAL));
                }
            }
        }catch (Exception e){

        }
        //check if puzzle available or not
        int puzzleIndex=0;
        // Picks the current index of the chosen grid type; an unknown grid type leaves the index
        // at 0.
        if(gridType==MyConstants.GRID_NORMAL){
            puzzleIndex=MyApp.userScoreStats.currentGameIndex_Normal;
        }
        else if(gridType==MyConstants.GRID_DIGRAM){
            puzzleIndex=MyApp.userScoreStats.currentGameIndex_Double;
        }
        else if(gridType==MyConstants.GRID_STARTSWITH){
            puzzleIndex=MyApp.userScoreStats.currentGameIndex_StartsWith;
        }
        else if(gridType==MyConstants.GRID_ENDSSWITH){
            puzzleIndex=MyApp.userScoreStats.currentGameIndex_EndsWith;
        }
        GetPuzzleFromServer gps=GetPuzzleFromServer.getInstance(mActivity);
        // With no puzzle available for that index, this screen stays in place and nothing more
        // happens here.
        if(gps.checkPuzzlesAvilable(gridType,puzzleIndex))
        {
            moveToWordathonGameScreen(gridType);
        }
    }

    /**
     * Pops the top back stack entry, then puts GameScreen in the shared container under its tag,
     * marked as a new game rather than a resume.
     */
    private void moveToWordathonGameScreen(int gridType) {
        getFragmentManager().popBackStack();
        GameScreen gameScreen = new GameScreen();
        gameScreen.isClickOnResume = false;
        gameScreen.gridType=gridType;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.addToBackStack(MyConstants.WORDATHON_GAME_SCREEN_TAG);
        ft.replace(R.id.total_screen_area_word_run, gameScreen, MyConstants.WORDATHON_GAME_SCREEN_TAG).commit();
    }

    /**
     * Clears earlier grants, then grants by games played: a peep in slot 1 at game 1 in every
     * case, and at games 4, 8 and 12 only if no power-up has ever been paid for. For example, at
     * game 8 triple word goes to slot 1 and north star to slot 2.
     */
    public void checkForFreePowerups() {
        if(freePowerUps!=null)
            freePowerUps.clear();
        if(Storage.getCurrentGameAfterPowerFeature()==1)
        {
            setWhichFreePowerUp(1, Constants_PowerUps.PEEP_POWERUP);
        }else if(Storage.getCurrentGameAfterPowerFeature()==4 && !Storage.getisAnyPowerUpSelected())
        {
            setWhichFreePowerUp(1, Constants_PowerUps.TRIPLE_WORD_POWERUP);
        }else if(Storage.getCurrentGameAfterPowerFeature()==8 && !Storage.getisAnyPowerUpSelected())
        {
            setWhichFreePowerUp(1, Constants_PowerUps.TRIPLE_WORD_POWERUP);
            setWhichFreePowerUp(2, Constants_PowerUps.NORTHSTAR_POWERUP);
        }else if(Storage.getCurrentGameAfterPowerFeature()==12 && !Storage.getisAnyPowerUpSelected())
        {
            setWhichFreePowerUp(1, Constants_PowerUps.PEEP_POWERUP);
            setWhichFreePowerUp(2, Constants_PowerUps.FREEZE_POWERUP);
        }

    }

    /**
     * Puts a free power-up straight into the given slot, without animation or coin check, shows
     * its ribbon and cross, and adds 1 to its counter. The layout must be inflated, because every
     * branch looks up views in it.
     */
    public void setWhichFreePowerUp(int which, String powerupVal) {
        if(freePowerUps!=null)
            freePowerUps.put(powerupVal, true);
        setVisiblityOfreeRibbon(which, true);
        if(which==1){
            firstChoose_pu=powerupVal;
            firstChoose=true;
            ImageView choosePowerUp=(ImageView)power_choose_layout.findViewById(R.id.first_choosed_power);
            choosePowerUp.setBackgroundResource(0);
            choosePowerUp.setBackgroundResource(getPowerUpBg(powerupVal));
            ((ImageView)power_choose_layout.findViewById(R.id.first_choosed_power_cross_icon)).setVisibility(View.VISIBLE);
        }else if(which==2){
            secondChoose_pu=powerupVal;
            secondChoose=true;
            ImageView choosePowerUp=(ImageView)power_choose_layout.findViewById(R.id.second_choosed_power);
            choosePowerUp.setBackgroundResource(0);
            choosePowerUp.setBackgroundResource(getPowerUpBg(powerupVal));
            ((ImageView)power_choose_layout.findViewById(R.id.second_choosed_power_cross_icon)).setVisibility(View.VISIBLE);
        }else if(which==3){
            thirdChoose_pu=powerupVal;
            thirdChoose=true;
            ImageView choosePowerUp=(ImageView)power_choose_layout.findViewById(R.id.third_choosed_power);
            choosePowerUp.setBackgroundResource(0);
            choosePowerUp.setBackgroundResource(getPowerUpBg(powerupVal));
            ((ImageView)power_choose_layout.findViewById(R.id.third_choosed_power_cross_icon)).setVisibility(View.VISIBLE);
        }
        // Free copies count in the counters like paid ones; getPowerUpChoosedCoinsKeys later skips
        // one key for each free type.
        if(powerupVal.equalsIgnoreCase(Constants_PowerUps.FREEZE_POWERUP))
            Constants_PowerUps.NO_OF_FREEZE++;
        else if(powerupVal.equalsIgnoreCase(Constants_PowerUps.PEEP_POWERUP))
            Constants_PowerUps.NO_OF_PEEP++;
        else if(powerupVal.equalsIgnoreCase(Constants_PowerUps.NORTHSTAR_POWERUP))
            Constants_PowerUps.NO_OF_NORTH++;
        else if(powerupVal.equalsIgnoreCase(Constants_PowerUps.TRIPLE_WORD_POWERUP))
            Constants_PowerUps.NO_OF_TW++;

        changetext_play_without_powerup_text();

    }

    /**
     * Returns true only for a granted power-up whose free copy was removed (value false), so it
     * can be added back at no cost. With isChange the stored value is flipped; the result is
     * worked out from the value before the flip.
     */
    public boolean checkIsFreePowerContains(String powerupVal, boolean isChange) {
        if(freePowerUps!=null && freePowerUps.containsKey(powerupVal)){
            boolean val=freePowerUps.get(powerupVal);
            if(isChange)
                freePowerUps.put(powerupVal, !val);
            return !val;
        }
        return false;
    }

    /**
     * INVISIBLE keeps the ribbon's space in the layout; the full reset in
     * backPressedIfPowerUpVisible uses GONE instead.
     */
    public void setVisiblityOfreeRibbon(int which, boolean value){
        if(which==1){
            ImageView ribbonImg=(ImageView)power_choose_layout.findViewById(R.id.firstFreeRibbon);
            if(value)
                ribbonImg.setVisibility(View.VISIBLE);
            else
                ribbonImg.setVisibility(View.INVISIBLE);
        }else if(which==2){
            ImageView ribbonImg=(ImageView)power_choose_layout.findViewById(R.id.secondFreeRibbon);
            if(value)
                ribbonImg.setVisibility(View.VISIBLE);
            else
                ribbonImg.setVisibility(View.INVISIBLE);
        }else if(which==3){

            ImageView ribbonImg=(ImageView)power_choose_layout.findViewById(R.id.thirdFreeRibbon);
            if(value)
                ribbonImg.setVisibility(View.VISIBLE);
            else
                ribbonImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Marks for good that coins were spent on power-ups, which turns off the free grants at games
     * 4, 8 and 12.
     */
    public void setAnyPowerUpSelected(){

        if(coins_need_to_bededucted>0 && !Storage.getisAnyPowerUpSelected()){
            Storage.setisAnyPowerUpSelected(true);
        }
    }


    /**
     * Sounds play only when the sound setting is on.
     */
    public void tapOnPowerUpButtonSound(final int resNo)
    {
        if(Storage.getSound()){
            play_sound(resNo);
        }
    }

    public void noOtherPowerRemainingSound(){
        if(Storage.getSound()){
            play_sound(R.raw.no_other_powerup_remaining);
        }
    }



    /**
     * Sends one event per power-up type with a count above zero, labelled by grid type, or one
     * event for playing without any power-up. An unknown grid type keeps the normal label.
     */
    public void powerAnalytics(int gridType) {
        String gridUsed = "PUS Normal";
        if(gridType==MyConstants.GRID_NORMAL){
            gridUsed = "PUS Normal";
        }
        else if(gridType==MyConstants.GRID_DIGRAM){
            gridUsed = "PUS Diagram";
        }
        else if(gridType==MyConstants.GRID_STARTSWITH){
            gridUsed = "PUS Starts-With";
        }
        else if(gridType==MyConstants.GRID_ENDSSWITH){
            gridUsed = "PUS Ends-With";
        }

        if(Constants_PowerUps.NO_OF_FREEZE>0){
            CommonUtils.sendEvent(mActivity, gridUsed, "Freeze", ""+Constants_PowerUps.NO_OF_FREEZE);
        }
        if(Constants_PowerUps.NO_OF_PEEP>0){
            CommonUtils.sendEvent(mActivity, gridUsed, "Peep", ""+Constants_PowerUps.NO_OF_PEEP);
        }
        if(Constants_PowerUps.NO_OF_TW>0){
            CommonUtils.sendEvent(mActivity, gridUsed, "Triple Word", ""+Constants_PowerUps.NO_OF_TW);
        }
        if(Constants_PowerUps.NO_OF_NORTH>0){
            CommonUtils.sendEvent(mActivity, gridUsed, "North Star", ""+Constants_PowerUps.NO_OF_NORTH);
        }
        if(Constants_PowerUps.NO_OF_FREEZE==0 && Constants_PowerUps.NO_OF_PEEP==0 && Constants_PowerUps.NO_OF_TW==0 && Constants_PowerUps.NO_OF_NORTH==0){
            CommonUtils.sendEvent(mActivity, gridUsed, "Play Without Power Up", null);
        }
    }


    /**
     * Pulses the view up to 150% around its centre over 500 ms; with no fill kept, it returns to
     * normal size at the end.
     */
    protected void scaleUpCircleAnim(final View v) {
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(scaleAnimation);

    }

    /**
     * Shrinks the play slider from play_slider_w to gameover_start_width, then resets the slots,
     * gives the slider back its width and starts the game. The flag set first blocks repeated play
     * taps and power-up taps during and after the slide.
     */
    private void collapseWithoutPowerUps(final View summary, final int gridType) {
        if(isPlayAnimationStart) {
            return;
        }
        isPlayAnimationStart =true;
        final int curWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.play_slider_w);
        final int gameOver_start_width = mActivity.getResources().getDimensionPixelSize(R.dimen.gameover_start_width);
        // Measures the slider before the animation changes its width.
        summary.measure(gameOver_start_width, ViewGroup.LayoutParams.MATCH_PARENT);
        // The animator sets the layout width on each frame, so the slide goes from the full slider
        // width down to the start width.
        ValueAnimator mAnimator = slideAnimator_JoinUs(curWidth, gameOver_start_width, summary);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                try {
                    // Called with false so the power-up counters and pending coins are kept for
                    // the charge in playGameWithPowerUpScreen.
                    backPressedIfPowerUpVisible(false);
                    ViewGroup.LayoutParams layoutParams = summary.getLayoutParams();
                    // The slider gets its full width back before the screen is left, so it looks
                    // right if the screen is shown again.
                    layoutParams.width = curWidth;
                    summary.setLayoutParams(layoutParams);
                    playGameWithPowerUpScreen(gridType);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onAnimationStart(Animator animator) {
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }
            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mAnimator.setStartDelay(0);
        mAnimator.start();

    }

    /**
     * Makes an int animator from start to end that writes each value into the view's layout width;
     * setLayoutParams asks for a new layout on every update.
     */
    private ValueAnimator slideAnimator_JoinUs(int start, int end, final View summary){
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener () {
            @Override public void onAnimationUpdate (ValueAnimator valueAnimator){
                        int value = (Integer) valueAnimator.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = summary.getLayoutParams();
                        layoutParams.width = value;
                        summary.setLayoutParams(layoutParams);
                    }
                });
        return animator;
    }


    /**
     * For each grid type, brings the last played and current puzzle indexes back in step, then
     * saves every change with a single apply. For example, last 5 and current 8 sets last to 8. If
     * last is 320 and current 310, with the max index above 320, then current becomes 320, but
     * only if the stored list's last row is beyond 320.
     */
    public static void checkForlastPlayedPuzzle(Activity activity) {

        SharedPreferences settings = MyApp.getContext().getSharedPreferences("wordament_store", 0);
        SharedPreferences.Editor editor = settings.edit();
        // keep the last played and current puzzle indexes of each grid type in step
        if(MyApp.userScoreStats.last_Played_GameIndex_Normal != MyApp.userScoreStats.currentGameIndex_Normal && (MyApp.userScoreStats.last_Played_GameIndex_Normal >= Storage
                .getMaxIndexOfPuzzles() || MyApp.userScoreStats.last_Played_GameIndex_Normal < MyApp.userScoreStats.currentGameIndex_Normal)){
            // Taken when last played has run ahead of the puzzle limit or fallen behind current;
            // last played then catches up to current.
            MyApp.userScoreStats.last_Played_GameIndex_Normal = MyApp.userScoreStats.currentGameIndex_Normal;
            editor.putInt("last_Played_GameIndex_Normal", MyApp.userScoreStats.last_Played_GameIndex_Normal);
        }
        else if(MyApp.userScoreStats.last_Played_GameIndex_Normal != MyApp.userScoreStats.currentGameIndex_Normal && MyApp.userScoreStats.last_Played_GameIndex_Normal>MyConstants.MAX_PUZZLE_INDEX_IN_FILE){
            // Taken only when last played is ahead of current and beyond MAX_PUZZLE_INDEX_IN_FILE.
            // Current moves up to last played only if the stored list reaches past it, so it never
            // points at a puzzle the list does not hold.
            GetPuzzleFromServer gps = GetPuzzleFromServer.getInstance(activity);
            if(gps.dbHelper.getLastRowValue_NoramlList() >MyApp.userScoreStats.last_Played_GameIndex_Normal){
                MyApp.userScoreStats.currentGameIndex_Normal=MyApp.userScoreStats.last_Played_GameIndex_Normal;
                editor.putInt("currentGameIndex_Normal", MyApp.userScoreStats.currentGameIndex_Normal);
            }
        }




        // Same rules for the double grid indexes.
        if(MyApp.userScoreStats.last_Played_GameIndex_Double!=MyApp.userScoreStats.currentGameIndex_Double && (MyApp.userScoreStats.last_Played_GameIndex_Double >= Storage
                .getMaxIndexOfPuzzles() || MyApp.userScoreStats.last_Played_GameIndex_Double < MyApp.userScoreStats.currentGameIndex_Double)){
            MyApp.userScoreStats.last_Played_GameIndex_Double =MyApp.userScoreStats.currentGameIndex_Double;
            editor.putInt("last_Played_GameIndex_Double", MyApp.userScoreStats.last_Played_GameIndex_Double);
        }
        else if(MyApp.userScoreStats.last_Played_GameIndex_Double!=MyApp.userScoreStats.currentGameIndex_Double && MyApp.userScoreStats.last_Played_GameIndex_Double>MyConstants.MAX_PUZZLE_INDEX_IN_FILE){
            GetPuzzleFromServer gps = GetPuzzleFromServer.getInstance(activity);
            if(gps.dbHelper.getLastRowValue_DoubleList()>MyApp.userScoreStats.last_Played_GameIndex_Double){
                MyApp.userScoreStats.currentGameIndex_Double=MyApp.userScoreStats.last_Played_GameIndex_Double;
                editor.putInt("currentGameIndex_Double", MyApp.userScoreStats.currentGameIndex_Double);
            }

        }

        // Same rules for the starts-with grid indexes.
        if(MyApp.userScoreStats.last_Played_GameIndex_StartsWith!=MyApp.userScoreStats.currentGameIndex_StartsWith && ( MyApp.userScoreStats.last_Played_GameIndex_StartsWith >= Storage
                .getMaxIndexOfPuzzles() ||  MyApp.userScoreStats.last_Played_GameIndex_StartsWith <  MyApp.userScoreStats.currentGameIndex_StartsWith)){
            MyApp.userScoreStats.last_Played_GameIndex_StartsWith = MyApp.userScoreStats.currentGameIndex_StartsWith;
            editor.putInt("last_Played_GameIndex_StartsWith", MyApp.userScoreStats.last_Played_GameIndex_StartsWith);
        }
        else if(MyApp.userScoreStats.last_Played_GameIndex_StartsWith!=MyApp.userScoreStats.currentGameIndex_StartsWith && MyApp.userScoreStats.last_Played_GameIndex_StartsWith >MyConstants.MAX_PUZZLE_INDEX_IN_FILE){
            GetPuzzleFromServer gps = GetPuzzleFromServer.getInstance(activity);
            if(gps.dbHelper.getLastRowValue_StartsWith() >MyApp.userScoreStats.last_Played_GameIndex_StartsWith){
                MyApp.userScoreStats.currentGameIndex_StartsWith=MyApp.userScoreStats.last_Played_GameIndex_StartsWith;
                editor.putInt("currentGameIndex_StartsWith", MyApp.userScoreStats.currentGameIndex_StartsWith);
            }
        }

        // Same rules for the ends-with grid indexes.
        if(MyApp.userScoreStats.last_Played_GameIndex_EndsWith!=MyApp.userScoreStats.currentGameIndex_EndsWith && ( MyApp.userScoreStats.last_Played_GameIndex_EndsWith >= Storage
                .getMaxIndexOfPuzzles() ||  MyApp.userScoreStats.last_Played_GameIndex_EndsWith <  MyApp.userScoreStats.currentGameIndex_EndsWith)){
            MyApp.userScoreStats.last_Played_GameIndex_EndsWith = MyApp.userScoreStats.currentGameIndex_EndsWith;
            editor.putInt("last_Played_GameIndex_EndsWith", MyApp.userScoreStats.last_Played_GameIndex_EndsWith);
        }
        else if(MyApp.userScoreStats.last_Played_GameIndex_EndsWith!=MyApp.userScoreStats.currentGameIndex_EndsWith && MyApp.userScoreStats.last_Played_GameIndex_EndsWith >MyConstants.MAX_PUZZLE_INDEX_IN_FILE){
            GetPuzzleFromServer gps = GetPuzzleFromServer.getInstance(activity);
            if(gps.dbHelper.getLastRowValue_EndsWith() >MyApp.userScoreStats.last_Played_GameIndex_EndsWith){
                MyApp.userScoreStats.currentGameIndex_EndsWith=MyApp.userScoreStats.last_Played_GameIndex_EndsWith;
                editor.putInt("currentGameIndex_EndsWith", MyApp.userScoreStats.currentGameIndex_EndsWith);
            }
        }

        // apply writes the collected changes in the background; the in-memory fields are already
        // up to date.
        editor.apply();
        Storage.printLogs("checkForlastPlayedPuzzle last_Played_GameIndex_Normal"+MyApp.userScoreStats.last_Played_GameIndex_Normal);
    }

    /*
    * increment the index value
     */
    void incPuzzleIndex(int gridType) {
        // Moves the grid type's current index on by one, and moves last played with it when the
        // two were equal. For example, current 300 and last 300 become 301 and 301, while current
        // 300 and last 305 only move current to 301. An unknown grid type changes nothing.
        SharedPreferences settings = MyApp.getContext().getSharedPreferences("wordament_store", 0);
        SharedPreferences.Editor editor = settings.edit();

        if(gridType==MyConstants.GRID_NORMAL) {
            if (MyApp.userScoreStats.currentGameIndex_Normal == MyApp.userScoreStats.last_Played_GameIndex_Normal) {
                MyApp.userScoreStats.last_Played_GameIndex_Normal++;
                editor.putInt("last_Played_GameIndex_Normal", MyApp.userScoreStats.last_Played_GameIndex_Normal);
            }
            MyApp.userScoreStats.currentGameIndex_Normal++;
            editor.putInt("currentGameIndex_Normal", MyApp.userScoreStats.currentGameIndex_Normal);
            editor.apply();
        }
        else if(gridType==MyConstants.GRID_DIGRAM) {
            if (MyApp.userScoreStats.currentGameIndex_Double == MyApp.userScoreStats.last_Played_GameIndex_Double) {
                MyApp.userScoreStats.last_Played_GameIndex_Double++;
                editor.putInt("last_Played_GameIndex_Double", MyApp.userScoreStats.last_Played_GameIndex_Double);
            }
            MyApp.userScoreStats.currentGameIndex_Double++;
            editor.putInt("currentGameIndex_Double", MyApp.userScoreStats.currentGameIndex_Double);
            editor.apply();
        }
        else if(gridType==MyConstants.GRID_STARTSWITH) {
            if (MyApp.userScoreStats.currentGameIndex_StartsWith == MyApp.userScoreStats.last_Played_GameIndex_StartsWith) {
                MyApp.userScoreStats.last_Played_GameIndex_StartsWith++;
                editor.putInt("last_Played_GameIndex_StartsWith", MyApp.userScoreStats.last_Played_GameIndex_StartsWith);
            }
            MyApp.userScoreStats.currentGameIndex_StartsWith++;
            editor.putInt("currentGameIndex_StartsWith", MyApp.userScoreStats.currentGameIndex_StartsWith);
            editor.apply();
        }
        else if(gridType==MyConstants.GRID_ENDSSWITH) {
            if (MyApp.userScoreStats.currentGameIndex_EndsWith == MyApp.userScoreStats.last_Played_GameIndex_EndsWith) {
                MyApp.userScoreStats.last_Played_GameIndex_EndsWith++;
                editor.putInt("last_Played_GameIndex_EndsWith", MyApp.userScoreStats.last_Played_GameIndex_EndsWith);
            }
            MyApp.userScoreStats.currentGameIndex_EndsWith++;
            editor.putInt("currentGameIndex_EndsWith", MyApp.userScoreStats.currentGameIndex_EndsWith);
            editor.apply();
        }
        Storage.printLogs("inceremnt last_Played_GameIndex_Normal"+MyApp.userScoreStats.last_Played_GameIndex_Normal);
    }

    /**
     * Rebuilds the saved game bundle from a Base64 string stored under the key parcel. Returns
     * null when nothing is stored.
     */
    private Bundle restoreFromPreferences() {
        Bundle one=null;
        SharedPreferences p =mActivity.getSharedPreferences("com.wordathon", Activity.MODE_PRIVATE);
        String s = p.getString("parcel", null);
        if (s != null ) {
            Parcel parcel = Parcel.obtain();
            try
            {
                // Flag 0 is Base64.DEFAULT.
                byte[]  b = Base64.decode(s, 0);
                parcel.unmarshall(b, 0, b.length);
                // unmarshall leaves the read position at the end of the data, so it must go back
                // to 0 before readBundle.
                parcel.setDataPosition(0);

                one = parcel.readBundle();
            }
            finally {
                // The parcel goes back to the pool even if decoding or reading throws.
                parcel.recycle();
            }
        }
        return one;
    }

    /**
     * Plays through MainActivity; any exception, including a failed cast, is caught and ignored,
     * so a sound problem never stops a tap.
     */
    private void play_sound(int res){
        try{
            ((MainActivity)mActivity).play_sound(res);
        }catch(Exception e)
        {

        }
    }

    /**
     * Redraws the balance as stored minus pending, for example after coming back from the shop
     * with a new total. This assumes onCreateView has already set power_choose_layout.
     */
    @Override
    public void onResume() {
        super.onResume();
        TextView total_no_of_coins_pu_screen = (TextView) power_choose_layout.findViewById(R.id.total_no_of_coins_pu_screen);
        total_no_of_coins_pu_screen.setText((Storage.getTotalNoOfCoins()-this.coins_need_to_bededucted)+"");
    }

    /**
     * Opens the help screen on the back stack. An IllegalStateException, which commit throws once
     * the activity state has been saved, is caught and the tap is dropped.
     */
    private void showHelpScreen(){
        try {
            PowerUpHelpScreen helpScreen = new PowerUpHelpScreen();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.addToBackStack(null);
            ft.replace(R.id.total_screen_area_word_run, helpScreen, MyConstants.POWER_UP_HELP_SCREEN)
                    .commit();
        }catch (IllegalStateException ex){

        }
    }

    /**
     * Builds a comma-separated list with one key per power-up paid for. For each type whose free
     * copy sits in a slot, one key is skipped. For example, two freezes with one free give a
     * single coins_for_freeze_powerup key.
     */
    private String getPowerUpChoosedCoinsKeys(){
        boolean isFree=false;
        StringBuilder powerUpCoinsKeys = new StringBuilder();
        if(Constants_PowerUps.NO_OF_FREEZE>0){
            if(freePowerUps!=null && freePowerUps.containsKey(Constants_PowerUps.FREEZE_POWERUP) && freePowerUps.get(Constants_PowerUps.FREEZE_POWERUP))
                isFree=true;
            for(int i=0;i<Constants_PowerUps.NO_OF_FREEZE;i++){
                if(isFree) {
                    isFree=false;
                }else{
                    powerUpCoinsKeys.append("coins_for_freeze_powerup,");
                }
            }
        }
        if(Constants_PowerUps.NO_OF_PEEP>0){
            if(freePowerUps!=null && freePowerUps.containsKey(Constants_PowerUps.PEEP_POWERUP) && freePowerUps.get(Constants_PowerUps.PEEP_POWERUP))
                isFree=true;

            for(int i=0;i<Constants_PowerUps.NO_OF_PEEP;i++){
                if(isFree) {
                    isFree=false;
                }else{
                    powerUpCoinsKeys.append("coins_for_peep_powerup,");
                }
            }
        }
        if(Constants_PowerUps.NO_OF_TW>0){
            if(freePowerUps!=null && freePowerUps.containsKey(Constants_PowerUps.TRIPLE_WORD_POWERUP) && freePowerUps.get(Constants_PowerUps.TRIPLE_WORD_POWERUP))
                isFree=true;

            for(int i=0;i<Constants_PowerUps.NO_OF_TW;i++){
                if(isFree) {
                    isFree=false;
                }else{
                    powerUpCoinsKeys.append("coins_for_tw_powerup,");
                }
            }
        }
        if(Constants_PowerUps.NO_OF_NORTH>0){
            if(freePowerUps!=null && freePowerUps.containsKey(Constants_PowerUps.NORTHSTAR_POWERUP) && freePowerUps.get(Constants_PowerUps.NORTHSTAR_POWERUP))
                isFree=true;

            for(int i=0;i<Constants_PowerUps.NO_OF_NORTH;i++){
                if(isFree) {
                    isFree=false;
                }else{
                    powerUpCoinsKeys.append("coins_for_north_powerup,");
                }
            }
        }
        // Cuts the comma after the last key.
        return powerUpCoinsKeys.substring(0, powerUpCoinsKeys.length()-1);
    }

}
