/*
 * Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager), written for this project.
 * Says whether a new row must start after the item at a position.
 */
package com.beloo.widget.chipslayoutmanager.layouter.breaker;

public interface IRowBreaker {

    boolean isItemBreakRow(int position);
}
