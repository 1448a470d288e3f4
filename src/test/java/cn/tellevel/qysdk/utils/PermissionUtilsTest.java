/*
 * requestPermission adds a fragment tagged "qy_permission_fragment" to the activity. The test
 * looks that fragment up and calls its onRequestPermissionsResult with chosen grant results, in
 * place of the system's answer. A denial in the answer leads to onFail with only the denied
 * permissions; when all are granted, onSuccess receives the full list.
 */
package cn.tellevel.qysdk.utils;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A permission not yet granted is asked for through the headless fragment; the system's answer
 * decides between onSuccess and onFail.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void systemAnswerDecidesSuccessOrFail() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        // Records each callback, in order, as its name followed by the list's toString.
        PermissionUtils.OpenPermissionCallback callback = new PermissionUtils.OpenPermissionCallback() {
            public void onSuccess(List<String> permissions) {
                results.add("ok" + permissions);
            }

            public void onFail(List<String> permissions) {
                results.add("fail" + permissions);
            }
        };
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};

        PermissionUtils.requestPermission(activity, callback, asked);
        Fragment fragment = activity.getFragmentManager().findFragmentByTag("qy_permission_fragment");
        // The first answer grants phone state and denies external storage, so onFail receives only
        // the storage permission.
        fragment.onRequestPermissionsResult(0x51, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        // The fragment is looked up again after the second request, so the answer goes to
        // whichever fragment now holds the tag.
        PermissionUtils.requestPermission(activity, callback, asked);
        fragment = activity.getFragmentManager().findFragmentByTag("qy_permission_fragment");
        fragment.onRequestPermissionsResult(0x51, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // One entry per request, in request order.
        assertEquals("[fail[android.permission.READ_EXTERNAL_STORAGE], "
                + "ok[android.permission.READ_PHONE_STATE, android.permission.READ_EXTERNAL_STORAGE]]", results.toString());
    }
}
