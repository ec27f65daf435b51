package com.nortalor.screens;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortalor.FragamentWithBackPress;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.game.Cell;
import com.nortalor.wordament.game.Column;
import com.nortalor.wordament.game.CurrentGame;
import com.nortalor.wordament.game.Row;
import com.nortalor.wordament.game.SpecialGameData;
import com.nortalor.wordament.utility.ArrowsPositionsPowerUps;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.PowerUp;
import com.nortalor.wordament.utility.SoundHandling;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

public class GameScreen extends FragamentWithBackPress
{
	static int COLS = 4;
	static int ROWS = 4;
	RelativeLayout grid;
	public View rootView;
	public CurrentGame game;
	public int gridType;
	public Activity mActivity;

	private TextView score_value;

	boolean IS_GAMEOVER =false;

	boolean isTouchDown;

	String current_word = "";

	int text_view_width=0;
	int text_view_height=0;

	Vector<Cell> list_of_current_hit_cells = new Vector<Cell>();
	Vector<Integer> possible_word_matches = new Vector<Integer>();

	Row rows[] = new Row[ROWS];
	Column cols[] = new Column[COLS];

	private float totalScore = 0;
	PowerUp powerUp = null;

	private int specialGameCount;

	ArrayList<ArrowsPositionsPowerUps> arrowsPositionsPowerUps = new ArrayList<ArrowsPositionsPowerUps>();

	int totalWordsUsingPowerUps = 0;
	public class MyView extends View
	{
		public MyView(Context context) {
			super(context);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
		}

		/**
		 * Row and column bounds are stored offset by the grid's top and left, so the hit tests
		 * compare touch points against them directly. Every cell is taken to have the size of the
		 * first column's view.
		 */
		void getPositions()
		{
			int grid_top = grid.getTop();
			int grid_left = grid.getLeft();

			for(int i=0;i<rows.length;i++)
			{
				LinearLayout row = rows[i].row;

				int row_top = row.getTop()+grid_top;
				int row_bottom = row.getBottom()+grid_top;

				rows[i].top = row_top;
				rows[i].bottom = row_bottom;
			}
			
			for(int i=0;i<cols.length;i++)
			{
				TextView col = cols[i].col;
				
				int col_left = col.getLeft()+grid_left;
				int col_right = col.getRight()+grid_left;

				cols[i].left = col_left;
				cols[i].right = col_right;
			}

			TextView col = cols[0].col;
			text_view_height = col.getHeight();
			text_view_width = col.getWidth();
		}

		public int getRowHit(float y)
		{
			int row_hit = 0;

			for(row_hit=0;row_hit<rows.length;row_hit++)
			{
				Row row = rows[row_hit];
				
				// Each row's hit zone is inset by an eighth of the cell height on both sides, so a
				// diagonal drag that clips a neighbour's edge doesn't select it. With a height of
				// 80, only row.top+10 to row.bottom-10 counts.
				if(y>=row.top+text_view_height/8 && y<=row.bottom-text_view_height/8)
				{
					break;
				}
			}

			// The loop only reaches ROWS when no row matched, so -1 means a gap or off the grid.
			if(row_hit>=ROWS)
			{
				row_hit = -1;
			}

			return row_hit;
		}

		public int getColHit(float x)
		{
			int col_hit = 0;

			for(col_hit=0;col_hit<cols.length;col_hit++)
			{
				Column col = cols[col_hit];
				
				// This uses the same one-eighth inset as getRowHit, applied to cell width.
				if(x>=col.left+text_view_width/8 && x<=col.right-text_view_width/8)
				{
					break;
				}
			}

			if(col_hit>=COLS)
			{
				col_hit = -1;
			}

			return col_hit;
		}

		Cell detect_current_cell_hit(float x, float y)
		{
			int row_hit = getRowHit(y);
			int col_hit = getColHit(x);

			Cell cell = null;

			if(row_hit!=-1 && col_hit!=-1)
			{
				// Cells are stored row-major, so row 2, column 3 maps to index 2*4+3 = 11.
				cell = ((MainActivity) mActivity).cells[row_hit*COLS+col_hit];
			}

			return cell;
		}

		/**
		 * The first cell of a drag is always accepted. After that, the cell must neighbour the
		 * last selected cell.
		 */
		boolean is_cell_hit_valid(Cell cell)
		{
			/* check if the current cell is adjacent to the previously selected cell */
			boolean is_adjacent;

			if(list_of_current_hit_cells.size()>0)
			{
				is_adjacent = isAdjacent(cell,list_of_current_hit_cells.elementAt(list_of_current_hit_cells.size()-1));
			}
			else
			{
				return true;
			}

			return is_adjacent;
		}

