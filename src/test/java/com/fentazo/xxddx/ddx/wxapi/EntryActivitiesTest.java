/*
 * Robolectric tests for the WeChat reply activities WXEntryActivity and WXPayEntryActivity. Each
 * test builds the Intent WeChat would send with reply(), runs the activity through setup, and
 * checks that it finishes. It then checks what reached the SDK's server calls, read back from the
 * "SdkRequest" log, and what reached the game, collected in results. The @Before step sets the
 * listener and the static payment state in GameSdkObject that the pay tests depend on.
 */
package com.fentazo.xxddx.ddx.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fentazo.xxddx.ddx.BuildConfig;
import com.fentazo.xxddx.ddx.Manifest;
import com.talkingsdk.MainApplication;
import com.talkingsdk.models.PayData;
import com.talkingsdk.sdk.GameSdkObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class EntryActivitiesTest {
    /**
     * Every string the game listener receives, in arrival order, so the login tests can index it
     * by call order.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * PayData has no toString here, so it prints with Object's identity string; an expected
     * "onPaidRequest ... " + order matches only when this very instance is reported.
     */
    private final PayData order = new PayData();
    private MainApplication app;

    @Before
    public void start() {
        // Relies on MainApplication.onCreate having run, since that is where the static instance
        // is set.
        app = MainApplication.getInstance();
        app.setZqgameSdkListener(results::add);
        // What the SDK does when it starts a WeChat payment.
        GameSdkObject.payDatas.put("older", new PayData());
        // The "older" entry makes a handler that reported any order other than the one keyed by
        // wxOrderId log a different PayData, and the string comparison would then fail.
        GameSdkObject.payDatas.put("latest", order);
        GameSdkObject.wxOrderId = "latest";
    }

    /** Plays WeChat's part: the Intent that WeChat starts with this reply, checksum included. */
    private Intent reply(Class<? extends Activity> activity, BaseResp resp) {
        // Addresses the reply to this app's package and to the given activity class, with the
        // response serialized into the bundle.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = activity.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.content = "weixin://reply";
        MMessageActV2.send(app, args);
        // Robolectric records startActivity instead of launching, and this pops the recorded
        // Intent, so each reply call yields exactly one Intent.
        return shadowOf(app).getNextStartedActivity();
    }

    private boolean finishes(Class<? extends Activity> activity, BaseResp resp) {
        // setup runs create, start and resume; isFinishing is true only if the activity called
        // finish during them.
        return Robolectric.buildActivity(activity, reply(activity, resp)).setup().get().isFinishing();
    }

    /** What the game SDK's server calls got. */
    private static List<String> requests() {
        return ShadowLog.getLogsForTag("SdkRequest").stream().map(i -> i.msg).collect(Collectors.toList());
    }

    private static SendAuth.Resp auth(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // Fixed code that loginCodeGoesToTheSdkAsSessionId expects back as the sessionId.
        resp.code = "c0de";
        return resp;
    }

    private static PayResp pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void appIsTheOneTheManifestDescribes() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(BuildConfig.APPLICATION_ID, PackageManager.GET_PERMISSIONS);
        // Name and code are concatenated so one assert checks both.
        assertEquals(BuildConfig.VERSION_NAME + BuildConfig.VERSION_CODE, info.versionName + info.versionCode);
        assertEquals(Manifest.permission.TT_PANGOLIN, info.permissions[0].name);
        // The value comes from the talkingsdk.properties asset that MainApplication.onCreate
        // loads.
        assertEquals("wx0000000000000000", app.getPropertiesByKey("WxAppId"));
    }

    @Test
    public void loginCodeGoesToTheSdkAsSessionId() {
        assertTrue(finishes(WXEntryActivity.class, auth(ErrCode.ERR_OK)));
        // LoginData.toJSON emits only members that were set, so this exact string shows that only
        // sessionId was set, with login type 4.
        assertEquals(List.of("onLoginedRequest loginType=4 {\"sessionId\":\"c0de\"}"), requests());
        assertTrue(results.isEmpty());
    }

    @Test
    public void deniedCancelledAndFailedLoginsTellTheGameStatus5() throws Exception {
        assertTrue(finishes(WXEntryActivity.class, auth(ErrCode.ERR_AUTH_DENIED)));
        assertTrue(finishes(WXEntryActivity.class, auth(ErrCode.ERR_USER_CANCEL)));
        assertTrue(finishes(WXEntryActivity.class, auth(ErrCode.ERR_COMM)));
        // The messages follow the order of the three replies above. The third carries ERR_COMM's
        // value, -1.
        String[] errmsgs = {"微信用户拒绝授权", "微信用户取消授权登陆", "微信登录失败-1"};
        for (int i = 0; i < 3; i++) {
            // Each listener string is JSON whose "ex" object holds status and errmsg. Joining
            // them, as in "5微信用户拒绝授权", checks both at once.
            JSONObject ex = new JSONObject(results.get(i)).getJSONObject("ex");
            assertEquals("5" + errmsgs[i], ex.getString("status") + ex.getString("errmsg"));
        }
        assertTrue(requests().isEmpty());
    }

    @Test
    public void shareRepliesPassNothingOnButFinish() {
        // A default SendMessageToWX.Resp has errCode 0, yet nothing may reach the SDK or the game.
        assertTrue(finishes(WXEntryActivity.class, new SendMessageToWX.Resp()));
        assertTrue(requests().isEmpty() && results.isEmpty());
    }

    @Test
    public void furtherReplyThroughOnNewIntentIsHandled() {
        // The first reply, a cancel, goes in at creation; the second, a success, arrives through
        // newIntent on the live activity.
        Robolectric.buildActivity(WXEntryActivity.class, reply(WXEntryActivity.class, auth(ErrCode.ERR_USER_CANCEL)))
                .setup().newIntent(reply(WXEntryActivity.class, auth(ErrCode.ERR_OK)));
        // The cancel should give one listener result and the success one server call.
        assertEquals(List.of(1, 1), List.of(requests().size(), results.size()));
    }

    @Test
    public void paidReplyReportsTheLatestOrderAs10() {
        assertTrue(finishes(WXPayEntryActivity.class, pay(ErrCode.ERR_OK)));
        assertEquals(List.of("onPaidRequest result=10 " + order), requests());
    }

    @Test
    public void failedPayAndOtherRepliesReport11() {
        assertTrue(finishes(WXPayEntryActivity.class, pay(ErrCode.ERR_USER_CANCEL)));
        // A login response sent to the pay activity must also be reported as a failure, 11.
        assertTrue(finishes(WXPayEntryActivity.class, new SendAuth.Resp()));
        String failed = "onPaidRequest result=11 " + order;
        // Both failures report the order keyed by wxOrderId.
        assertEquals(List.of(failed, failed), requests());
    }
}
