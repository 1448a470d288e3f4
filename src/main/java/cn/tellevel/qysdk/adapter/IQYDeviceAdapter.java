/*
 * Device identifiers are offered two ways: getOAID either returns the string directly or, in its
 * second form, delivers it later through DeviceListener.
 */
package cn.tellevel.qysdk.adapter;

import android.app.Activity;
import android.app.Application;

import cn.tellevel.qysdk.listener.DeviceListener;

/**
 * 设备标识接口
 */
public interface IQYDeviceAdapter {

    void register(Application application);

    String getOAID(Activity activity);

    void getOAID(Activity activity, DeviceListener deviceListener);

    String getAndroidID(Activity activity);

    String getSignCpid(Activity activity);
}
