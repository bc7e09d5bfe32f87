package com.tencent.ocr.sdk.holder;

import android.content.Context;

import com.tencent.youtu.sdkkitframework.pub.framework.f.c;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * State shared by the SDK's start-up: the framework work mode and asset reading.
 */
public class StateHolder {
    public c workMode = c.YT_FW_UNKNOWN;

    /**
     * Returns the whole text of an asset, read as UTF-8.
     */
    public String readAssetFile(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
