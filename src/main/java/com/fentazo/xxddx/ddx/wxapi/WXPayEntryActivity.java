/*
 * Receives WeChat payment replies and reports the outcome to the game SDK. onCreate creates and
 * registers the API with the configured app id and dispatches the launching intent; onNewIntent
 * dispatches later intents. onResp maps the reply to a result code and reports it with the PayData
 * stored under the current order id, then closes the activity.
 */
package com.fentazo.xxddx.ddx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talkingsdk.MainApplication;
import com.talkingsdk.models.PayData;
import com.talkingsdk.sdk.GameSdkObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果界面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        String appid = MainApplication.getInstance().getPropertiesByKey("WxAppId");
        api = WXAPIFactory.createWXAPI(this, appid);
        api.registerApp(appid);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates getIntent to the new intent before dispatching it, as onCreate does for the
        // first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "收到微信回复" + resp.errCode + ",resp.getType:" + resp.getType());
        // 根据返回码判断支付结果：10 成功，11 失败
        int result = 0;
        // A reply of any other type counts as failure. A pay reply counts as success only when
        // errCode is ERR_OK.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.d(TAG, "onPayFinish,errCode=" + resp.errCode);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                result = 10;
            } else {
                result = 11;
            }
        } else {
            result = 11;
        }
        // The PayData reported is the one held in payDatas under the static wxOrderId, so that id
        // must name the order this reply belongs to.
        PayData payData = GameSdkObject.payDatas.get(GameSdkObject.wxOrderId);
        MainApplication.getInstance().getRequestInstance().onPaidRequest(payData,result);
        finish();
    }

}
