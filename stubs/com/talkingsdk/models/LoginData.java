/* Stand-in for the game SDK, which no registry serves: only what the wxapi activities use. */
package com.talkingsdk.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class LoginData {
    private String sessionId;
    private HashMap<String, String> ex;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setEx(HashMap<String, String> ex) {
        this.ex = ex;
    }

    /** JSON of the members that were set. */
    public String toJSON() {
        try {
            return new JSONObject()
                    .putOpt("sessionId", sessionId)
                    .putOpt("ex", ex == null ? null : new JSONObject(ex))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
