package com.oblaro.academiastasy.interfaces;

/**
 * Told when a server call of the screen's helper has answered.
 */
public interface ApiCallback {
    void onApiResponseReceived();
}
