/*
 * Callback contract; PikerView calls it only when a touch ends on a different item from the one it
 * started on.
 */
package com.garnovan.pikerview;

/**
 * Told when a PikerView's chosen item changes (old and new positions).
 */
public interface PikerViewOnChangedListener {
    void onChanged(PikerView view, int oldValue, int newValue);
}