		/**
		 * Adjacency covers all eight neighbours, diagonals included. A cell is not adjacent to
		 * itself, so repeated moves inside the last cell are ignored.
		 */
		boolean isAdjacent(Cell cell1,Cell cell2)
		{
			int row_diff = cell1.row_index - cell2.row_index;
			int col_diff = cell1.col_index - cell2.col_index;

			if(row_diff >=-1 && row_diff<=1)
			{
				if(col_diff >=-1 && col_diff<=1)
				{
					if(col_diff==0 && row_diff==0)
					{
						return false;
					}

					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}

		void no_word_pos()
		{
			set_textviews_to_red();
		}

		void word_found()
		{
			try {
				set_textviews_to_green();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		void cell_hit_done(Cell cell)
		{
			/* check if current word is also a word that can be formed */
			boolean is_word_available = false;

			current_word += cell.alphabet;
			list_of_current_hit_cells.add(cell);
			// Candidates are narrowed from the previous prefix's matches. This is valid only
			// because cells are appended one at a time.
			possible_word_matches = getPossibleMatches(possible_word_matches,current_word);

			// Red means no puzzle word starts with this prefix. The special grid never shows red
			// or green while dragging, only blue.
			if(possible_word_matches.size()!=0)
			{
				/* check if the exact word is present */
				is_word_available = false;
				for(int i=0;i<possible_word_matches.size();i++)
				{
					// check if the words match exactly
					if(game.wordsInPuzzle[possible_word_matches.elementAt(i)].word.compareToIgnoreCase(current_word)==0)
					{
						is_word_available = true;
						break;
					}
				}
				
				if(is_word_available)
				{
					if (gridType != MyConstants.GRID_SPECIAL) {
						word_found();
					} else {
						set_textview_to_blue();
					}
				}
				else
				{
					set_textview_to_blue();
				}
				if (Storage.getSound()) {
					SoundHandling.getInstance().playBlueTileSound();
				}

			}
			else
			{
				if (gridType != MyConstants.GRID_SPECIAL) {
					no_word_pos();
					if (Storage.getSound()) {
						SoundHandling.getInstance().playRedTileSound();
					}
				} else {
					set_textview_to_blue();
					if (Storage.getSound()) {
						SoundHandling.getInstance().playBlueTileSound();
					}
				}
			}			
		}

		/* removes the cells delta to the point of last cell recognized */
		void backtrack(Cell last_known_valid_hit_cell)
		{
			// starting from the back
			// kill all events upto the last_known_valid_hit_cell
			// reset the colors for the cells being killed to default
			int list_size = list_of_current_hit_cells.size();
			boolean is_word_available = false;

			// The trim walks back from the end and stops at the revisited cell, which is kept. For
			// example, the path A,B,C moving back onto B drops only C.
			for(int i=list_size-1;i>=0;i--)
			{
				if(list_of_current_hit_cells.elementAt(i)== last_known_valid_hit_cell)
				{
					break;
				}

				// reset color of item being killed
				set_textviews_to_default(list_of_current_hit_cells.elementAt(i));

				// kill the item
				list_of_current_hit_cells.remove(i);
			}

			// reset
			current_word = "";

			for(int i=0;i<list_of_current_hit_cells.size();i++)
			{
				current_word += list_of_current_hit_cells.elementAt(i).alphabet;
			}

			// Candidates are rebuilt from the full list, because the narrowed list belonged to a
			// longer prefix.
			init_possible_word_matches();
			possible_word_matches = getPossibleMatches(possible_word_matches,current_word);

			if(possible_word_matches.size()!=0)
			{
				// check if the exact word is present
				
				// check if any of the returned results is a 100% hit
				is_word_available = false;
				for(int i=0;i<possible_word_matches.size();i++)
				{
					if(game.wordsInPuzzle[possible_word_matches.elementAt(i)].word.compareToIgnoreCase(current_word)==0)
					{
						is_word_available = true;
						break;
					}
				}
				
				if(is_word_available)
				{
					if (gridType != MyConstants.GRID_SPECIAL) {
						word_found();
					} else {
						set_textview_to_blue();
					}
				}
				else
				{
					set_textview_to_blue();
				}
				if (Storage.getSound()) {
					SoundHandling.getInstance().playBlueTileSound();
				}

			}
			else
			{
				if (gridType != MyConstants.GRID_SPECIAL) {
					no_word_pos();
					if (Storage.getSound()) {
						SoundHandling.getInstance().playRedTileSound();
					}
				} else {
					set_textview_to_blue();
					if (Storage.getSound()) {
						SoundHandling.getInstance().playBlueTileSound();
					}
				}
				}
		}

		private void touch_start_move(float x, float y)
		{
			Cell cell = detect_current_cell_hit(x,y);

			if(cell!=null)
			{
				if(is_cell_hit_valid(cell))
				{	
					/* check if current cell is already in list of current hit cells */
					if(!list_of_current_hit_cells.contains(cell))
					{
						cell_hit_done(cell);
					}
					else
					{
						backtrack(cell);
					}
					
					updateToast();
				}
			}
		}
		
		void tap_for_triple_word(float x, float y)
		{	
			int row_hit = getRowHit(y);
			int col_hit = getColHit(x);

			CommonUtils.printLogs(CommonUtils.TAG,"row_hit "+row_hit);
			CommonUtils.printLogs(CommonUtils.TAG,"col_hit "+col_hit);
			if(row_hit!=-1 && col_hit!=-1)
			{
				
						Cell cell = ((MainActivity) mActivity).cells[row_hit * COLS + col_hit];
						
						// A tap only marks a triple-word cell while the triple-word animation
						// runs.
						if((powerUp!=null && powerUp.isAnyPowerUpRunning && powerUp.isTripleWordAnimRunning) && cell!=null)
						{
							((MainActivity) mActivity).cells[row_hit*COLS+col_hit].isTripleWordCell=true;
							CommonUtils.printLogs(CommonUtils.TAG,"row_index "+((MainActivity) mActivity).cells[row_hit * COLS + col_hit].row_index);
							CommonUtils.printLogs(CommonUtils.TAG,"col_index "+((MainActivity) mActivity).cells[row_hit * COLS + col_hit].col_index);
							CommonUtils.printLogs(CommonUtils.TAG,"Triple Word Tap "+((MainActivity) mActivity).cells[row_hit * COLS + col_hit].alphabet);
							
							tripleWordPowerUpAnim(row_hit, col_hit);
						}
					}
				
		}
		
		private boolean markTilesAsUsed()
		{
			// All tiles in the path are marked used. The result is true if any one of them is a
			// triple-word cell.
			boolean isTripleWordCell = false;
			for(int i=0;i<list_of_current_hit_cells.size();i++)
			{
				list_of_current_hit_cells.elementAt(i).setIsUsed(true);

				if(list_of_current_hit_cells.elementAt(i).isTripleWordCell == true)
				{
					isTripleWordCell = list_of_current_hit_cells.elementAt(i).isTripleWordCell;
				}
			}
			
			return isTripleWordCell;
		}

		private void touch_up()
		{
			/* check if the current word is available */
			long post_delay_color_remove = 100;
			int word_pos = game.is_word_present_on_board(current_word.toLowerCase(Locale.ENGLISH));

			// A word scores only the first time it is found. Repeats fall through to the
			// already-made branch.
			if(word_pos>=0 && game.wordsInPuzzle[word_pos].isFound == false)	
			{
				// For the special grid, the found word and the updated count are saved to storage
				// right away.
				if (gridType == MyConstants.GRID_SPECIAL) {
					SpecialGameData specialGameData = ((MainActivity) mActivity).storedSpecialGameDataList.get(specialGameCount);
					Vector<String> myWords = specialGameData.getUsedWords();
					if (myWords == null) {
						myWords = new Vector<String>();
					}
					myWords.add(game.wordsInPuzzle[word_pos].word);
					specialGameData.setUsedWords(myWords);
					specialGameData.setNumOfWords(game.words_discovered + 1);
					Storage.setSpecialGameData(((MainActivity) mActivity).storedSpecialGameDataList);
				}
				game.rightWordTap++;
				/* it is available: add score */
				try {
					set_textviews_to_green();
				} catch (Exception e) {
					e.printStackTrace();
				}
				game.wordsInPuzzle[word_pos].isFound = true;
				if(markTilesAsUsed())
					{
							CommonUtils.printLogs(CommonUtils.TAG,"Triple Word Hit");
							// A triple-word cell triples the whole word's score, so a 12-point
							// word adds 36.
							scaleAnimation(game.wordsInPuzzle[word_pos].score*3);
							totalScore += game.wordsInPuzzle[word_pos].score*3;	
							game.wordsInPuzzle[word_pos].isUsingTripleWord = true;
							
							if(powerUp!=null)
							{
								powerUp.wordMadeUsingPowerUp++;
								totalWordsUsingPowerUps++;
							}	
							
							addToCompleteWords(word_pos, true);
					}
				else
					{   
						scaleAnimation(game.wordsInPuzzle[word_pos].score);
						totalScore += game.wordsInPuzzle[word_pos].score;
						addToCompleteWords(word_pos, false);
						
						game.wordsInPuzzle[word_pos].isUsingTripleWord = false;
					}
						show_word(word_pos);
						showToast(game.wordsInPuzzle[word_pos].word,game.wordsInPuzzle[word_pos].score);
					
					if(powerUp!=null && powerUp.peep_Selected && powerUp.peepWord!=null)
						{
							if(powerUp.peepWord.equalsIgnoreCase(game.wordsInPuzzle[word_pos].word))
							{	
								game.wordsInPuzzle[word_pos].isUsingPeepPowerUp =true;
								powerUp.wordMadeUsingPowerUp++;
								totalWordsUsingPowerUps++;
								powerUp.peepWord = "";
								powerUp.setRandomWordForPeep();
								peep_PowerUp_Anim();
							}
							else
							{
								peep_PowerUp_Anim();
							}
						}
					// When the north-star word is found, a new target is chosen and the old arrows
					// are cleared before new ones are placed.
					if(powerUp!=null && powerUp.northStar_Selected && powerUp.northStarWord!=null)
					{
						if(powerUp.northStarWord.equalsIgnoreCase(game.wordsInPuzzle[word_pos].word))
						{
							game.wordsInPuzzle[word_pos].isUsingNorthStarPowerUp = true;
							powerUp.wordMadeUsingPowerUp++;
							totalWordsUsingPowerUps++;
							powerUp.northStarWord = "";
							powerUp.setRandomWordForNorthStar();
							if(arrowsPositionsPowerUps!=null){
								clearAllArrows();
								arrowsPositionsPowerUps.clear();
							}
							startSearch_init_arrowsPositionsPowerUps();
							startNorthStarAnimation();
						}
					}
					
					if(powerUp!=null)
					{
						if(powerUp.isAnyPowerUpRunning)
						{
							// While freeze is active, every word found counts as made with a
							// power-up.
							if (powerUp.freeze_Selected) {
							powerUp.wordMadeUsingPowerUp++;
							totalWordsUsingPowerUps++;
							game.wordsInPuzzle[word_pos].isUsingFreezePowerUP = true;
							}
						}
					}
						score_value.setText(""+(int)totalScore);

			// The path stays coloured for 100 ms before colours are cleared and the path is reset.
			new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							set_textviews_to_default();
							resetAll();
						}
			}, post_delay_color_remove);
		}
		else
		{
			if(powerUp!=null && powerUp.peep_Selected && powerUp.peepWord!=null){
			peep_PowerUp_Anim();
			}
			init_word_toast();
			/* it is not available: set color to red for drag cells */

			if(word_pos>=0 && game.wordsInPuzzle[word_pos].isFound==true)
			{
				// On the special grid, an already-found word shows yellow and stays visible for
				// 300 ms instead of 100.
				if(gridType == MyConstants.GRID_SPECIAL)
				{
					set_textviews_to_yellow();
					post_delay_color_remove = 300;
				}
				else
				{
					if (gridType != MyConstants.GRID_SPECIAL) {
						shake();
					} else {
						post_delay_color_remove = 300;
					}
					set_textviews_to_red();
				}
			}
			else
			{
				if (gridType != MyConstants.GRID_SPECIAL) {
					shake();
				} else {
					post_delay_color_remove = 300;
				}
				set_textviews_to_red();
			}

			// Only words absent from the board count as wrong taps. Repeats of found words do not.
			if(word_pos<0)
			{
				game.wrongWordTap++;
			}

			new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							set_textviews_to_default();
							resetAll();
						}
			}, post_delay_color_remove);

