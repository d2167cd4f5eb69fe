/*
 * Stand-in for the project's copy of multi-image-selector (me.nereo.multi_image_selector), written
 * for this project. Posted on RxBus by MultiImageSelectorActivity on confirm: the id the caller
 * passed to MultiImageSelector.start and the paths of the chosen image files.
 */
package me.nereo.multi_image_selector;

import java.util.ArrayList;

public class RxSelImageResultBean {

    private final String rxRequestUUID;
    private final ArrayList<String> resultList;

    public RxSelImageResultBean(String rxRequestUUID, ArrayList<String> resultList) {
        this.rxRequestUUID = rxRequestUUID;
        this.resultList = resultList;
    }

    public String getRxRequestUUID() {
        return rxRequestUUID;
    }

    public ArrayList<String> getResultList() {
        return resultList;
    }
}
