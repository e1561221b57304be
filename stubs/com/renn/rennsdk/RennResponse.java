// Stand-in for a Renren API response.
package com.renn.rennsdk;

import org.json.JSONObject;

public class RennResponse {
    private final JSONObject responseObject;

    public RennResponse(JSONObject responseObject) {
        this.responseObject = responseObject;
    }

    public JSONObject getResponseObject() {
        return responseObject;
    }
}
