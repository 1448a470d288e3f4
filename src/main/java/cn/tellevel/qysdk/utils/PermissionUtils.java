/*
 * The static entry point checks the activity first. It hands work to the nested fragment only when
 * something is missing and the device runs Android M or later. State reaches the fragment through
 * two fields set before it is committed. The fragment reads them in onCreate to ask the system,
 * then answers through the same callback from onRequestPermissionsResult.
 */
package cn.tellevel.qysdk.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请：已全部授予时直接回调成功，否则通过无界面的 Fragment 向系统申请，
 * 全部授予回调 onSuccess(已授予)，有被拒绝的回调 onFail(被拒绝)
 */
public class PermissionUtils {
    private static final String FRAGMENT_TAG = "qy_permission_fragment";
    private static final int REQUEST_CODE = 0x51;

    public interface OpenPermissionCallback {
        void onSuccess(List<String> permissions);

        void onFail(List<String> permissions);
    }

    /**
     * With an empty permissions array the loop finds nothing missing, and onSuccess gets an empty
     * list.
     */
    public static void requestPermission(Activity activity, OpenPermissionCallback callback, String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (activity.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        // Below Android M permissions are granted at install, so onSuccess gets every requested
        // name even if a check above failed.
        if (allGranted || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onSuccess(Arrays.asList(permissions));
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        // Set before the commit because onCreate reads both to make the request.
        fragment.callback = callback;
        fragment.permissions = permissions;
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        // Runs the add at once, so the fragment's onCreate, and with it the system request, starts
        // during this call rather than later.
        activity.getFragmentManager().executePendingTransactions();
    }

    public static class PermissionFragment extends Fragment {
        private OpenPermissionCallback callback;
        private String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Answers only the request made with REQUEST_CODE in onCreate.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            // The arrays are parallel: grantResults[i] answers permissions[i]. If the system
            // returns empty arrays, as it can when the request is interrupted, denied stays empty
            // and onSuccess gets an empty list.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                }
            }
            // Removed before the callback runs, so an answered request leaves no fragment
            // attached.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                callback.onSuccess(granted);
            } else {
                callback.onFail(denied);
            }
        }
    }
}
