/*
 * Stand-in for the shared network component's listener of one JSON request.
 */
package com.tencent.could.component.common.ai.net;

public interface IJsonDataListener {
    void onSuccess(String json);

    void onFailed(String message);
}
