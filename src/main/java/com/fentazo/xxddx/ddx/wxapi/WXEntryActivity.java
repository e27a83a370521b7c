/*
 * Receives WeChat login replies and turns them into results for the game SDK. onCreate builds the
 * WeChat API from the configured app id, registers it and hands the launching intent to it;
 * onNewIntent does the same for later intents. The API then calls onResp with the reply. A
 * successful reply sends its auth code on through the SDK's login request, while a denial, cancel
 * or other error reports status 5 straight to the game listener. Share replies are ignored, and
 * the activity closes after any reply.
 */
package com.fentazo.xxddx.ddx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talkingsdk.MainApplication;
import com.talkingsdk.models.LoginData;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 微信登录
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String TAG = "WXEntryActivity";

    private IWXAPI api;
    /**
     * Rebuilt on each success or cancel reply; the denied branch builds its own local instead.
     */
    private LoginData loginData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        String appid = MainApplication.getInstance().getPropertiesByKey("WxAppId");
        // The same app id from the WxAppId property is used both to create and to register the
        // API.
        api = WXAPIFactory.createWXAPI(this, appid);
        Boolean isRegistered = api.registerApp(appid);
        Log.e(TAG,isRegistered.toString()+"WXEntryActivity注册appId");
        // handleIntent reads the WeChat payload in the intent and calls back onReq or onResp on
        // this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, which is then dispatched
        // the same way as in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "收到微信回复" + resp.errCode + ",resp.getType:" + resp.getType());
        // 类型2（分享）不处理登录结果
        if (resp.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // Only a successful reply reaches this cast. Its one-time auth code is stored
                    // as the session id and passed to the login request with the value 4.
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    Log.e(TAG,authResp.code);
                    loginData = new LoginData();
                    loginData.setSessionId(""+authResp.code);
                    MainApplication.getInstance().getRequestInstance().onLoginedRequest(loginData,4);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Log.e(TAG, "用户拒绝授权");
                    // Denied, cancelled and failed logins skip the request and report status 5
                    // straight to the game.
                    LoginData deniedData = new LoginData();
                    HashMap<String, String> extMap = new HashMap<>();
                    extMap.put("status", "5");
                    extMap.put("errmsg", "微信用户拒绝授权");
                    deniedData.setEx(extMap);
                    // 回调给游戏
                    String loginReturnData0 = deniedData.toJSON();
                    Log.d(TAG, "LoginData:" + loginReturnData0);
                    MainApplication.getInstance().getZqgameSdkListener().onLoginResult(loginReturnData0);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                // Cancel and every unlisted error code share this branch. errmsg tells them apart:
                // a cancel gets the cancel text, and any other code is appended to the failure
                // text, so a code of -5 gives 微信登录失败-5.
                default:
                    Log.e(TAG, "用户取消授权登陆");
                    loginData = new LoginData();
                    HashMap<String, String> extMap1 = new HashMap<>();
                    extMap1.put("status", "5");
                    extMap1.put("errmsg", resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
                            ? "微信用户取消授权登陆" : "微信登录失败" + resp.errCode);
                    loginData.setEx(extMap1);
                    // 回调给游戏
                    String loginReturnData1 = loginData.toJSON();
                    Log.d(TAG, "LoginData:" + loginReturnData1);
                    MainApplication.getInstance().getZqgameSdkListener().onLoginResult(loginReturnData1);
                    break;
            }
        }
        // Finishes after every reply.
        finish();
    }
}
