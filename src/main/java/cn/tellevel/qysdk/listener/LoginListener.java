/*
 * Login outcome: the user on success, a message on failure, or a cancel.
 */
package cn.tellevel.qysdk.listener;

import cn.tellevel.qysdk.bean.UserBean;

public interface LoginListener {
    void onSuccess(UserBean userBean);

    void onFailed(String msg);

    void onCancel();
}
