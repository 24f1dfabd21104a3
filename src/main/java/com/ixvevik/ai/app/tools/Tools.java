package com.ixvevik.ai.app.tools;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;

import com.ixvevik.ai.app.MyApplication;
import com.ixvevik.ai.app.config.AppPrefs;
import com.ixvevik.ai.app.constants.GlobalInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Tools {

    /**
     * 是否显示广告 (the stored switch, on by default).
     */
    public static boolean isShowAd(Context context) {
        return GlobalInfo.getIsShowADs(context);
    }

    /**
     * 是否显示插屏广告: interstitials are extra ads, loaded for non-members only.
     */
    public static boolean isShowInsertAd() {
        return AppPrefs.getVipLevel(MyApplication.getContext()) == 0;
    }

    /**
     * 拍照输出地址: a content Uri of a new file in the app's files/camera dir, for
     * MediaStore.EXTRA_OUTPUT (served by androidx's FileProvider, res/xml/camera_paths).
     */
    public static Uri createImageUri(Context context) {
        File dir = new File(context.getFilesDir(), "camera");
        dir.mkdirs();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".camera",
                new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
    }

    /**
     * 图片路径转 Uri: the MediaStore Uri of the image at that path; a file the MediaStore does not
     * know gives a file Uri; a missing file gives null.
     */
    public static Uri getAndroidTenImageContentUri(Context context, String path) {
        if (path == null) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
        } catch (Exception e) {
            // no media store answer: the file itself is used
        }
        File file = new File(path);
        return file.exists() ? Uri.fromFile(file) : null;
    }

    /**
     * Uri 转图片路径: the file behind the Uri, as its provider names it (_data). A content Uri whose
     * provider names no readable file (Android 10 and later) is copied into the app's cache dir. Never null: "" when
     * the Uri cannot be read.
     */
    public static String getAndroidTenBitmapFromUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = index < 0 ? null : cursor.getString(index);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            // no path column: the content is copied below
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return "";
            }
            File file = File.createTempFile("uri_", ".img", context.getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                FileUtil.copy(in, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 打开应用详情设置页, where the user can grant the permissions by hand.
     */
    public static void getAppDetailSettingIntent(Activity activity) {
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(localIntent);
    }

    /**
     * 华为原生广告视图: a view of the loaded native ad, not yet in any parent (the caller adds it to
     * the container). The ad carries no view of its own, so it is shown as the plain 广告 block.
     */
    public static View createNativeAdView(NativeAd nativeAd, RelativeLayout container) {
        if (nativeAd == null || container == null) {
            return null;
        }
        NativeView adView = new NativeView(container.getContext());
        adView.setNativeAd(nativeAd);
        adView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        return adView;
    }
}
