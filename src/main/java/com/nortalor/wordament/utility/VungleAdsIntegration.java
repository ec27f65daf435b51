/*
 * Declares an empty public class with no fields or methods.
 */
package com.nortalor.wordament.utility;

public class VungleAdsIntegration {
}
