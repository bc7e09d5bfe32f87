/*
 * Callbacks from the scan page: its view is ready, or the user cancelled.
 */
package com.tencent.ocr.sdk.common;

import android.view.View;

public interface ViewListener {
    void onViewReady(View view);

    void onCancel();
}
