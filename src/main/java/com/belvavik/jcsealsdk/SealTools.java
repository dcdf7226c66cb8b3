/*
 * Checks a locally stored, RSA-encrypted seal authorization against the device serial and an
 * optional expiry date, deletes that stored authorization, and posts sign-check and sign-cancel
 * requests to the server address held by SealManager. readToken and unregisterDevice build the
 * same preferences key from the user and seal ids, so after a removal readToken returns false. The
 * network methods post a parameter map through HttpUtils and report results through log lines and,
 * for checks, an ICheckSignView callback. checkSignPassword compares the MD5 digest of typed input
 * with a digest saved under a fixed key.
 */
package com.belvavik.jcsealsdk;

import android.content.Context;
import android.text.TextUtils;

import com.belvavik.jcsealsdk.auth.MD5;
import com.belvavik.jcsealsdk.auth.RSA;
import com.belvavik.jcsealsdk.base.LogUtils;
import com.belvavik.jcsealsdk.bean.SealResponse;
import com.belvavik.jcsealsdk.http.GsonResponseHandler;
import com.belvavik.jcsealsdk.http.HttpUtils;
import com.belvavik.jcsealsdk.iview.ICheckSignView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SealTools {
    public boolean readToken(Context context, String pubKey, String userId, String sealId) {
        // The stored value must decrypt with the given public key to text of the form
        // "serial,date"; a missing entry returns false at once.
        String sealInfo = SPUtils.getString(context, "seal_auth_code_key_" + userId + "_" + sealId);
        if (TextUtils.isEmpty(sealInfo)) return false;
        try {
            String serialAndDateStr = RSA.decryptByPublicKey(sealInfo, pubKey);
            // For "ABC123,20301231" the split gives two parts, and any other count returns false.
            String[] serialAndDate = serialAndDateStr.split(",");
            if (null == serialAndDate || serialAndDate.length != 2)
                return false;
            if (!serialAndDate[0].equals(SealManager.getInstance().getSerial())) {
                return false;
            } else {
                // A literal "null" date means the authorization has no expiry.
                if (TextUtils.isEmpty(serialAndDate[1]) || "null".equals(serialAndDate[1])) {
                    return true;
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                // yyyyMMdd parses to local midnight at the start of that day, so a date of
                // 20301231 stops passing once that midnight is reached.
                Date datetime = format.parse(serialAndDate[1]);
                if (datetime != null && datetime.compareTo(new Date()) > 0)
                    return true;
                else
                    return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void unregisterDevice(Context context,String userId, String sealId) {
        // Deletes the entry that readToken looks up.
        SPUtils.remove(context,"seal_auth_code_key_" + userId + "_" + sealId);
    }

    public void checkSign(String signId, String docId, String identityString, int positionId, final ICheckSignView checkSignView) {
        String url = SealManager.getInstance().getUrl() + "/service-api/sign-check";

        Map<String, String> params = new HashMap<>();
        params.put("docId", docId);
        params.put("content", identityString);
        params.put("signId", signId);
        // positionId is sent as its decimal text.
        params.put("location", String.valueOf(positionId));

        HttpUtils.get().post(url, params, new GsonResponseHandler<String>(0) {
            @Override
            public void onSuccess(int statusCode, SealResponse<String> response) {
                LogUtils.i("onSuccess: code = " + response.getResultCode() + " & msg = " + response.getResultMessage()
                        + " & iconKey = " + response.getData());
                // On success the response data, logged as the icon key, is handed to the view.
                checkSignView.showSignImage(response.getData());
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                LogUtils.e("onFailure: " + error_msg);
                // On failure the view gets the status code and the error message.
                checkSignView.showCheckFailed(statusCode, error_msg);
            }
        });
    }

    public void revokeSign(String signId) {
        String url = SealManager.getInstance().getUrl() + "/service-api/sign-cancel";

        Map<String, String> params = new HashMap<>();
        params.put("docId", signId);

        // The outcome is only logged, so callers of revokeSign get no result back.
        HttpUtils.get().post(url, params, new GsonResponseHandler<Integer>(0) {
            @Override
            public void onSuccess(int statusCode, SealResponse<Integer> response) {
                LogUtils.i("onSuccess: code = " + response.getResultCode() + " & msg = " + response.getResultMessage());
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                LogUtils.e("onFailure: " + error_msg);
            }
        });
    }

    public static boolean checkSignPassword(Context context, String orignPassword) {
        String md5pwdInput = MD5.encode2String(orignPassword);
        String md5pwdSaved = SPUtils.getString(context, "sign_password_key");
        // String.equals returns false when nothing is saved under the key, provided the computed
        // digest is not null.
        return md5pwdInput.equals(md5pwdSaved);
    }
}
