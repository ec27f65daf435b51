/*
 * Plain data holder for one arrow's grid cell, tile id, four margins and image resource.
 */
package com.nortalor.wordament.utility;

public class ArrowsPositionsPowerUps {
    public int  row, col;
    public int tilesId;
    public int leftMargin, topMargin, rightMargin, bottomMargin;
    public int  arrowImageId;


}
