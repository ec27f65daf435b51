package com.nortalor.wordrun.structure;

/**
 * Outcome of asking the user for the Facebook email permission.
 */
public interface GetFbEmailCallback {

    void allowed();

    void notAllowed();
}
