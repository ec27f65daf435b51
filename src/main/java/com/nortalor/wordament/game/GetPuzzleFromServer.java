/*
 * Keeps word-puzzle grids for four categories (normal, double-letter, starts-with, ends-with)
 * available both in the local database and in the in-memory maps held by the NormalList,
 * DigramList, StartsWithList and EndsWithList singletons. Grids come either from bundled CSV files
 * or from GameServerInteraction. CSV files are read on a background task and then inserted on the
 * handler's thread. A server reply is JSON that is converted to GamePuzzles and then inserted.
 * checkPuzzlesAvilable and the setDataTo methods call each other to skip indexes whose in-memory
 * entry is null, and to pick a new current index from the database when the wanted one is missing;
 * that index is saved through changePuzzleIndex. One shared instance holds a busy flag per fetch
 * kind, raised when a fetch starts and cleared when its reply arrives, so repeat calls are dropped
 * in between.
 */
package com.nortalor.wordament.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.customviews.CoustomToast;
import com.nortalor.wordament.servicehandler.GameServerInteraction;
import com.nortalor.wordament.structure.GamePuzzles;
import com.nortalor.wordament.structure.ResponseObject;
import com.nortalor.wordament.utility.DBHelper;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Loads puzzles from the server or from the bundled CSV files and inserts
 * them into the DB.
 * <p>
 * Paused puzzles fetched from the server are also put into the respective
 * singleton classes (Digram, EndsWith, Normal, StartsWith).
 */

public class GetPuzzleFromServer {
    public static int GRID_NORMAL = 1;
    public static int GRID_DIGRAM = 2;
    public static int GRID_STARTSWITH = 3;
    public static int GRID_ENDSSWITH = 4;

    /**
     * Busy flags, one per fetch kind. Each is set before its request or task starts and cleared
     * when the reply or handler message arrives. While a flag is set, a repeat call of the same
     * method returns at once without any callback. They are instance fields, so close() followed
     * by getInstance gives fresh, cleared flags.
     */
    boolean normalCatPuzzles_Running;
    boolean dobleLetter_CatPuzzles_Running;
    boolean startsWith_CatPuzzles_Running;
    boolean endsWithCatPuzzles_Running;
    boolean pausePzzleRunning;
    boolean isAllCatPuzzles_Running;

    /**
     * Context from the first getInstance call. It is handed to every GameServerInteraction created
     * here, and showToast casts it to Activity.
     */
    Context context;

    /**
     * DB handler object
     */
    public static DBHelper dbHelper;

    /**
     * handler notified when the CSV files have been read
     */
    Handler handler;

    /**
     * Class Instance
     */
    static GetPuzzleFromServer getPuzzleFromServer;

    /**
     * Returns the shared instance
     * @param context
     */
    public static GetPuzzleFromServer getInstance(Context context) {
        // Built lazily on the first call. Later calls return the same instance and ignore their
        // context argument until close() clears it.
        if (getPuzzleFromServer == null) {
            getPuzzleFromServer = new GetPuzzleFromServer(context);
        }
        return getPuzzleFromServer;
    }

    private GetPuzzleFromServer(Context context) {
        this.context = context;
        // dbHelper is static and is set again whenever a new instance is built, for example after
        // close() has nulled it.
        dbHelper = DBHelper.getInstance(context);
    }

