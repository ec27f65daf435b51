// Stand-in for Firebase App Indexing (not served): a user action that is never recorded.
package com.google.firebase.appindexing;

public interface Action {
}
