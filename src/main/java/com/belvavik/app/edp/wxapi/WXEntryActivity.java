/*
 * Receives the WeChat SDK's result after a share. onCreate creates an IWXAPI and passes the
 * launching intent to handleIntent with this activity as handler, so the SDK calls back onReq or
 * onResp here. onReq does nothing. onResp maps the response error code to a toast message and
 * finishes the activity in every branch, so the screen never stays open after a result.
 */
package com.belvavik.app.edp.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.belvavik.app.common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @Description: 微信分享回调
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The false argument is the SDK's checkSignature flag, so the signature check is turned
        // off for this instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only OK, user-cancel and auth-denied get their own message; every other code falls to
        // the default error toast.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ToastUtils.showToast(this, "分享成功！");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showToast(this, "分享取消！");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showToast(this, "分享拒绝！");
                finish();
                break;
            default:
                ToastUtils.showToast(this, "分享出错，请联系管理员！");
                finish();
                break;
        }
    }
}
