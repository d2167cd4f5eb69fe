/*
 * Stand-in for the Umeng push SDK (com.umeng.message), written for this project.
 * Told the device token once PushAgent.register has it.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMessage);
}
