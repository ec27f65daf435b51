/*
 * Holds an empty class with no fields, methods or explicit constructors.
 */
package com.nortalor.wordrun.db_helper;

public class WordRunDbHelper {

}