    /**
     * get Puzzles from CSV file
     * @param splashHandler
     */
    public void getAll_Cat_Puzzles_FromFile(final Handler splashHandler) {
        // A second call while the CSV load is in progress returns without ever messaging its
        // splashHandler.
        if (isAllCatPuzzles_Running)
            return;
        // Raised before the task starts, so the guard covers both the CSV reading and the four
        // inserts.
        isAllCatPuzzles_Running = true;

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. handleMessage, and with it the four DB inserts,
        // then runs on that thread once the background task has filled the singleton lists.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Built fresh from the four singleton lists the background task has just filled;
                // only non-null lists are set on it.
                GamePuzzles gamePuzzles = new GamePuzzles();

                if (NormalList.getInstance().normal_puzzle != null)
                    gamePuzzles.setWordathon_normal_list_puzzles(NormalList.getInstance().normal_puzzle);

                if (DigramList.getInstance().digram_puzzles != null)
                    gamePuzzles.setWordathon_doubleletter_list_puzzles(DigramList.getInstance().digram_puzzles);

                if (StartsWithList.getInstance().startsWith_puzzles != null)
                    gamePuzzles.setWordathon_startswith_list_puzzles(StartsWithList
                            .getInstance().startsWith_puzzles);

                if (EndsWithList.getInstance().ends_puzzles != null)
                    gamePuzzles.setWordathon_endswith_list_puzzles(EndsWithList.getInstance().ends_puzzles);

                dbHelper.insertDoubleLetterPuzzle(gamePuzzles);
                dbHelper.insertEndsWithPuzzle(gamePuzzles);
                dbHelper.insertStartsWithPuzzle(gamePuzzles);
                dbHelper.insertNormalListPuzzle(gamePuzzles);

                // The flag is cleared and the file-loaded mark stored only after all four insert
                // calls have returned. splashHandler is messaged last, with an empty Message.
                isAllCatPuzzles_Running = false;
                Storage.putAllCatPuzzleAvilable_FromFile(true);

                splashHandler.sendMessage(new Message());
            }
        };
        // doInBackground ignores the string argument. The task only reads the four CSV files and
        // then messages handler.
        new LoadingCsvPuzzlesFiles(handler).execute("");
    }

    /**
     * Fetching normal puzzles from the server and storing them in the DB
     * @param index
     * @param puzzlesDownloaded
     */
    public void getNormalListPuzzle_FromServer(int index, final PuzzlesDownloaded puzzlesDownloaded) {
        // Dropped while an earlier normal-list request is pending; puzzlesDownloaded is then never
        // called for this call.
        if (normalCatPuzzles_Running)
            return;
        normalCatPuzzles_Running = true;

        // A new GameServerInteraction is made per request, and index is forwarded along with the
        // callback.
        GameServerInteraction sh = new GameServerInteraction(context);
        sh.getNormalListPuzzles(new com.nortalor.wordament.structure.Callback() {

            @Override
            public void responseRecieved(String response) throws Exception {

                // Cleared first, before parsing, so a reply that carries an error or fails to
                // parse still lets a later request through.
                normalCatPuzzles_Running = false;
                GamePuzzles p = null;
                ResponseObject res = new Gson().fromJson(response,ResponseObject.class);

                // Only a non-null reply with error code 0 is stored. For any other reply nothing
                // is inserted and puzzlesDownloaded is not called.
                if (res != null && res.getErrorCode() == 0) {
                    HashMap<String, Object> map = res.getExtra_params();
                    // Gson turns the untyped map value into generic maps and lists. It is
                    // therefore written back to JSON and parsed again to get a typed GamePuzzles.
                    String str = new Gson().toJson(map.get("gamePuzzles"));
                    p = new Gson().fromJson(str, GamePuzzles.class);
                    // inserting checkPuzzles in db
                    dbHelper.insertNormalListPuzzle(p);

                    // Signalled only after the insert call has returned.
                    puzzlesDownloaded.successFullDownoaded();
                }
            }

        }, index);
    }

    /**
     * Feching EndsWithCheckPuzzles
     * @param index
     * @param puzzlesDownloaded
     */
    public void getEndsWithPuzzle_FromServer(int index, final PuzzlesDownloaded puzzlesDownloaded) {
        // Same guard, fetch and parse steps as the normal-list request, with its own flag, so
        // requests for different categories can be pending at once.
        if (endsWithCatPuzzles_Running)
            return;
        endsWithCatPuzzles_Running = true;

        GameServerInteraction sh = new GameServerInteraction(context);
        sh.getEndsWithPuzzles(new com.nortalor.wordament.structure.Callback() {

            @Override
            public void responseRecieved(String response) throws Exception {

                // Cleared before parsing, as in the normal-list callback.
                endsWithCatPuzzles_Running = false;
                GamePuzzles p = null;
                ResponseObject res = new Gson()
                        .fromJson(response, ResponseObject.class);

                if (res != null && res.getErrorCode() == 0) {
                    HashMap<String, Object> map = res.getExtra_params();
                    String str = new Gson().toJson(map.get("gamePuzzles"));
                    p = new Gson().fromJson(str, GamePuzzles.class);
                    // inserting checkPuzzles in db
                    dbHelper.insertEndsWithPuzzle(p);
                    puzzlesDownloaded.successFullDownoaded();

                }
            }
        }, index);

    }

    /**
     * Fetching startsWithCheckPuzzles
     * @param index
     * @param puzzlesDownloaded
     */
    public void getStartsWithPuzzle_FromServer(int index, final PuzzlesDownloaded puzzlesDownloaded) {

        // Same guard, fetch and parse steps as the normal-list request, storing starts-with grids
        // under their own flag.
        if (startsWith_CatPuzzles_Running)
            return;
        startsWith_CatPuzzles_Running = true;

        GameServerInteraction sh = new GameServerInteraction(context);
        sh.getStartsWithPuzzles(new com.nortalor.wordament.structure.Callback() {

            @Override
            public void responseRecieved(String response) throws Exception {

                // Cleared before parsing, so a failed reply does not block the next starts-with
                // request.
                startsWith_CatPuzzles_Running = false;
                GamePuzzles p = null;
                ResponseObject res = new Gson()
                        .fromJson(response, ResponseObject.class);

                if (res != null && res.getErrorCode() == 0) {
                    HashMap<String, Object> map = res.getExtra_params();
                    String str = new Gson().toJson(map.get("gamePuzzles"));
                    p = new Gson().fromJson(str, GamePuzzles.class);

                    // inserting checkPuzzles in db
                    dbHelper.insertStartsWithPuzzle(p);
                    puzzlesDownloaded.successFullDownoaded();
                }

            }

        }, index);

    }

    /**
     * Feching DoubleLetterCheckPuzzles
     * @param index
     * @param puzzlesDownloaded
     */
    public void getDoubleLetterPuzzle_FromServer(int index,
                                                 final PuzzlesDownloaded puzzlesDownloaded) {
        // Same guard, fetch and parse steps as the normal-list request, storing double-letter
        // grids under their own flag.
        if (dobleLetter_CatPuzzles_Running)
            return;
        dobleLetter_CatPuzzles_Running = true;

        GameServerInteraction sh = new GameServerInteraction(context);
        sh.getDoubleLetterPuzzles(new com.nortalor.wordament.structure.Callback() {

            @Override
            public void responseRecieved(String response) throws Exception {

                // Cleared before parsing, so a failed reply does not block the next double-letter
                // request.
                dobleLetter_CatPuzzles_Running = false;
                GamePuzzles p = null;
                ResponseObject res = new Gson()
                        .fromJson(response, ResponseObject.class);

                if (res != null && res.getErrorCode() == 0) {
                    HashMap<String, Object> map = res.getExtra_params();
                    String str = new Gson().toJson(map.get("gamePuzzles"));
                    p = new Gson().fromJson(str, GamePuzzles.class);
                    // inserting checkPuzzles in db
                    dbHelper.insertDoubleLetterPuzzle(p);
                    puzzlesDownloaded.successFullDownoaded();
                }
            }
        }, index);
    }

    /**
     * If the puzzle is not in the DB, reloads the puzzles from the CSV file
     * and resets the current index
     * @param index
     */
    public void setDataToNormalPuzzleList(int index) {
        // searchIndex starts as the wanted grid number and may be replaced by the first row value
        // the helper reports for the table.
        int searchIndex = index;
        Cursor cursor = dbHelper.getNormalListPuzzle(searchIndex);

        // A row exists in the database for index.
        if (cursor.moveToFirst()) {
            // If the key is in memory but mapped to null, there is no usable grid there. The
            // shared normal counter is then advanced by one and checkPuzzlesAvilable re-checks
            // from the new value, which can lead back into this method. If the key maps to a
            // non-null grid, nothing changes.
            if (NormalList.getInstance().normal_puzzle.containsKey(index)) {
                if (NormalList.getInstance().normal_puzzle.get(index) == null) {
                    checkPuzzlesAvilable(MyConstants.GRID_NORMAL, ++MyApp.userScoreStats.currentGameIndex_Normal);
                }
            } else {
                // The row is in the database but the key is not in memory. The current index is
                // reset to the table's first row value and saved via changePuzzleIndex, and then
                // deleteAllPuzzles is called on the normal table.
                searchIndex = dbHelper.getFirstRowValue_NoramlList();

                dbHelper.getNormalListPuzzle(searchIndex).close();
                changePuzzleIndex(MyConstants.GRID_NORMAL,searchIndex);
                dbHelper.deleteAllPuzzles("wordathon_normal_list_puzzles");
            }
        } else {
            // With no row for index, the first row value decides whether the CSV is read again.
            // For example, a value of 120 is below 300, so the CSV is read into NormalList and
            // inserted, and the index becomes 300. A value of 450 skips the read and becomes the
            // index as it is.
            int endIndex = dbHelper.getFirstRowValue_NoramlList();
            if (endIndex < 300) {
                CsvReader.readCsv(MyConstants.NORMAL_PUZZLES_PATH,
                        MyConstants.GRID_NORMAL);
                // If the CSV read left the list null, nothing is inserted and endIndex keeps the
                // first row value, even when that value is below 300.
                if (NormalList.getInstance().normal_puzzle != null) {
                    GamePuzzles gamePuzzles = new GamePuzzles();
                    gamePuzzles.setWordathon_normal_list_puzzles(NormalList
                            .getInstance().normal_puzzle);
                    dbHelper.insertNormalListPuzzle(gamePuzzles);
                    endIndex = 300;
                }
            }
            dbHelper.getNormalListPuzzle(endIndex).close();
            // In both branches the chosen index is saved before deleteAllPuzzles runs.
            changePuzzleIndex(MyConstants.GRID_NORMAL,endIndex);
            dbHelper.deleteAllPuzzles("wordathon_normal_list_puzzles");
        }
        // The first cursor stays open through the nested calls above and is closed only here.
        if (cursor != null)
            cursor.close();
    }

    /**
     * If the puzzle is not in the DB, reloads the puzzles from the CSV file
     * and resets the current index
     * @param index
     */
    public void setDataToDoubleListPuzzles(int index) {
        // Follows the same steps as setDataToNormalPuzzleList for the double-letter table,
        // DigramList and currentGameIndex_Double. The else-if below acts as a plain else.
        int searchIndex = index;
        Cursor cursor = dbHelper.getDoubleLetterPuzzle(searchIndex);

        if (cursor.moveToFirst()) {
            if (DigramList.getInstance().digram_puzzles.containsKey(index)) {
                if (DigramList.getInstance().digram_puzzles.get(index) == null) {
                    checkPuzzlesAvilable(MyConstants.GRID_DIGRAM, ++MyApp.userScoreStats.currentGameIndex_Double);
                }

            } else if (!DigramList.getInstance().digram_puzzles.containsKey(index)) {
                searchIndex = dbHelper.getFirstRowValue_DoubleList();
                dbHelper.getDoubleLetterPuzzle(searchIndex).close();
                changePuzzleIndex(MyConstants.GRID_DIGRAM,searchIndex);
                dbHelper.deleteAllPuzzles("wordathon_doubleletter_list_puzzles");
            }
        } else {
            // Uses the same 300 threshold: below it the digram CSV is read again, and the index
            // becomes 300 if the list is non-null.
            int endIndex = dbHelper.getFirstRowValue_DoubleList();
            if (endIndex < 300) {
                CsvReader.readCsv(MyConstants.DIGRAM_PUZZLES_PATH,
                        MyConstants.GRID_DIGRAM);
                if (DigramList.getInstance().digram_puzzles != null) {
                    GamePuzzles gamePuzzles = new GamePuzzles();
                    gamePuzzles.setWordathon_doubleletter_list_puzzles(DigramList
                            .getInstance().digram_puzzles);
                    dbHelper.insertDoubleLetterPuzzle(gamePuzzles);
                    endIndex = 300;
                }
            }

            dbHelper.getDoubleLetterPuzzle(endIndex).close();
            changePuzzleIndex(MyConstants.GRID_DIGRAM, endIndex);
            dbHelper.deleteAllPuzzles("wordathon_doubleletter_list_puzzles");
        }
        // Closes the first cursor only after the nested calls and the index change have run.
        if (cursor != null)
            cursor.close();
    }

    /**
     * If the puzzle is not in the DB, reloads the puzzles from the CSV file
     * and resets the current index
     * @param index
     */
    public void setDataToEndsWithPuzzles(int index) {
        // Follows the same steps as setDataToNormalPuzzleList for the ends-with table,
        // EndsWithList and currentGameIndex_EndsWith.
        int searchIndex = index;
        Cursor cursor = dbHelper.getEndsWithPuzzle(searchIndex);

        if (cursor.moveToFirst()) {
            if (EndsWithList.getInstance().ends_puzzles.containsKey(index)) {
                if (EndsWithList.getInstance().ends_puzzles.get(index) == null) {
                    checkPuzzlesAvilable(MyConstants.GRID_ENDSSWITH, ++MyApp.userScoreStats.currentGameIndex_EndsWith);
                }
            } else if (!EndsWithList.getInstance().ends_puzzles.containsKey(index)) {
                searchIndex = dbHelper.getFirstRowValue_EndsWith();
                dbHelper.getEndsWithPuzzle(searchIndex).close();
                changePuzzleIndex(MyConstants.GRID_ENDSSWITH,searchIndex);
                dbHelper.deleteAllPuzzles("wordathon_endswith_list_puzzles");
            }
        } else {
            // Below 300 the ends-with CSV is read again; the index becomes 300 only if that leaves
            // the list non-null.
            int endIndex = dbHelper.getFirstRowValue_EndsWith();
            if (endIndex < 300) {
                CsvReader.readCsv(MyConstants.ENDSWITH_PUZZLES_PATH,
                        MyConstants.GRID_ENDSSWITH);
                if (EndsWithList.getInstance().ends_puzzles != null) {
                    GamePuzzles gamePuzzles = new GamePuzzles();
                    gamePuzzles
                            .setWordathon_endswith_list_puzzles(EndsWithList
                                    .getInstance().ends_puzzles);
                    dbHelper.insertEndsWithPuzzle(gamePuzzles);
                    endIndex = 300;
                }
            }
            dbHelper.getEndsWithPuzzle(endIndex).close();
            changePuzzleIndex(MyConstants.GRID_ENDSSWITH, endIndex);
            dbHelper.deleteAllPuzzles("wordathon_endswith_list_puzzles");
        }
        if (cursor != null)
            cursor.close();
    }

    /**
     * If the puzzle is not in the DB, reloads the puzzles from the CSV file
     * and resets the current index
     * @param index
     */
    public void setDataToStartsWithPuzzles(int index) {
        // Follows the same steps as setDataToNormalPuzzleList for the starts-with table,
        // StartsWithList and currentGameIndex_StartsWith.
        int searchIndex = index;
        Cursor cursor = dbHelper.getStartsWithListPuzzle(searchIndex);

        if (cursor.moveToFirst()) {
            if (StartsWithList.getInstance().startsWith_puzzles.containsKey(index)) {
                if (StartsWithList.getInstance().startsWith_puzzles.get(index) == null) {
                    checkPuzzlesAvilable(MyConstants.GRID_STARTSWITH, ++MyApp.userScoreStats.currentGameIndex_StartsWith);
                }
            } else if (!StartsWithList.getInstance().startsWith_puzzles.containsKey(index)) {
                searchIndex = dbHelper.getFirstRowValue_StartsWith();
                dbHelper.getStartsWithListPuzzle(searchIndex).close();
                changePuzzleIndex(MyConstants.GRID_STARTSWITH,searchIndex);
                dbHelper.deleteAllPuzzles("wordathon_startswith_list_puzzles");
            }
        } else {
            // Below 300 the starts-with CSV is read again; the index becomes 300 only if that
            // leaves the list non-null.
            int endIndex = dbHelper.getFirstRowValue_StartsWith();
            if (endIndex < 300) {
                CsvReader.readCsv(MyConstants.STARTSWITH_PUZZLES_PATH,
                        MyConstants.GRID_STARTSWITH);
                if (StartsWithList.getInstance().startsWith_puzzles != null) {
                    GamePuzzles gamePuzzles = new GamePuzzles();
                    gamePuzzles
                            .setWordathon_startswith_list_puzzles(StartsWithList
                                    .getInstance().startsWith_puzzles);
                    dbHelper.insertStartsWithPuzzle(gamePuzzles);
                    endIndex = 300;
                }
            }

            dbHelper.getStartsWithListPuzzle(endIndex).close();
            changePuzzleIndex(MyConstants.GRID_STARTSWITH, endIndex);
            dbHelper.deleteAllPuzzles("wordathon_startswith_list_puzzles");
        }
        if (cursor != null)
            cursor.close();
    }

    /**
     * Makes sure a puzzle is available for the given category and index
     * @param val
     * @param index
     * @return always true
     */
    public boolean checkPuzzlesAvilable(int val, int index) {
        // Only the ends-with branch assigns the recursive result; every other path leaves isDone
        // true.
        boolean isDone = true;
        // Each branch reads its category map directly, so that map must be non-null before this is
        // called. An unknown category does nothing and returns true.
        if (val == MyConstants.GRID_NORMAL) {
            // A key mapped to null is skipped. The shared counter, not index, is pre-incremented
            // and checked again, so the next value equals index + 1 only when the caller passed
            // the counter's current value. Example: with counter 5, entry 5 null and entry 6
            // present, the counter ends at 6. The increment stays in memory; it reaches
            // SharedPreferences only if changePuzzleIndex runs later.
            if (NormalList.getInstance().normal_puzzle.containsKey(index)) {
                if (NormalList.getInstance().normal_puzzle.get(index) == null) {
                    checkPuzzlesAvilable(MyConstants.GRID_NORMAL,
                            ++MyApp.userScoreStats.currentGameIndex_Normal);

                }
            } else {
                // A key absent from memory goes to setDataToNormalPuzzleList, which checks the
                // database and may reset the index.
                setDataToNormalPuzzleList(index);
            }
        } else if (val == MyConstants.GRID_DIGRAM) {
            if (DigramList.getInstance().digram_puzzles.containsKey(index)) {
                if (DigramList.getInstance().digram_puzzles.get(index) == null) {
                    checkPuzzlesAvilable(MyConstants.GRID_DIGRAM,
                            ++MyApp.userScoreStats.currentGameIndex_Double);
                }
            } else {
                setDataToDoubleListPuzzles(index);
            }
        } else if (val == MyConstants.GRID_STARTSWITH) {
            if (StartsWithList.getInstance().startsWith_puzzles.containsKey(index)) {
                if (StartsWithList.getInstance().startsWith_puzzles.get(index) == null) {
                    checkPuzzlesAvilable(MyConstants.GRID_STARTSWITH,
                            ++MyApp.userScoreStats.currentGameIndex_StartsWith);
                }
            } else {
                setDataToStartsWithPuzzles(index);
            }
        } else if (val == MyConstants.GRID_ENDSSWITH) {
            if (EndsWithList.getInstance().ends_puzzles.containsKey(index)) {
                if (EndsWithList.getInstance().ends_puzzles.get(index) == null) {
                    isDone = checkPuzzlesAvilable(MyConstants.GRID_ENDSSWITH,
                            ++MyApp.userScoreStats.currentGameIndex_EndsWith);
                }
            } else {

                setDataToEndsWithPuzzles(index);
            }
        }

        return isDone;
    }

    /***
     * Check puzzles availability for Paused
     * @param val
     * @param index
     * @return
     */
    public boolean checkPause_PuzzlesAvilable(int val, int index) {
        // Returns true as soon as the grid is found, first in the in-memory map (a key mapped to
        // null counts) and then in the database. Otherwise it starts getPausePuzzle and returns
        // false at once, before any reply arrives; the reply fills both stores later. An unknown
        // category returns false without fetching.
        boolean isDone = true;
        if (val == MyConstants.GRID_NORMAL) {
            if (NormalList.getInstance().normal_puzzle.containsKey(index)) {
                return isDone;
            }
            Cursor cursor = dbHelper.getNormalListPuzzle(index);
            if (cursor.moveToFirst()) {
                cursor.close();
                return isDone;
            }

            // If another pause fetch is pending, getPausePuzzle returns without fetching, yet
            // false is still returned.
            getPausePuzzle(index, val);
            cursor.close();
            return false;
        } else if (val == MyConstants.GRID_DIGRAM) {
            if (DigramList.getInstance().digram_puzzles.containsKey(index)) {
                return isDone;
            }
            Cursor cursor = dbHelper.getDoubleLetterPuzzle(index);
            if (cursor.moveToFirst()) {
                cursor.close();
                return isDone;
            }

            getPausePuzzle(index, val);
            cursor.close();
            return false;
        } else if (val == MyConstants.GRID_STARTSWITH) {
            if (StartsWithList.getInstance().startsWith_puzzles.containsKey(index)) {
                return isDone;
            }
            Cursor cursor = dbHelper.getStartsWithListPuzzle(index);
            if (cursor.moveToFirst()) {
                cursor.close();
                return isDone;
            }

            getPausePuzzle(index, val);
            cursor.close();
            return false;
        } else if (val == MyConstants.GRID_ENDSSWITH) {
            if (EndsWithList.getInstance().ends_puzzles.containsKey(index)) {
                return isDone;
            }
            Cursor cursor = dbHelper.getEndsWithPuzzle(index);
            if (cursor.moveToFirst()) {
                cursor.close();
                return isDone;
            }

            getPausePuzzle(index, val);
            cursor.close();
            return false;
        }

        return false;
    }

    /**
     * @param message
     * shows singletoast messages
     */
    public void showToast(String message) {
        // Casts the stored context, so this throws ClassCastException unless the instance was
        // created with an Activity.
        CoustomToast.coustomToast((Activity) context);
        CoustomToast.setMessages(message);

    }

    /**
     * change puzzle index
     * @param val
     * @param currentIndex
     */
    void changePuzzleIndex(int val, int currentIndex) {

        // Writes the index both to MyApp.userScoreStats and to the private preferences file under
        // a per-category key. apply() saves asynchronously, so right afterwards the in-memory
        // field is the value to read. An unknown category writes nothing.
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        if (val == MyConstants.GRID_NORMAL) {
            MyApp.userScoreStats.currentGameIndex_Normal = currentIndex;
            editor.putInt("currentGameIndex_Normal",
                    MyApp.userScoreStats.currentGameIndex_Normal);
            editor.apply();
        } else if (val == MyConstants.GRID_DIGRAM) {
            MyApp.userScoreStats.currentGameIndex_Double = currentIndex;
            editor.putInt("currentGameIndex_Double",
                    MyApp.userScoreStats.currentGameIndex_Double);
            editor.apply();
        } else if (val == MyConstants.GRID_STARTSWITH) {
            MyApp.userScoreStats.currentGameIndex_StartsWith = currentIndex;
            editor.putInt("currentGameIndex_StartsWith",
                    MyApp.userScoreStats.currentGameIndex_StartsWith);
            editor.apply();
        } else if (val == MyConstants.GRID_ENDSSWITH) {
            MyApp.userScoreStats.currentGameIndex_EndsWith = currentIndex;
            editor.putInt("currentGameIndex_EndsWith",
                    MyApp.userScoreStats.currentGameIndex_EndsWith);
            editor.apply();
        }
    }

    /**
     * Fetches one grid for gameIndex and gridType and stores it through insertPausedPuzzle. No
     * listener is told when this completes or fails.
     */
    public void getPausePuzzle(int gameIndex, final int gridType) {
        // One flag covers all four categories. While any pause fetch is pending, a request for
        // another category or index is dropped, not queued.
        if (pausePzzleRunning)
            return;

        pausePzzleRunning = true;

        GameServerInteraction sh = new GameServerInteraction(context);
        sh.getPausePuzzle(new com.nortalor.wordament.structure.Callback() {

            @Override
            public void responseRecieved(String response) throws Exception {

                // Cleared before parsing, so a failed reply does not block later pause fetches.
                pausePzzleRunning = false;
                GamePuzzles p = null;
                ResponseObject res = new Gson().fromJson(response, ResponseObject.class);

                if (res != null && res.getErrorCode() == 0) {
                    HashMap<String, Object> map = res.getExtra_params();
                    String str = new Gson().toJson(map.get("gamePuzzles"));
                    p = new Gson().fromJson(str, GamePuzzles.class);
                    // inserting checkPuzzles in db
                    insertPausedPuzzle(gridType, p);
                }

            }
        }, gameIndex,gridType);
    }

    /**
     * Copies every entry of the reply's map for gridType into the matching singleton map,
     * replacing any grid already held at the same key, then passes the whole reply to that
     * category's DB insert. The map getter for gridType must not return null.
     */
    void insertPausedPuzzle(int gridType,GamePuzzles p){
        if (gridType == MyConstants.GRID_NORMAL) {
            for (Integer key : p.getWordathon_normal_list_puzzles().keySet()) {
                NormalList.getInstance().normal_puzzle.put(key,p.getWordathon_normal_list_puzzles().get(key));
            }
        dbHelper.insertNormalListPuzzle(p);
        } else if (gridType == MyConstants.GRID_DIGRAM) {
            for (Integer key : p.getWordathon_doubleletter_list_puzzles().keySet()) {
                DigramList.getInstance().digram_puzzles.put(key, p.getWordathon_doubleletter_list_puzzles().get(key));
            }
            dbHelper.insertDoubleLetterPuzzle(p);
        } else if (gridType == MyConstants.GRID_STARTSWITH) {
            for (Integer key : p.getWordathon_startswith_list_puzzles().keySet()) {
                StartsWithList.getInstance().startsWith_puzzles.put(key,p.getWordathon_startswith_list_puzzles().get(key));
            }
            dbHelper.insertStartsWithPuzzle(p);
        } else if (gridType == MyConstants.GRID_ENDSSWITH) {
            for (Integer key : p.getWordathon_endswith_list_puzzles().keySet()) {
                EndsWithList.getInstance().ends_puzzles.put(key,p.getWordathon_endswith_list_puzzles().get(key));
            }
            dbHelper.insertEndsWithPuzzle(p);
        }
    }

    /**
     * Reads the four bundled CSV files off the calling thread, which fills the singleton lists,
     * then sends an empty message to handler so the inserts run on the handler's thread.
     */
    private class LoadingCsvPuzzlesFiles extends
            AsyncTask<String, Void, String> {

        Handler handler;

        LoadingCsvPuzzlesFiles(Handler handler) {
            this.handler = handler;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Reads in the order normal, digram, ends-with, starts-with. The message is sent only
            // after all four reads have returned.
            CsvReader.readCsv(MyConstants.NORMAL_PUZZLES_PATH, MyConstants.GRID_NORMAL);

            CsvReader.readCsv(MyConstants.DIGRAM_PUZZLES_PATH, MyConstants.GRID_DIGRAM);

            CsvReader.readCsv(MyConstants.ENDSWITH_PUZZLES_PATH, MyConstants.GRID_ENDSSWITH);

            CsvReader.readCsv(MyConstants.STARTSWITH_PUZZLES_PATH, MyConstants.GRID_STARTSWITH);
            // sendMessage queues the message on the handler's Looper, so handleMessage runs on
            // that thread rather than this background thread.
            if (handler != null) {
                Message msg = new Message();
                handler.sendMessage(msg);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

    }

    /**
     * Drops the shared instance and the static helper. The next getInstance builds a new instance
     * with cleared busy flags and takes dbHelper again from DBHelper.getInstance.
     */
    public static void close(){
        getPuzzleFromServer = null;
        dbHelper = null;
    }
}
