/*
 * Lazily created singleton holding friend data in Vectors, whose methods are synchronized, plus a
 * map of counts keyed by string. The getters hand out the live collections, so callers fill and
 * clear them in place.
 */
package com.nortalor.wordrun.structure;

import java.util.HashMap;
import java.util.Vector;

public class WordathonFriendList {
    static WordathonFriendList wordathonFriendList;
    private Vector<String> fbFriendsIdsWhenNoMsgs = new Vector<>();
    private Vector<FacebookFriendsInfo> wordathonFriendListsForHelp = new Vector<>();
    private Vector<FacebookFriendsInfo> wordathonFriendListsForGift = new Vector<>();
    private Vector<FacebookFriendsInfo> facebookFriendsInfos = new Vector<>();
    private HashMap<String, Integer> frinedsCountForRequestAndSendGift;

    public static WordathonFriendList getInstance() {
        if (wordathonFriendList == null)
            wordathonFriendList = new WordathonFriendList();
        return wordathonFriendList;
    }

    /**
     * The count map is created only here, while the Vectors are already set by their field
     * initializers.
     */
    private WordathonFriendList() {
        fbFriendsIdsWhenNoMsgs = new Vector<>();
        frinedsCountForRequestAndSendGift = new HashMap<>();

    }

    public Vector<FacebookFriendsInfo> getWordathonFriendListsForHelp() {
        return wordathonFriendListsForHelp;
    }

    /**
     * Returns the fbFriendsIdsWhenNoMsgs vector.
     */
    public Vector<String> getFbFriendsIdsWhenFriends() {
        return fbFriendsIdsWhenNoMsgs;
    }

    public Vector<FacebookFriendsInfo> getWordathonFriendListsForGift() {
        return wordathonFriendListsForGift;
    }

    public Vector<FacebookFriendsInfo> getFacebookFriendsInfos() {
        return facebookFriendsInfos;
    }

    public HashMap<String, Integer> getFrinedsCountForRequestAndSendGift() {
        return frinedsCountForRequestAndSendGift;
    }

    /**
     * Nulls every field and the static instance; getters on a kept reference then return null,
     * while getInstance builds a fresh object with empty collections.
     */
    public void close() {
        facebookFriendsInfos = null;
        wordathonFriendListsForHelp = null;
        wordathonFriendListsForGift = null;
        wordathonFriendList = null;
        frinedsCountForRequestAndSendGift = null;
        fbFriendsIdsWhenNoMsgs = null;
    }
}
