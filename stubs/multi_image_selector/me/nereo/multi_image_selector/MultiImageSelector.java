/*
 * Stand-in for the project's copy of multi-image-selector (me.nereo.multi_image_selector), written
 * for this project. Opens MultiImageSelectorActivity to pick one image (single()) or up to 9, with
 * or without the camera button; the result comes back on RxBus tagged with the request id.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {

    private static final int DEFAULT_COUNT = 9;

    private boolean mShowCamera = true;
    private int mCount = DEFAULT_COUNT;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    public MultiImageSelector single() {
        mCount = 1;
        return this;
    }

    public void start(Activity activity, int requestCode, String rxRequestUUID) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, mCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_RX_REQUEST_UUID, rxRequestUUID);
        activity.startActivityForResult(intent, requestCode);
    }
}
