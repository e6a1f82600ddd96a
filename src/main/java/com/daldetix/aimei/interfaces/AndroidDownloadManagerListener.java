/*
 * Download callbacks for preparing, success with the saved path, and failure with its cause.
 */
package com.daldetix.aimei.interfaces;

/**
 *
 * 下载回调接口
 */

public interface AndroidDownloadManagerListener {
    void onPrepare();
    void onSuccess(String path);
    void onFailed(Throwable e);
}
