package com.oblaro.academiastasy.interfaces;

import org.json.JSONObject;

/**
 * Receives a bill or fee-head row after it was changed.
 */
public interface NewJSon {
    void getNewJSON(JSONObject jsonObject);
}
