/* Stand-in for the game SDK, which no registry serves: only what the wxapi activities use. */
package com.talkingsdk;

import android.app.Application;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MainApplication extends Application {
    public static final String TAG = "MainApplication";

    private static MainApplication instance;

    private final Properties properties = new Properties();
    private final SdkRequest requestInstance = new SdkRequest();
    private ZqgameSdkListener zqgameSdkListener;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try (InputStream in = getAssets().open("talkingsdk.properties")) {
            properties.load(in);
        } catch (IOException e) {
            Log.e(TAG, "talkingsdk.properties not read", e);
        }
    }

    public String getPropertiesByKey(String key) {
        return properties.getProperty(key);
    }

    public SdkRequest getRequestInstance() {
        return requestInstance;
    }

    public ZqgameSdkListener getZqgameSdkListener() {
        return zqgameSdkListener;
    }

    public void setZqgameSdkListener(ZqgameSdkListener listener) {
        zqgameSdkListener = listener;
    }
}
