/*
 * Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager), written for this project.
 * Gives the vertical gravity (Gravity.TOP / CENTER / BOTTOM) of the item at a position in its row.
 */
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {

    int getItemGravity(int position);
}
