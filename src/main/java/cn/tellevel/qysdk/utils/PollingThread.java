/*
 * Sends a status request every 60 seconds on a background thread while a user is set in
 * QuYouSdkConfig. startPolling and stopPolling are synchronized and share isLoop and the thread
 * field. Start creates a thread only when none exists; stop clears the flag, interrupts the sleep
 * and drops the thread. A reply containing 500 logs the user out and stops polling.
 */
package cn.tellevel.qysdk.utils;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.http.HttpParameter;
import cn.tellevel.qysdk.http.HttpRespListener;
import cn.tellevel.qysdk.http.HttpUtils;

public class PollingThread {
    private boolean isLoop = true;
    private Thread thread;

    private void initThread(){
        thread = new Thread(() -> {
            while (isLoop){
                // With no user set, the loop keeps ticking without a request, so requests begin as
                // soon as a user appears.
                if (QuYouSdkConfig.getInstance().getUserBean() != null){
                    upDateStatus();
                }
                try {
                  // stopPolling interrupts this sleep, and the loop then exits, even when a new
                  // startPolling has already set isLoop again.
                  Thread.sleep(60000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        });
    }

    public synchronized void startPolling(){
        // Repeated starts reuse the running thread instead of creating another.
        if (thread == null){
            isLoop = true;
            initThread();
            thread.start();
        }
    }

    public synchronized void stopPolling(){
        isLoop = false;
        if (thread != null){
            thread.interrupt();
            thread = null;
        }
    }

    /**
     * Reports the flag, which is true from construction until stopPolling, not whether the thread
     * is alive.
     */
    public boolean getPlollingState(){
        return isLoop;
    }

    private void upDateStatus(){
        HttpUtils.getInstance().post(QuYouSdkConfig.getInstance().getUpDateStatusUrl(), HttpParameter.upDateStatus(), new HttpRespListener() {
            @Override
            public boolean onSuccess(String content) {
                // The 500 check runs first, so a body holding both 500 and 200 anywhere, even
                // inside other numbers, takes the logout path. If any logout step throws, the
                // rest, stopPolling included, are skipped and onFailed is called.
                if (content.contains("500")){
                    try{
                        QuYouSdkConfig.getInstance().setUserBean(null);
                        QuYouSdkConfig.getInstance().getLwFloatMenu().callHideFloat();
                        QuYouSdkConfig.getInstance().setSwitchAccountUrl("");
                        QuYouSdk.getInstance().getLogoutListener().onSuccess();
                        stopPolling();
                    }catch (Exception e){
                        QuYouSdk.getInstance().getLogoutListener().onFailed(e.getMessage());
                    }
                }else if (content.contains("200")){
                    DealRespData.dealHeartbeatData(content);
                }
                return false;
            }

            @Override
            public void onFail(String err) {
                FLogUtils.getInstance().e("心跳异常: " + err);
            }
        });
    }
}
