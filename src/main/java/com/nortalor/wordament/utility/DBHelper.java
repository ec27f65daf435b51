/*
 * Keeps one app-wide SQLite database holding four tables of word puzzles keyed by s_no, a log of
 * coin and gift requests sent to Facebook friends, messages received from them, and friends'
 * picture URLs. getInstance builds the helper once and opens a writable and a readable handle that
 * every method then shares. Puzzle batches go in through transactional inserts, are read back into
 * the in-memory singletons of the list classes, and are trimmed with deletePuzzles, which spares
 * rows up to 349. Friend rows flow from insertFbFriends through a Graph API fetch and back into
 * insertFbFriends on a worker thread.
 */
package com.nortalor.wordament.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.nortalor.facebook.util.facebookuserfriend.GetUserFriends;
import com.nortalor.facebook.util.listeners.GetUserInfoListener;
import com.nortalor.wordament.game.DigramList;
import com.nortalor.wordament.game.EndsWithList;
import com.nortalor.wordament.game.NormalList;
import com.nortalor.wordament.game.StartsWithList;
import com.nortalor.wordament.structure.GamePuzzles;
import com.nortalor.wordament.structure.GetMessagesFromFacebookFriends;
import com.nortalor.wordament.structure.SendRequestToFacebookFriends;
import com.nortalor.wordrun.constants.Storages_For_WordRun;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBHelper extends SQLiteOpenHelper{

	public static final String DATABASE_NAME = "Puzzles.db";
	public static final int VERSION = 3;
		
	public static final String DOUBLE_LETTER_TABLE = "wordathon_doubleletter_list_puzzles";
	public static final String STARTS_WITH_TABLE = "wordathon_startswith_list_puzzles";
	public static final String ENDS_WITH_TABLE = "wordathon_endswith_list_puzzles";
	public static final String NORMAL_LIST_TABLE = "wordathon_normal_list_puzzles";
	public static final String ASK_FOR_COINS_AND_SEND_GIFT = "ask_for_coins_and_send_gift";
	public static final String GOT_MESSAGES = "facebook_friends_messages";
	public static final String FB_FRINEDS_PIC_URL_TABLE = "friendsPicUrlListTable";
	
	/**
	 * When set, getDate returns this string instead of the device date, so it must use the
	 * yyyy-MM-dd form for the date equality match in getFriendsToWhomUsentRequest to find rows.
	 */
	public String todayDate = null;

	/**
	 * Single shared instance; only getInstance assigns it and only closeAllInstance clears it.
	 */
	static DBHelper dbHelper;
	SQLiteDatabase writableDb = null;
	SQLiteDatabase readableDb = null;
	
	
	Context context;
	/**
	 * Opening both handles here runs onCreate on a fresh install, or onUpgrade when VERSION has
	 * risen, before any query method can run.
	 */
	private DBHelper(Context ctx) {
		super(ctx, DATABASE_NAME, null, VERSION);
		this.context = ctx;
		writableDb = getWritableDatabase();
		readableDb = getReadableDatabase();
	}
	
	/**
	 * The context is used only on the first call; later calls return the existing helper whatever
	 * context they pass.
	 */
	public static DBHelper getInstance(Context ctx) {
		if (dbHelper == null)
			dbHelper = new DBHelper(ctx);
		return dbHelper;
	}
	
	@Override
	public void onCreate(SQLiteDatabase field) {
			
		// All seven tables are made on first creation; the four puzzle tables share one layout, an
		// integer key s_no and the puzzle text, which matches the two-placeholder inserts below.
		field.execSQL("create table "+DOUBLE_LETTER_TABLE+"(s_no integer primary key, puzzle text)");
		field.execSQL("create table "+ENDS_WITH_TABLE+"(s_no integer primary key, puzzle text)");
		field.execSQL("create table "+STARTS_WITH_TABLE+"(s_no integer primary key, puzzle text)");
		field.execSQL("create table "+NORMAL_LIST_TABLE+"(s_no integer primary key, puzzle text)");
		// msg_id is the key of both message tables, so a message whose id is already stored is not
		// inserted again.
		field.execSQL("create table "+ASK_FOR_COINS_AND_SEND_GIFT+"(msg_id integer,to_ids integer,type text,date DATE,PRIMARY KEY(msg_id))");
		field.execSQL("create table "+GOT_MESSAGES+"(msg_id integer,from_ids integer,fromFbName text,type text,requestId text,date DATE,PRIMARY KEY(msg_id))");
		// pic_url is the key, so each friend URL is stored once; the flag is 1 for rows from the
		// invitable-friends fetch and 0 for ones passed in directly.
		field.execSQL("create table "+FB_FRINEDS_PIC_URL_TABLE+"(pic_url text,isInvitableFriend integer,PRIMARY KEY(pic_url))");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase field, int oldVersion, int newVersion) {
		// Only the three social tables are dropped and rebuilt, so their rows are lost on upgrade
		// while downloaded puzzles stay.
		field.execSQL("DROP TABLE IF EXISTS "+ASK_FOR_COINS_AND_SEND_GIFT);
		field.execSQL("DROP TABLE IF EXISTS "+GOT_MESSAGES);
		field.execSQL("DROP TABLE IF EXISTS "+FB_FRINEDS_PIC_URL_TABLE);
		field.execSQL("create table "+ASK_FOR_COINS_AND_SEND_GIFT+"(msg_id integer,to_ids integer,type text,date DATE,PRIMARY KEY(msg_id))");
		field.execSQL("create table "+GOT_MESSAGES+"(msg_id integer,from_ids integer,fromFbName text,type text,requestId text,date DATE,PRIMARY KEY(msg_id))");
		field.execSQL("create table "+FB_FRINEDS_PIC_URL_TABLE+"(pic_url text,isInvitableFriend integer,PRIMARY KEY(pic_url))");
		
	}
	
	
	/**
	 * Returns every stored picture URL, invitable or not, in the order the query yields them;
	 * empty when the table is empty.
	 */
	public Vector<String> getAllFbFriends() {
		Vector<String> friends = new Vector<String>();
		String countQuery = "select pic_url from "+FB_FRINEDS_PIC_URL_TABLE ;
		Cursor cursor = readableDb.rawQuery(countQuery, null);
		while(cursor.moveToNext()){
			friends.add(cursor.getString(0));	
		}
		cursor.close();
		return friends;
	}
	
	/**
	 * Same as getAllFbFriends but keeps only rows whose flag is 1.
	 */
	public Vector<String> getAllInvitableFriendsList() {
		Vector<String> allInvitiableFriends = new Vector<String>();
		String countQuery = "select pic_url from "+FB_FRINEDS_PIC_URL_TABLE+" where isInvitableFriend=1" ;
		Cursor cursor = readableDb.rawQuery(countQuery, null);
		while(cursor.moveToNext()){
			allInvitiableFriends.add(cursor.getString(0));	
		}
		cursor.close();
		return allInvitiableFriends;
	}
	
	/**
	 * With fromCallback true each string is turned into a URL by CommonUtils.getUrl and stored
	 * with flag 0, then a Graph API fetch starts whose results come back here with fromCallback
	 * false and flag 1. A URL already present stays as it is, because SQLiteDatabase.insert
	 * reports a key clash by returning -1 rather than throwing.
	 */
	public void insertFbFriends(HashSet<String> friends,boolean fromCallback){
		for(String fbFriendImage:friends){
			ContentValues values = new ContentValues();
			if(fromCallback){
				values.put("pic_url", CommonUtils.getUrl(fbFriendImage));				
				values.put("isInvitableFriend",0);
			}else{
				values.put("pic_url", fbFriendImage);				
				values.put("isInvitableFriend",1);

			}
			writableDb.insert(FB_FRINEDS_PIC_URL_TABLE, null, values);
		}
		if(fromCallback){
			getAllInvitableFriendsFromGraphAPI();
		}
		// This counts the set passed in, not the table: four entries in one call set the flag,
		// while two calls of two entries each never do.
		if(friends.size()>=4){
			Storages_For_WordRun.setWeHaveThreeFbFriends(true);
		}
	}
	
	/**
	 * Nothing is fetched when no context was kept. Each entry's picture.data.url is collected into
	 * a set, so repeated URLs collapse to one; a missing key throws JSONException and the whole
	 * response is dropped after the trace is printed.
	 */
	private void getAllInvitableFriendsFromGraphAPI(){
		if(context==null){return;}
		GetUserFriends getInvitableFriends = new GetUserFriends(context);
		getInvitableFriends.getAllInvitableFriends(new GetUserInfoListener() {
			@Override
			public void onSucces(JSONObject response) {
				try {
					JSONArray results = response.getJSONArray("data");
					final HashSet<String> invitableFbFriends = new HashSet<String>();

					for (int i = 0; i < results.length(); i++) {
						JSONObject dataobject = results.getJSONObject(i);
						JSONObject pictureObject = dataobject.getJSONObject("picture");
						JSONObject picObject = pictureObject.getJSONObject("data");
						
						String picUrl = picObject.getString("url");
						invitableFbFriends.add(picUrl);
					}
					// The rows are written on a new thread rather than inside the callback;
					// passing false stores flag 1 and starts no further fetch.
					new Thread(new Runnable() {
						@Override
						public void run() {
							insertFbFriends(invitableFbFriends, false);
						}
					}).start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFail() {
			}
		});
	}
		
	/**
	 * One row per request; type holds the request's message text, which
	 * getFriendsToWhomUsentRequest later matches exactly.
	 */
	public void insertInAskForFriendsAndSendGift(SendRequestToFacebookFriends[] askFfriendsAndSendGift){
		for (SendRequestToFacebookFriends askforcoinsandsendgift : askFfriendsAndSendGift) {
			ContentValues values = new ContentValues();
			values.put("msg_id",askforcoinsandsendgift.getMsgId());
			values.put("to_ids", askforcoinsandsendgift.getToIds());
			values.put("type", askforcoinsandsendgift.getMessage());
			values.put("date", askforcoinsandsendgift.getDate());
			writableDb.insert(ASK_FOR_COINS_AND_SEND_GIFT, null, values);
		}
	}
	
	public void deleteDataOlderthanSevendays(){
		// date('now','-7 day') yields a yyyy-MM-dd string in UTC and the comparison is made on
		// text, so it orders by day only for dates stored in that same form.
		writableDb.execSQL("DELETE FROM "+ASK_FOR_COINS_AND_SEND_GIFT+" "+"WHERE date <= date('now','-7 day')");
	}
	
	/**
	 * Counts today's rows of the given type per recipient id. Example: rows to 11, 11 and 12 dated
	 * today give {11=2, 12=1}; rows from other days or of other types are not counted.
	 */
	public HashMap<String, Integer> getFriendsToWhomUsentRequest(String sendCoinsOrGiftsType){
		HashMap<String, Integer> toIdsAndCount = new HashMap<String, Integer>();
		String countQuery = "select to_ids from "+ASK_FOR_COINS_AND_SEND_GIFT+" "+"where date = ? and type=?";
		Cursor cursor = readableDb.rawQuery(countQuery, new String[]{getDate(),sendCoinsOrGiftsType});
		Log.e("select ", ASK_FOR_COINS_AND_SEND_GIFT);
		while(cursor.moveToNext()){
			String toIds = cursor.getString(0);
			if(toIdsAndCount.containsKey(toIds)){
				toIdsAndCount.put(toIds, toIdsAndCount.get(toIds)+1);
			}else{
				toIdsAndCount.put(toIds, 1);
			}
		}
		cursor.close();
		return toIdsAndCount;
    }
	
	/**
	 * Stores each received message under its msg_id; when the id is already stored the first row
	 * is kept, since insert returns -1 on the key clash.
	 */
	public void insertMessages(SendRequestToFacebookFriends[] messagesFromFacebookFriends){
		for (SendRequestToFacebookFriends requestFromFBFriends : messagesFromFacebookFriends) {
			ContentValues values = new ContentValues();
			values.put("msg_id", requestFromFBFriends.getMsgId());
			values.put("from_ids", requestFromFBFriends.getFromIds());
			values.put("fromFbName", requestFromFBFriends.getFromFbName());
			values.put("type", requestFromFBFriends.getMessage());
			values.put("requestId", requestFromFBFriends.getRequestId());
			values.put("date", requestFromFBFriends.getDate());
			writableDb.insert(GOT_MESSAGES, null, values);
		}
	}
	
	/**
	 * Removes one message by id, with the id joined into the where text; nothing changes when no
	 * row has it.
	 */
	public void deleteMessageFromMessageList(int msg_id){
		writableDb.delete(GOT_MESSAGES, "msg_id = "+msg_id, null);
	}
	/**
	 * Keeps only Help and Gift types, matched ignoring case, and skips any other type. Columns are
	 * read by position from select *, so 0 is msg_id, 1 from_ids, 2 fromFbName, 3 type and 4
	 * requestId; reordering the create statement would shift them. The result is keyed by msg_id.
	 */
	public HashMap<Integer, GetMessagesFromFacebookFriends> getFacebookFriendsMessages(){
		
		HashMap<String, Integer> fromIdsAndCountForHelp = new HashMap<String, Integer>();
		HashMap<String, Integer> fromIdsAndCountForGift = new HashMap<String, Integer>();
		HashMap<Integer, GetMessagesFromFacebookFriends> messages = new HashMap<Integer, GetMessagesFromFacebookFriends>();
		
	    String selectQuery = "select * from "+GOT_MESSAGES;
	    Cursor cursor = readableDb.rawQuery(selectQuery, null);
	    String type = "";
	    // at most two messages of each type are shown per sender
	    while (cursor.moveToNext()) {
	    	type = cursor.getString(3);
	    	if(type.equalsIgnoreCase("Help")){
	    		String fromIds = cursor.getString(1);
	    		if(fromIdsAndCountForHelp.containsKey(fromIds)){
	    			fromIdsAndCountForHelp.put(fromIds, fromIdsAndCountForHelp.get(fromIds)+1);
	    		}else{
	    			fromIdsAndCountForHelp.put(fromIds, 1);
				}
	    		// Help and Gift are counted in separate maps, so a sender with three Help rows and
	    		// one Gift row yields the first two Help rows in cursor order plus the Gift row.
	    		if(fromIdsAndCountForHelp.get(fromIds)<=2){
	    			GetMessagesFromFacebookFriends mssg = new GetMessagesFromFacebookFriends();
	    			mssg.setMsgId(cursor.getInt(0));
		    		mssg.setFromId(fromIds);
		    		mssg.setPicUrl(CommonUtils.getUrl(fromIds));
		    		mssg.setMessage(type);
		    		mssg.setFromName(cursor.getString(2));
		    		mssg.setRequestId(cursor.getString(4));
		    		messages.put(cursor.getInt(0), mssg);
	    		}
	    	}else if(type.equalsIgnoreCase("Gift")){
	    		String fromIds = cursor.getString(1);	
	    		if(fromIdsAndCountForGift.containsKey(fromIds)){
	    			fromIdsAndCountForGift.put(fromIds, fromIdsAndCountForGift.get(fromIds)+1);
	    		}else{
	    			fromIdsAndCountForGift.put(fromIds, 1);
				}
	    		if(fromIdsAndCountForGift.get(fromIds)<=2){
	    			GetMessagesFromFacebookFriends mssg = new GetMessagesFromFacebookFriends();
	    			mssg.setMsgId(cursor.getInt(0));
		    		mssg.setFromId(fromIds);
		    		mssg.setPicUrl(CommonUtils.getUrl(fromIds));
		    		mssg.setMessage(type);
		    		mssg.setFromName(cursor.getString(2));
		    		mssg.setRequestId(cursor.getString(4));
		    		messages.put(cursor.getInt(0), mssg);
	    		}
	    	}
	    }
	    cursor.close();
	    return messages;
	}
	
	/**
	 * All rows go in one transaction keyed by the map's Integer keys. Any exception, such as a
	 * repeated s_no, skips setTransactionSuccessful, so the whole batch is rolled back. Here the
	 * exception is discarded and false is returned.
	 */
	public boolean insertDoubleLetterPuzzle(GamePuzzles gamePuzzles) 
	{
		SQLiteStatement statement = null;
		try
		{
			// One compiled statement serves every row; binding again replaces the previous values
			// before each executeInsert.
			statement = writableDb.compileStatement("INSERT INTO "+ DOUBLE_LETTER_TABLE+ " VALUES (?,?);");
			writableDb.beginTransaction();
			if(gamePuzzles != null)
			{
				HashMap<Integer, String> puzzles = gamePuzzles.getWordathon_doubleletter_list_puzzles();
				if(puzzles != null &&puzzles.size() > 0)
				{
					// Rows go in HashMap iteration order, not key order. A null or empty map still
					// commits an empty transaction and returns true.
					for(Integer key : puzzles.keySet())
					{
						statement.bindLong(1, key);
						statement.bindString(2, puzzles.get(key));
						statement.executeInsert();
					}
				}
			}
			writableDb.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			return false;
		}
		finally
		{
			writableDb.endTransaction();
			if(statement != null)
				statement.close();
		}
	    return true;
	}
	
	/**
	 * Same batch insert for the starts-with table but with no catch: endTransaction still rolls
	 * back on failure and the exception reaches the caller, so true comes back only when every row
	 * went in.
	 */
	public boolean insertStartsWithPuzzle(GamePuzzles gamePuzzles) 
	{
		SQLiteStatement statement = null;
		try
		{
			statement = writableDb.compileStatement("INSERT INTO "+ STARTS_WITH_TABLE + " VALUES (?,?);");
			writableDb.beginTransaction();
			if(gamePuzzles != null)
			{
				HashMap<Integer, String> puzzles = gamePuzzles.getWordathon_startswith_list_puzzles();
				if(puzzles != null &&puzzles.size() > 0)
				{
					for(Integer key : puzzles.keySet())
					{
						statement.bindLong(1, key);
						statement.bindString(2, puzzles.get(key));
						statement.executeInsert();
					}
				}
			}
			writableDb.setTransactionSuccessful();
		}finally
		{
			writableDb.endTransaction();
			if(statement != null)
				statement.close();
		}
	    return true;
	}
	
	/**
	 * Behaves as insertStartsWithPuzzle, for the ends-with table.
	 */
	public boolean insertEndsWithPuzzle(GamePuzzles gamePuzzles) 
	{
		SQLiteStatement statement = null;
		try
		{
			statement = writableDb.compileStatement("INSERT INTO "+ ENDS_WITH_TABLE + " VALUES (?,?);");
			writableDb.beginTransaction();
			if(gamePuzzles != null)
			{
				HashMap<Integer, String> puzzles = gamePuzzles.getWordathon_endswith_list_puzzles();
				if(puzzles != null &&puzzles.size() > 0)
				{
					for(Integer key : puzzles.keySet())
					{
						statement.bindLong(1, key);
						statement.bindString(2, puzzles.get(key));
						statement.executeInsert();
					}
				}
			}
			writableDb.setTransactionSuccessful();
		}finally
		{
			writableDb.endTransaction();
			if(statement != null)
				statement.close();
		}
	    return true;
	}
	
	/**
	 * Behaves as insertStartsWithPuzzle, for the normal list table.
	 */
	public boolean insertNormalListPuzzle(GamePuzzles gamePuzzles) 
	{
		SQLiteStatement statement = null;
		try
		{
			statement = writableDb.compileStatement("INSERT INTO "+ NORMAL_LIST_TABLE+ " VALUES (?,?);");
			writableDb.beginTransaction();
			if(gamePuzzles != null)
			{
				HashMap<Integer, String> puzzles = gamePuzzles.getWordathon_normal_list_puzzles();
				if(puzzles != null &&puzzles.size() > 0)
				{
					for(Integer key : puzzles.keySet())
					{
						statement.bindLong(1, key);
						statement.bindString(2, puzzles.get(key));
						statement.executeInsert();
					}
				}
			}
			writableDb.setTransactionSuccessful();
		}finally
		{
			writableDb.endTransaction();
			if(statement != null)
				statement.close();
		}
	    return true;
	}
	
	/**
	 * Copies each row with s_no at or above the given number into the DigramList singleton map,
	 * replacing any entry with the same key. The cursor comes back already past its last row and
	 * still open, so the caller must close it.
	 */
	public Cursor getDoubleLetterPuzzle(int s_no){
		String query = "select * from "+DOUBLE_LETTER_TABLE+" where s_no >= ?";
		Cursor cursor = readableDb.rawQuery(query, new String[]{Integer.toString(s_no)});
		Log.e("select ", DOUBLE_LETTER_TABLE);
		while (cursor.moveToNext()) {
			DigramList.getInstance().digram_puzzles.put(cursor.getInt(0), cursor.getString(1));
		}
		return cursor;
	}
	
	/**
	 * As getDoubleLetterPuzzle, filling the EndsWithList map.
	 */
	public Cursor getEndsWithPuzzle(int s_no){
		String query = "select * from "+ENDS_WITH_TABLE+" where s_no >= ?";
		Cursor cursor = readableDb.rawQuery(query, new String[]{Integer.toString(s_no)});
		Log.e("select ", ENDS_WITH_TABLE);
		while (cursor.moveToNext()) {
			EndsWithList.getInstance().ends_puzzles.put(cursor.getInt(0), cursor.getString(1));
		}
		return cursor;
	}
	
	/**
	 * As getDoubleLetterPuzzle, filling the StartsWithList map.
	 */
	public Cursor getStartsWithListPuzzle(int s_no){
		String query = "select * from "+STARTS_WITH_TABLE+" where s_no >= ?";
		Cursor cursor = readableDb.rawQuery(query, new String[]{Integer.toString(s_no)});
		Log.e("select ", STARTS_WITH_TABLE);
		while (cursor.moveToNext()) {
			StartsWithList.getInstance().startsWith_puzzles.put(cursor.getInt(0), cursor.getString(1));
		}
		return cursor;
	}
	
	/**
	 * As getDoubleLetterPuzzle, filling the NormalList map.
	 */
	public Cursor getNormalListPuzzle(int s_no){
		String query = "select * from "+NORMAL_LIST_TABLE+" where s_no >= ?";
		Cursor cursor = readableDb.rawQuery(query, new String[]{Integer.toString(s_no)});
		Log.e("select ",NORMAL_LIST_TABLE);
		while (cursor.moveToNext()) {
			NormalList.getInstance().normal_puzzle.put(cursor.getInt(0), cursor.getString(1));
		}
		return cursor;
	}
	
	
	/**
	 * Each count comes from DatabaseUtils.queryNumEntries as a long and is narrowed to int.
	 */
	public int numberOfRows_NormalList(){
		int noOfRows = (int) DatabaseUtils.queryNumEntries(readableDb, NORMAL_LIST_TABLE);
		return noOfRows;
	}
	public int numberOfRows_DoubleLetterPuzzles(){
		int noOfRows = (int) DatabaseUtils.queryNumEntries(readableDb, DOUBLE_LETTER_TABLE);
		return noOfRows;
	}
	public int numberOfRows_EndsWithPuzzles(){
		int noOfRows = (int) DatabaseUtils.queryNumEntries(readableDb, ENDS_WITH_TABLE);
		return noOfRows;
	}
	public int numberOfRows_StartsWithPuzzles(){
		int noOfRows = (int) DatabaseUtils.queryNumEntries(readableDb, STARTS_WITH_TABLE);
		return noOfRows;
	}
	/**
	 * Highest s_no, found by sorting descending and taking one row; 0 when the table is empty. The
	 * next three methods do the same for the other tables.
	 */
	public int getLastRowValue_NoramlList() {
	    String query = "SELECT * FROM "+NORMAL_LIST_TABLE+" ORDER BY s_no DESC LIMIT 1";
	    Cursor c = readableDb.rawQuery(query, null);
	    int value = 0;
	    if (c.moveToFirst()) {
	    	Log.e("Last Row Value", " "+c.getInt(0));
	        value = c.getInt(0);
	        c.close();
	        return value;
	    }
	    c.close();
	    return value;
	}
	
	public int getLastRowValue_DoubleList() {
	    String query = "SELECT * FROM "+DOUBLE_LETTER_TABLE+" ORDER BY s_no DESC LIMIT 1";
	    Cursor c = readableDb.rawQuery(query, null);
	    int value = 0;
	    if (c.moveToFirst()) {
	    	Log.e("Last Row Value", " "+c.getInt(0));
	        value = c.getInt(0);
	        c.close();
	        return value;
	    }
	    c.close();
	    return value;
	}
	
	public int getLastRowValue_StartsWith() {
	    String query = "SELECT * FROM "+STARTS_WITH_TABLE+" ORDER BY s_no DESC LIMIT 1";
	    Cursor c = readableDb.rawQuery(query, null);
	    int value = 0;
	    if (c.moveToFirst()) {
	    	Log.e("Last Row Value", " "+c.getInt(0));
	        value = c.getInt(0);
	        c.close();
	        return value;
	    }
	    c.close();
	    return value;
	}
	
	public int getLastRowValue_EndsWith() {
	    String query = "SELECT * FROM "+ENDS_WITH_TABLE+" ORDER BY s_no DESC LIMIT 1";
	    Cursor c = readableDb.rawQuery(query, null);
	    int value = 0;
	    if (c.moveToFirst()) {
	    	Log.e("Last Row Value", " "+c.getInt(0));
	        value = c.getInt(0);
	        c.close();
	        return value;
	    }
	    c.close();
	    return value;
	}
	
	/**
	 * Returns s_no of the first row the unordered query yields, or 0 for an empty table; the next
	 * three methods repeat this for the other tables.
	 */
	public int getFirstRowValue_NoramlList() {
	    String query = "SELECT s_no FROM "+NORMAL_LIST_TABLE ;
	    Cursor c = readableDb.rawQuery(query, null);
	    int value = 0;
	    if (c.moveToFirst()) {
	    	Log.e("First Row Value", " "+c.getInt(0));
	        value = c.getInt(0);
	        c.close();
	        return value;
	    }
	    c.close();
	    return value;
	}
	
	public int getFirstRowValue_DoubleList() {
	    String query = "SELECT s_no FROM "+DOUBLE_LETTER_TABLE ;
	    Cursor c = readableDb.rawQuery(query, null);
	    int value = 0;
	    if (c.moveToFirst()) {
	    	Log.e("First Row Value", " "+c.getInt(0));
	        value = c.getInt(0);
	        c.close();
	        return value;
	    }
	    c.close();
	    return value;
	}
	
	public int getFirstRowValue_StartsWith() {
	    String query = "SELECT s_no FROM "+STARTS_WITH_TABLE;
	    Cursor c = readableDb.rawQuery(query, null);
	    int value = 0;
	    if (c.moveToFirst()) {
	    	Log.e("First Row Value", " "+c.getInt(0));
	        value = c.getInt(0);
	        c.close();
	        return value;
	    }
	    c.close();
	    return value;
	}
	
	public int getFirstRowValue_EndsWith() {
	    String query = "SELECT s_no FROM "+ENDS_WITH_TABLE ;
	    Cursor c = readableDb.rawQuery(query, null);
	    int value = 0;
	    if (c.moveToFirst()) {
	    	Log.e("First Row Value", " "+c.getInt(0));
	        value = c.getInt(0);
	        c.close();
	        return value;
	    }
	    c.close();
	    return value;
	}
	
	
	// rows with s_no up to 349 are never deleted
	public void deletePuzzles(String tableName,int puzzle_no){
	  // Deletes only keys strictly between 349 and puzzle_no: with 400, rows 350 to 399 go; with
	  // 350 or less nothing matches. The table name is joined into the statement as given.
	  int value = writableDb.delete(tableName,"s_no<"+puzzle_no+" and "+"s_no >349",null);
	  Log.e("DELETE GREATOR THAN "+puzzle_no, ""+value);
	}
	
	public void deleteAllPuzzles(String tableName){
		// Clears every row above 349, keeping the same lower range that deletePuzzles spares, and
		// prints the count to standard output.
		int value = writableDb.delete(tableName,"s_no >349",null);
		System.out.print(value);
	}
	
	/**
	 * Formats the device date in the default locale as yyyy-MM-dd unless todayDate overrides it.
	 */
	private String getDate() {
		if(todayDate != null)
			return todayDate;
		else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			return sdf.format(new Date());
		}
	}
	
	/**
	 * Clearing the static field makes the next getInstance build a new helper that reopens the
	 * database; this object keeps null handles, so methods called on it afterwards fail.
	 */
	public void closeAllInstance() {
		if(dbHelper != null)
			dbHelper = null;

		if(writableDb != null) {
			writableDb.close();
			writableDb = null;
		}
		if(readableDb != null) {
			readableDb.close();
			readableDb = null;
		} 
	}
	
	
}
