/*
 * Fills the rows of a RecyclerView from a list of LeaderboardRow entries. A null entry is drawn as
 * a blank, taller placeholder row. Tapping a filled row sets a preference flag and shows a
 * progress dialog, then asks GameServerInteraction for that player's stats by unique id. The
 * callback stops the dialog, unpacks the "playerStats", "playerName" and "avatar" extras with Gson
 * and fills a stats overlay that lives in the host Activity's own layout. startLoader and
 * stopLoader share the pd field, and startLoader casts the context to MainActivity, so the host
 * must be a MainActivity.
 */
package com.nortalor.wordament.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.Statistics;
import com.nortalor.wordament.customviews.CoustomToast;
import com.nortalor.wordament.servicehandler.GameServerInteraction;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.structure.LeaderboardRow;
import com.nortalor.wordament.structure.PlayerStats;
import com.nortalor.wordament.structure.ResponseObject;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordaments.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The adapter reads leaderboardRows by position on every bind and click, so the list it was given
 * is the one it shows.
 */
public class LeaderBoardAdapterRecyclerView extends RecyclerView.Adapter<LeaderBoardAdapterRecyclerView.Holder> {

    /**
     * The Activity is used for resources and preferences, for finding the overlay views by id, and
     * for the MainActivity cast in startLoader.
     */
    private final Activity context;
    /**
     * Pixel offset read once in the constructor: it is the vertical padding of filled rows, and
     * three times that for placeholder rows.
     */
    int top_progress_bar_top_mar;
    ArrayList<LeaderboardRow> leaderboardRows;
    private ProgressDialog pd = null;
    HashMap<String, Integer> profileImagesIds;
    /**
     * When true, showStatsPopUp sets the click-blocking view behind the overlay to alpha 0.
     */
    boolean isLeftMarginVisible = false;
    int leadrboard_screen_no;
    /**
     * Compared against three leaderboard colour resources in leaderBoardStatsEvent to pick the
     * analytics label.
     */
    int currentColorCode;
    int widthImageView = 0;