			if(word_pos>=0)
			{
				if(game.wordsInPuzzle[word_pos].isFound)
					alreadyMadeAnimation();
			}
		}
			
		rootView.findViewById(R.id.game_exit).setVisibility(View.VISIBLE);

		/* reset */
		init_possible_word_matches();		
		allwords_found(1000);
	}

		private void resetAll()
		{
			current_word = "";
			list_of_current_hit_cells.clear();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			// The event is still consumed when the game is hidden or over, so no touch reaches
			// views underneath.
			if (!isGameVisible() || IS_GAMEOVER) {
				return true;
			}

			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// During the triple-word animation, a press is a tap that picks a cell.
					// isTouchDown stays false, so the move and up events of that gesture are
					// ignored.
					if(powerUp!=null && powerUp.isAnyPowerUpRunning && powerUp.isTripleWordAnimRunning)
					{
					   tap_for_triple_word(x, y);
					}
					else
					{
						isTouchDown = true;
						touch_start_move(x, y);
					}

					invalidate();
					break;

				case MotionEvent.ACTION_MOVE:
					if(isTouchDown)
						touch_start_move(x, y);

					invalidate();
					break;

				case MotionEvent.ACTION_UP:
					if(isTouchDown)
					{
						isTouchDown = false;
						touch_up();
					}

					invalidate();
					break;
			}

			// Returning true keeps this view receiving the MOVE and UP events of the gesture.
			return true;
		}
	}
}
