/*
 * Holds a pair of integer coordinates, used as a sticker's origin.
 */
package com.mimelix.puzzlekids.girlsgames.scene_design;

public class Point {
    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
    int x,y;
}
