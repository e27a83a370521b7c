/* Stand-in for the game SDK, which no registry serves: only what the wxapi activities use. */
package com.talkingsdk;

import android.util.Log;

import com.talkingsdk.models.LoginData;
import com.talkingsdk.models.PayData;

/** The SDK's server calls; that server is not rebuilt, so each call logs what it got. */
public class SdkRequest {
    public static final String TAG = "SdkRequest";

    public void onLoginedRequest(LoginData loginData, int loginType) {
        Log.i(TAG, "onLoginedRequest loginType=" + loginType + " " + loginData.toJSON());
    }

    public void onPaidRequest(PayData payData, int result) {
        Log.i(TAG, "onPaidRequest result=" + result + " " + payData);
    }
}
