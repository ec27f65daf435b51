package com.nortalor.wordrun.structure;

/**
 * Told when a Facebook share that earns golds has succeeded.
 */
public interface GoldsOnFbSharing {

    void onComplete(Object object);
}
