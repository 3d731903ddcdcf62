/*
 * Process-wide singleton that requests groups of runtime permissions and routes the result to a
 * callback. request asks only for the permissions not yet granted, or calls isOk at once when none
 * are missing. Otherwise it stores the callback under the group's request code.
 * onRequestPermissionsResult, which the activity must forward, takes the callback out and calls
 * exactly one of isOk, never or refuse. The callback map is guarded by its own lock.
 */
package com.brileto.jc.utils.permission.manager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.brileto.jc.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限管理（平板上使用）
 * Checks the permissions and, when some are missing, requests them; the screen must forward
 * onRequestPermissionsResult here (BaseActivity does it when isSwitchPermissions() is true).
 */
public class PermissionManager {

    // 存储
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    // 相机 + 存储（拍照、选相册）
    private static final String[] CAMERA = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    // 相机 + 存储 + 录音（录视频）
    private static final String[] SCR = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile PermissionManager instance;

    // requestCode → 回调
    private final SparseArray<RequestPermission> callbacks = new SparseArray<>();

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    private PermissionManager() {
    }

    /**
     * 文件读写权限
     */
    public void getStoragePermission(Activity activity, RequestPermission callback) {
        request(activity, Constants.REQUEST_CODE_STORAGE, STORAGE, callback);
    }

    /**
     * 拍照权限（相机、存储）
     */
    public void getCameraPermission(Activity activity, RequestPermission callback) {
        request(activity, Constants.REQUEST_CODE_CARAME, CAMERA, callback);
    }

    /**
     * 拍照录像权限（相机、存储、录音）
     */
    public void getSCRPermission(Activity activity, RequestPermission callback) {
        request(activity, Constants.REQUEST_CODE_AUDIO, SCR, callback);
    }

    private void request(Activity activity, int requestCode, String[] permissions, RequestPermission callback) {
        if (activity == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Nothing is stored when every permission is already granted, and isOk runs synchronously
        // inside this call.
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.isOk();
            }
            return;
        }
        synchronized (callbacks) {
            // A second pending request with the same code replaces the first callback, which is
            // then never called.
            callbacks.put(requestCode, callback);
        }
        // The answer arrives later, asynchronously, through the activity's
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    /**
     * 权限请求结果（由 Activity 转发）
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        RequestPermission callback;
        synchronized (callbacks) {
            callback = callbacks.get(requestCode);
            // Removed on first use, so each stored callback fires at most once. Results for codes
            // with no stored callback are ignored.
            callbacks.remove(requestCode);
        }
        if (callback == null) {
            return;
        }
        if (permissions == null || grantResults == null || grantResults.length == 0) {
            // 请求被中断
            callback.refuse();
            return;
        }
        boolean allGranted = true;
        boolean never = false;
        // Bounded by both arrays in case their lengths differ.
        for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                // 拒绝且不再提示
                if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    never = true;
                }
            }
        }
        // A permanent denial wins over a plain one. For example, with CAMERA denied as
        // never-ask-again and storage just refused, the result is never.
        if (allGranted) {
            callback.isOk();
        } else if (never) {
            callback.never();
        } else {
            callback.refuse();
        }
    }

    /**
     * 权限请求回调
     */
    public interface RequestPermission {
        /**
         * 已授权
         */
        void isOk();

        /**
         * 拒绝且不再询问（需要去设置里打开）
         */
        void never();

        /**
         * 拒绝
         */
        void refuse();
    }
}
