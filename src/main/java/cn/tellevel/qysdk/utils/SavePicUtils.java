/*
 * Saves a base64-encoded image from text as a PNG in the public Pictures folder and reports the
 * outcome with a toast. dealBase64 strips any prefix before the first comma, base64ToPicture turns
 * the text into a Bitmap, and saveBitmap writes the file and asks the media scanner to index it.
 */
package cn.tellevel.qysdk.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SavePicUtils {

    public static void dealBase64(Context context,String imgBase64) {
        // Null and empty input both end here with the failure toast.
        if (TextUtils.isEmpty(imgBase64)){
            LwToastUtils.init().show("保存失败");
            return;
        }
        String img = imgBase64;
        // Keeps only the text between the first and second comma, which drops a prefix such as
        // data:image/png;base64. Nothing after the comma leaves no image text.
        if (imgBase64.contains(",")){
            String[] tmp = img.split(",");
            img = tmp.length > 1 ? tmp[1] : "";
        }
        Bitmap bitmap = base64ToPicture(img);
        boolean flag = saveBitmap(context,bitmap);
        String result = flag ? "保存成功" : "保存失败";
        LwToastUtils.init().show(result);
    }


    private static Bitmap base64ToPicture(String imgBase64) {
        byte[] decode;
        try {
            decode = Base64.decode(imgBase64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // Text that is not base64 gives null above, and decodeByteArray returns null for bytes
        // that are not an image; saveBitmap then reports failure.
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }


    private static String getDiskCacheImg() {
        // The file is named by the current time in milliseconds, so two saves in the same
        // millisecond share a path and the second overwrites the first.
        String imgName = System.currentTimeMillis()+".png";
        String diskPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        return diskPath + File.separator + imgName;
    }

    private static boolean saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }

        boolean saveSuccess = false;
        FileOutputStream fos = null;
        try {
            String imgPath = getDiskCacheImg();
            fos = new FileOutputStream(imgPath);
            // compress returns whether the PNG was written; the quality of 100 is ignored for
            // lossless PNG.
            saveSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            // 更新系统相册
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(imgPath);
            // The scan is broadcast only for a file that exists and is not empty, so a failed
            // write adds nothing to the gallery.
            if (file.exists() && file.length() > 0) {
                intent.setData(Uri.fromFile(file));
                context.sendBroadcast(intent);

            }
        } catch (FileNotFoundException e) {
            // A path that cannot be opened leaves saveSuccess false, since compress never ran.
            e.printStackTrace();
        } catch (IOException e) {
            // A failed flush marks the save as failed even when compress returned true.
            saveSuccess = false;
            e.printStackTrace();
        }finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return saveSuccess;
    }

}
