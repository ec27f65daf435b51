/*
 * Finds a word on a grid of letter cells by walking through adjacent cells in any of eight
 * directions, using each cell at most once per path. exist tries every cell as a start, and the
 * recursive DFS reports the cells of the first complete path to the GameScreen held in mContext,
 * from the last letter back to the first.
 */
package com.nortalor.wordament.utility;

import com.nortalor.screens.GameScreen;

public class DfsSearchForPowerUp {

    static GameScreen mContext;


    public static boolean exist(GameScreen context, String[][] board, String word) {
        CommonUtils.printLogs(CommonUtils.TAG, "word " + word);
        mContext = context;
        // Sized from row 0, so the board must be non-empty and rectangular. The word must also be
        // non-empty, since DFS reads its first character.
        boolean[][] visited = new boolean[board.length][board[0].length];
        for (int i = 0; i < board.length; i++) {
            for (int j = 0; j < board[0].length; j++) {
                if (DFS(board, i, j, word, 0, visited)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean DFS(String[][] board, int i, int j, String word, int index, boolean[][] visited) {
        // Each cell string is compared, ignoring case, with a single character, so a cell holding
        // several letters never matches.
        if (visited[i][j] || !board[i][j].equalsIgnoreCase(Character.toString(word.charAt(index)))) {
            // already used or does not match chars
            return false;
        }
        if (index == word.length() - 1) {
            // Example: for CAT with C at (0,0), A at (1,1) and T at (1,2), (1,2) is reported here,
            // then (1,1) and (0,0) as the calls return.
            mContext.setSolutionPath_PowerUp(i, j);
            System.out.println(i + " " + j);
            return true;
        }
        // Marked so the path cannot come back through this cell. It is cleared at the end when
        // every direction fails, so other paths can still use it.
        visited[i][j] = true;
        // Directions are tried in a fixed order, and the first one that completes the word wins.
        if (i > 0 && DFS(board, i - 1, j, word, index + 1, visited)) { // top
            mContext.setSolutionPath_PowerUp(i, j);
            return true;
        }
        if (i + 1 < board.length && DFS(board, i + 1, j, word, index + 1, visited)) { // down
            mContext.setSolutionPath_PowerUp(i, j);
            return true;
        }
        if (j > 0 && DFS(board, i, j - 1, word, index + 1, visited)) { // left
            mContext.setSolutionPath_PowerUp(i, j);
            return true;
        }
        if (j + 1 < board[0].length && DFS(board, i, j + 1, word, index + 1, visited)) { // right
            mContext.setSolutionPath_PowerUp(i, j);
            return true;
        }
        if (i + 1 < board.length && j > 0 && DFS(board, i + 1, j - 1, word, index + 1, visited)) { // bottom-left
            mContext.setSolutionPath_PowerUp(i, j);
            return true;
        }
        if (i + 1 < board.length && j + 1 < board[0].length && DFS(board, i + 1, j + 1, word, index + 1, visited)) { // bottom-right
            mContext.setSolutionPath_PowerUp(i, j);
            return true;
        }
        if (i > 0 && j > 0 && DFS(board, i - 1, j - 1, word, index + 1, visited)) { // top-left
            mContext.setSolutionPath_PowerUp(i, j);
            return true;
        }
        if (i > 0 && j + 1 < board[0].length && DFS(board, i - 1, j + 1, word, index + 1, visited)) { // top-right
            mContext.setSolutionPath_PowerUp(i, j);
            return true;
        }
        visited[i][j] = false;
        return false;
    }

}
