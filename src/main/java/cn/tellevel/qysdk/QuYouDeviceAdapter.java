/*
 * Wraps the oaid library's DeviceIdentifier and DeviceID to supply device identifiers. register
 * hooks DeviceIdentifier into the application, and QuYouSdkApplication calls it first in onCreate.
 * The synchronous getters return the library's OAID and Android ID. The asynchronous getOAID
 * requests a fresh OAID, caches it and reports it to a DeviceListener. getSignCpid always returns
 * null.
 */
package cn.tellevel.qysdk;

import android.app.Activity;
import android.app.Application;

import cn.tellevel.qysdk.adapter.IQYDeviceAdapter;
import cn.tellevel.qysdk.listener.DeviceListener;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;

public class QuYouDeviceAdapter implements IQYDeviceAdapter {

    @Override
    public void register(Application application) {
        DeviceIdentifier.register(application);
    }

    @Override
    public String getOAID(Activity activity) {
        return DeviceIdentifier.getOAID(activity);
    }

    @Override
    public void getOAID(Activity activity, DeviceListener deviceListener) {
        DeviceID.getOAID(activity, new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
                // A successful OAID is saved under both initxml and data before the listener runs,
                // so a later initDevice finds it in initxml and skips this lookup.
                LwCommonUtils.putString("initxml", "oaid", result);
                LwCommonUtils.putString("data", "oaid", result);
                FLogUtils.getInstance().e("--------------设备码: " + result + "------------");
                deviceListener.onSuccess(result);
            }

            @Override
            public void onOAIDGetError(Exception error) {
                error.printStackTrace();
                // On error this falls back to the library's synchronous OAID. A non-empty value is
                // saved only under data, so initxml stays empty and the next initDevice tries the
                // asynchronous lookup again.
                String oaid = DeviceIdentifier.getOAID(activity);
                if(!oaid.equals("")){
                    LwCommonUtils.putString("data", "oaid", oaid);
                    deviceListener.onSuccess(oaid);
                }else {
                    deviceListener.onFailed(error,"获取 oaid 失败");
                }
                FLogUtils.getInstance().e("--------------获取失败 ------------");
            }
        });
    }

    @Override
    public String getAndroidID(Activity activity) {
        return DeviceIdentifier.getAndroidID(activity);
    }

    @Override
    public String getSignCpid(Activity activity) {
        // Returning null makes QuYouSdkConfig.initCPid go on to its assets source.
        return null;
    }

}
