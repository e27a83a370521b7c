/* Stand-in for the game SDK, which no registry serves: only what the wxapi activities use. */
package com.talkingsdk.sdk;

import com.talkingsdk.models.PayData;

import java.util.HashMap;
import java.util.Map;

/** The SDK fills both when it starts a WeChat payment. */
public class GameSdkObject {
    public static Map<String, PayData> payDatas = new HashMap<>();
    public static String wxOrderId;
}
