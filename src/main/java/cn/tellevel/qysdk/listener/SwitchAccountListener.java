/*
 * Account switch result: the new user on success, or a failure message.
 */
package cn.tellevel.qysdk.listener;

import cn.tellevel.qysdk.bean.UserBean;

public interface SwitchAccountListener {
    void onSuccess(UserBean userBean);

    void onFailed(String msg);
}
