// Stand-in for Firebase App Indexing (not served): accepts user actions and drops them.
package com.google.firebase.appindexing;

import android.content.Context;

public class FirebaseUserActions {
    private static FirebaseUserActions instance;

    private FirebaseUserActions() {
    }

    public static synchronized FirebaseUserActions getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseUserActions();
        }
        return instance;
    }

    public void start(Action action) {
    }

    public void end(Action action) {
    }
}