    /**
     * Stores the flag under "isStatasShowAlreay" in the private "com.wordathon" preferences;
     * apply() writes in the background. It does nothing when there is no Activity.
     */
    public void setPopUpAlreadyShow(boolean isStatsAlreayShown) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isStatasShowAlreay", isStatsAlreayShown);
        editor.apply();
    }


    public LeaderBoardAdapterRecyclerView(Activity context, ArrayList<LeaderboardRow> leaderboardRows, int leadrboard_screen_no, int currentColorCode, boolean isLeftMarginVisible) {
        this.context = context;
        this.leaderboardRows = leaderboardRows;
        this.leadrboard_screen_no = leadrboard_screen_no;
        this.currentColorCode = currentColorCode;
        this.isLeftMarginVisible = isLeftMarginVisible;


        // getDimensionPixelOffset truncates the dimension to a whole pixel count.
        top_progress_bar_top_mar = context.getResources().getDimensionPixelOffset(R.dimen.top_progress_bar_top_mar);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View rowView = inflater.inflate(R.layout.leader_board_list_itrem, parent, false);


        return new Holder(rowView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Null entries are placeholders. Both branches reset every view they touch, because
        // holders are recycled between filled and placeholder rows.
        if (leaderboardRows.get(position) != null) {


            holder.rank.setText(leaderboardRows.get(position).getRank() + "");
            if (leaderboardRows.get(position).getName() == null) {
                holder.name.setText("_");
            } else {
                holder.name.setText(leaderboardRows.get(position).getName() + "");
            }
            holder.score.setText(leaderboardRows.get(position).getPrimaryData() + "");


            // The time is shown only when positive: 45 gives "45 s", while 0 or less leaves the
            // field empty.
            if (leaderboardRows.get(position).getHighestScoreTime() > 0) {
                holder.heighestScoreTime.setText(leaderboardRows.get(position).getHighestScoreTime() + " s");
            } else {
                holder.heighestScoreTime.setText("");
            }


            // A null or empty country is shown as "_".
            if (leaderboardRows.get(position).getCountry() == null) {
                holder.country.setText("_");
            } else if (leaderboardRows.get(position).getCountry().length() == 0) {
                holder.country.setText("_");
            } else {
                holder.country.setText(leaderboardRows.get(position).getCountry() + "");
            }

            // Visibility is set again here because the placeholder branch makes the image
            // INVISIBLE and the holder may come from such a row.
            holder.profileImageInLIst.setVisibility(View.VISIBLE);
            // An avatar containing "pic_" loads a local image from Statistics.getProfileImage.
            // "fb" (any case) loads a URL built from the fb id. Any other value is itself turned
            // into a URL. A null avatar clears the image so a recycled view keeps no earlier
            // picture.
            if (leaderboardRows.get(position).getAvtaar() != null) {
                if (leaderboardRows.get(position).getAvtaar().contains("pic_")) {
                    CommonUtils.loadImage(context, Statistics.getProfileImage(leaderboardRows.get(position).getAvtaar()), holder.profileImageInLIst);
                } else if (leaderboardRows.get(position).getAvtaar().equalsIgnoreCase("fb")) {
                    CommonUtils.loadImageWithUrl(context, CommonUtils.getUrl(leaderboardRows.get(position).getFbId()), holder.profileImageInLIst, null);
                } else {
                    CommonUtils.loadImageWithUrl(context, CommonUtils.getUrl(leaderboardRows.get(position).getAvtaar()), holder.profileImageInLIst, null);
                }

            } else {
                holder.profileImageInLIst.setImageDrawable(null);
            }

            holder.current_level_onsmall_medal_leaderBoard.setText(leaderboardRows.get(position).getCurrentLevel() + "");

            holder.listItems.setPadding(0, top_progress_bar_top_mar, 0, top_progress_bar_top_mar);
            holder.medal_parent_layout_leaderBoard.setVisibility(View.VISIBLE);


        } else {
            holder.rank.setText("");
            holder.name.setText("");
            holder.score.setText("");
            holder.heighestScoreTime.setText("");
            holder.country.setText("");
            // Only placeholders set the background here. With an offset of 8 px, the padding
            // becomes 24 px above and below.
            holder.bg.setBackgroundResource(R.drawable.bg_selector);
            holder.profileImageInLIst.setVisibility(View.INVISIBLE);
            holder.medal_parent_layout_leaderBoard.setVisibility(View.INVISIBLE);
            holder.listItems.setPadding(0, top_progress_bar_top_mar * 3, 0, top_progress_bar_top_mar * 3);
        }


    }

    @Override
    public int getItemCount() {
        // The count includes null placeholder entries.
        return leaderboardRows.size();
    }


    /**
     * Called from a row click. The loader stays up until the server callback runs.
     */
    public void showUserInformation(String uniqueId) {
        startLoader();
        new GameServerInteraction(context).getPlayerStatsOnLeaderBoard(new Callback() {
            @Override
            public void responseRecieved(String responseJsonString) {
                stopLoader();
                // A response that parses to null does nothing beyond stopping the loader. A
                // non-zero error code shows a toast. Error code 0 without a "playerStats" key
                // shows nothing.
                ResponseObject responseObject = new Gson().fromJson(responseJsonString, ResponseObject.class);
                if (responseObject != null) {
                    if (responseObject.getErrorCode() == 0) {
                        HashMap<String, Object> extraParams = responseObject.getExtra_params();
                        if (extraParams.containsKey("playerStats")) {
                            // Gson turns a nested JSON object held in an Object-typed map into a
                            // generic map, so it is written back to JSON and parsed again as
                            // PlayerStats.
                            String playerStatsStr = new Gson().toJson(extraParams.get("playerStats"));
                            PlayerStats playerStats = new Gson().fromJson(playerStatsStr, PlayerStats.class);
                            // These casts expect both extras to be JSON strings.
                            String userName = (String) extraParams.get("playerName");
                            String avatar = (String) extraParams.get("avatar");
                            showStatsPopUp(playerStats, userName, avatar);

                        }
                    } else {
                        CoustomToast.coustomToast(context);
                        CoustomToast.setMessages("Unable to get information for this user.");
                    }
                }
            }
        }, uniqueId);

    }


    /**
     * Sizes the medal views from two dimensions. With exit_start_dimen at 100 px, the parent gets
     * left and top margins of 36 and 42. With home_start_dimen at 100 px, the small medal becomes
     * 40 by 40 and the level image 25 by 25. Integer division drops fractions. The params are
     * changed in place, which takes effect because this runs in the Holder constructor before the
     * first layout.
     */
    private void setPosition(RelativeLayout relativeLayout_levelBoxParent, View view) {

        int home_start_dimen = (int) context.getResources().getDimension(R.dimen.home_start_dimen);
        int exit_start_dimen = (int) context.getResources().getDimension(R.dimen.exit_start_dimen);


        RelativeLayout.LayoutParams paramsOfRelativeLEvelBoxParent = (RelativeLayout.LayoutParams) relativeLayout_levelBoxParent.getLayoutParams();
        paramsOfRelativeLEvelBoxParent.setMargins(exit_start_dimen * 36 / 100, exit_start_dimen * 42 / 100, 0, 0);

        RelativeLayout.LayoutParams medalSmalllayoutParams = (RelativeLayout.LayoutParams) ((ImageView) view.findViewById(R.id.current_level_medal_leaderBoard)).getLayoutParams();
        medalSmalllayoutParams.height = medalSmalllayoutParams.width = home_start_dimen * 40 / 100;

        RelativeLayout.LayoutParams currentLevelLayoutParams = (RelativeLayout.LayoutParams) ((ImageView) view.findViewById(R.id.current_level_leaderBoard)).getLayoutParams();
        currentLevelLayoutParams.height = currentLevelLayoutParams.width = home_start_dimen * 25 / 100;

    }


    /**
     * Caches the row's views once per inflated row so that onBindViewHolder only sets values.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);

            this.rank = (TextView) view.findViewById(R.id.rank);
            this.name = (TextView) view.findViewById(R.id.name);
            this.score = (TextView) view.findViewById(R.id.score);
            this.heighestScoreTime = (TextView) view.findViewById(R.id.heighestScoreTime);
            this.country = (TextView) view.findViewById(R.id.country);
            profileImageInLIst = (ImageView) view.findViewById(R.id.profileImageInLIst);
            bg = (RelativeLayout) view.findViewById(R.id.bg_layout);

            listItems = (LinearLayout) view.findViewById(R.id.listItems);

            current_level_onsmall_medal_leaderBoard = (TextView) view.findViewById(R.id.current_level_onsmall_medal_leaderBoard);
            medal_parent_layout_leaderBoard = (RelativeLayout) view.findViewById(R.id.medal_parent_layout_leaderBoard);
            setPosition(medal_parent_layout_leaderBoard, view);

            // The listener is set once per holder and reads getAdapterPosition at click time, so
            // it acts on whatever item is bound now. An exception during the lookup is caught and
            // the click is ignored.
            listItems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    try {
                        if (leaderboardRows != null && leaderboardRows.size() > getAdapterPosition()) {
                            LeaderboardRow leaderboardRow = leaderboardRows.get(getAdapterPosition());
                            if (leaderboardRow != null) {
                                // The flag is stored before the request, whatever the server later
                                // returns.
                                setPopUpAlreadyShow(true);
                                showUserInformation(leaderboardRow.getUniqueId());
                            }
                        }
                    } catch (Exception e) {

                    }


                }
            });

            // Typefaces come from static fields on MyApp and are set once per holder, not per
            // bind.
            rank.setTypeface(MyApp.roboto_Medium);
            name.setTypeface(MyApp.roboto_Medium);
            score.setTypeface(MyApp.roboto_Medium);

            heighestScoreTime.setTypeface(MyApp.roboto_light);
            country.setTypeface(MyApp.roboto_light);

        }

        TextView rank, name, score, heighestScoreTime, country;
        RelativeLayout bg;
        ImageView profileImageInLIst;
        LinearLayout listItems;

        TextView current_level_onsmall_medal_leaderBoard;
        RelativeLayout medal_parent_layout_leaderBoard;


    }


    /**
     * Fills the shared overlay with one player's stats. A null PlayerStats returns before the
     * analytics event or any view change.
     */
    private void showStatsPopUp(final PlayerStats playerStats, String userName, String profileImageName) {

        if (playerStats == null) {

            return;
        }
        leaderBoardStatsEvent();

        // The overlay and the blocker are views of the Activity, not of the row. They are reused
        // by every call, so a field this method skips keeps the text from the previous popup, as
        // the player name does when userName is null or empty.
        final View statsScreenLeaderBoard = context.findViewById(R.id.statsScreenLeaderBoard);
        statsScreenLeaderBoard.setVisibility(View.VISIBLE);

        final ImageView profileImage = (ImageView) statsScreenLeaderBoard.findViewById(R.id.profileImageOnStatsScreen);


        final View blankView_TransparentView = (View) context.findViewById(R.id.blankView_TransparentView);
        if (isLeftMarginVisible) {
            blankView_TransparentView.setAlpha(0f);
        }
        // consumes clicks so that the list below the popup can't be touched
        blankView_TransparentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The blocker's empty click listener consumes taps while it is visible.
        blankView_TransparentView.setVisibility(View.VISIBLE);

        TextView txt_playerName = (TextView) statsScreenLeaderBoard.findViewById(R.id.userNameOnStastScreen);
        if (userName != null && userName.length() > 0) {
            txt_playerName.setText(userName);
        }


        TextView heighest_score_topBar = (TextView) statsScreenLeaderBoard.findViewById(R.id.highest_score_topBar);
        // Throughout the popup, "_" replaces a value that is zero or less, null or empty.
        if (playerStats.getHighestScore() > 0) {
            heighest_score_topBar.setText(playerStats.getHighestScore() + "");
        } else {
            heighest_score_topBar.setText("_");
        }

        TextView bestWords_Inbottom = (TextView) statsScreenLeaderBoard.findViewById(R.id.bestWordsFounds_Inbottom);
        // No guard here: 12 words at 40 percent gives "12(40%)", and zeros show as "0(0%)".
        bestWords_Inbottom.setText(playerStats.getBest_no_of_wordsfound() + "(" + playerStats.getBestpercentage_of_best_no_of_wordsfound() + "%)");
        TextView bestword_topBar = (TextView) statsScreenLeaderBoard.findViewById(R.id.best_word_topBar);

        if (playerStats.getBestWordMade() != null && playerStats.getBestWordMade().length() > 0) {
            bestword_topBar.setText("" + playerStats.getBestWordMade());
        } else {
            bestword_topBar.setText("_");
        }
        TextView tot_games_played_Inbottom = (TextView) statsScreenLeaderBoard.findViewById(R.id.tot_games_played_Inbottom);
        if (playerStats.getTotalGamesPlayed() > 0) {

            tot_games_played_Inbottom.setText(playerStats.getTotalGamesPlayed() + "");
        } else {
            tot_games_played_Inbottom.setText("_");
        }

        TextView tot_words_found_Inbottom = (TextView) statsScreenLeaderBoard.findViewById(R.id.tot_words_found_Inbottom);
        if (playerStats.getTotalWordsFound() > 0) {
            tot_words_found_Inbottom.setText(playerStats.getTotalWordsFound() + "");
        } else {
            tot_words_found_Inbottom.setText("_");
        }

        TextView heighestScore_Inbottom = (TextView) statsScreenLeaderBoard.findViewById(R.id.heighestScore_Inbottom);
        // A score of 150 with time 90 gives "150 (90 s)". With time 0 it gives "150 (_)". A
        // positive score with a negative time falls through to "_".
        if (playerStats.getHighestScore() > 0 && playerStats.getHighestScoreTime() > 0) {
            heighestScore_Inbottom.setText(playerStats.getHighestScore() + " (" + playerStats.getHighestScoreTime() + " s" + ")");
        } else if (playerStats.getHighestScore() > 0 && playerStats.getHighestScoreTime() == 0) {
            heighestScore_Inbottom.setText(playerStats.getHighestScore() + " (" + "_" + ")");
        } else {
            heighestScore_Inbottom.setText("_");
        }


        TextView total_scoreMade_Inbottom = (TextView) statsScreenLeaderBoard.findViewById(R.id.total_scoreMade_Inbottom);
        if (playerStats.getTotalScoreMade() > 0) {
            total_scoreMade_Inbottom.setText(playerStats.getTotalScoreMade() + "");
        } else {
            total_scoreMade_Inbottom.setText("_");
        }


        TextView bestWord_Inbottom = (TextView) statsScreenLeaderBoard.findViewById(R.id.bestWord_Inbottom);
        // Best word "QUIZ" with 22 points gives "QUIZ (22 pts)", and with 0 points "QUIZ (_)". A
        // null or empty word gives "_" whatever its score.
        if (playerStats.getBestWordMade() != null && playerStats.getBestWordMade().length() > 0 && playerStats.getBestWordsScore() > 0) {
            bestWord_Inbottom.setText(playerStats.getBestWordMade() + " (" + playerStats.getBestWordsScore() + " pts" + ")");

        } else if (playerStats.getBestWordMade() != null && playerStats.getBestWordMade().length() > 0 && playerStats.getBestWordsScore() == 0) {
            bestWord_Inbottom.setText(playerStats.getBestWordMade() + " (" + "_" + ")");
        } else {
            bestWord_Inbottom.setText("_");
        }


        TextView longestWord_Inbottom = (TextView) statsScreenLeaderBoard.findViewById(R.id.longestWord_Inbottom);
        if (playerStats.getLongestWord() != null && playerStats.getLongestWord().length() > 0 && playerStats.getLongestWordScore() > 0) {
            longestWord_Inbottom.setText(playerStats.getLongestWord() + " (" + playerStats.getLongestWordScore() + " pts" + ")");

        } else if (playerStats.getLongestWord() != null && playerStats.getLongestWord().length() > 0 && playerStats.getLongestWordScore() == 0) {
            longestWord_Inbottom.setText(playerStats.getLongestWord() + " (" + "_" + ")");
        } else {
            longestWord_Inbottom.setText("_");
        }

        TextView bestSpeed_Inbottom = (TextView) statsScreenLeaderBoard.findViewById(R.id.bestSpeed_Inbottom);

        // The speed string is cut to its first three characters, so "2.345" shows as "2.3". Only
        // the exact string "0" becomes "_", so "0.0" is shown as is.
        String bestAverageTimePerWord = playerStats.getBestAverageTimePerWord();
        if (bestAverageTimePerWord != null && !bestAverageTimePerWord.equalsIgnoreCase("0")) {
            bestSpeed_Inbottom.setText(bestAverageTimePerWord.substring(0, Math.min(bestAverageTimePerWord.length(), 3)) + "");
        } else {
            bestSpeed_Inbottom.setText("_");
        }
        // The padding and the VISIBLE state are applied only in the local-image branch. The URL
        // branch leaves both as earlier calls set them, and, unlike the rows, it has no "fb" case.
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.gamescreen_list_tv_padding);

        if (profileImageName == null) {
            profileImage.setImageDrawable(null);
        } else if (profileImageName.contains("pic_")) {
            profileImage.setPadding(padding, padding, padding, padding);
            profileImage.setVisibility(View.VISIBLE);
            CommonUtils.loadImage(context, Statistics.getProfileImage(profileImageName), profileImage);
        } else {
            CommonUtils.loadImageWithUrl(context, CommonUtils.getUrl(profileImageName), profileImage, null);
        }


        final ImageView imageView_crossIconOn_StatsPopup = (ImageView) statsScreenLeaderBoard.findViewById(R.id.crossIconOn_StatsPopup);


        // Each popup replaces the listener. Closing hides both the overlay and the blocker so the
        // list can be touched again.
        imageView_crossIconOn_StatsPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statsScreenLeaderBoard.setVisibility(View.GONE);
                blankView_TransparentView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Each call makes a new dialog and overwrites pd. setContentView comes after show() here, and
     * the loading image is then handed to MainActivity.rotate.
     */
    public void startLoader() {


        pd = new ProgressDialog(context, R.style.progressDialogBg);
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelable, so the user can dismiss it with back; stopLoader still dismisses it and
        // clears pd when the response arrives.
        pd.setCancelable(true);
        pd.show();
        pd.setContentView(R.layout.progress_dialog_view);
        ((MainActivity) context).rotate(pd.findViewById(R.id.loadingImage));
    }

    /**
     * Clearing pd makes repeated calls do nothing.
     */
    public void stopLoader() {
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }

    }

    /**
     * Sends a "view player stats" event labelled by which leaderboard colour the adapter was built
     * with. Any other colour sends no event.
     */
    private void leaderBoardStatsEvent() {
        if (context == null) {
            return;
        }


        if (currentColorCode == ContextCompat.getColor(context, R.color.globalLeaderBoardColor)) {
            CommonUtils.sendEvent(context, "Leaderboard", "Global", "view player stats");
        } else if (currentColorCode == ContextCompat.getColor(context, R.color.countryLeaderBoardColor)) {
            CommonUtils.sendEvent(context, "Leaderboard", "country", "view player stats");
        } else if (currentColorCode == ContextCompat.getColor(context, R.color.facebookLeaderBoardColor)) {
            CommonUtils.sendEvent(context, "Leaderboard", "Friends", "view player stats");
        }
    }


}
