/*
 * Stand-in for the project's copy of uCrop (com.yalantis.ucrop), written for this project.
 * Posted on RxBus by UCropActivity when it closes: success and the path of the cropped file.
 */
package com.yalantis.ucrop;

public class RxCropResultBean {

    private final boolean success;
    private final String filePath;

    public RxCropResultBean(boolean success, String filePath) {
        this.success = success;
        this.filePath = filePath;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getFilePath() {
        return filePath;
    }
}
