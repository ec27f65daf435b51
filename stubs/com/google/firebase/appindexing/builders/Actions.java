// Stand-in for Firebase App Indexing (not served): builds actions that FirebaseUserActions drops.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public class Actions {

    private Actions() {
    }

    public static Action newView(String name, String url) {
        return new Action() {
        };
    }
}
