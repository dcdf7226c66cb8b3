/*
 * Checks UrlConstants on the custom channel: the four server addresses saved under user, proof,
 * api and file in secure preferences become the bases of the login, company-list, login-check,
 * upload, share and thumbnail URLs. It also checks how stored keys become static-file URLs.
 * tearDown clears the preferences and restores the default channel, because UrlConstants keeps its
 * instance between tests.
 */
package com.belvavik.app.edp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.belvavik.app.common.utils.SecuritySPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The custom channel as PrivateSettingActivity saves it points every URL at the saved servers. */
@RunWith(RobolectricTestRunner.class)
public class UrlConstantsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clearing the preferences and resetting the channel keeps the next test from seeing the
        // custom servers.
        SecuritySPUtils.clearSharedPreferences(context);
        UrlConstants.setInstance(UrlConstants.DEFAULT_CHANNEL);
    }

    @Test
    public void customChannelUsesTheSavedServers() {
        SecuritySPUtils.putString(context, "channel", "custom");
        SecuritySPUtils.putString(context, "user", "http://127.0.0.1:1");
        SecuritySPUtils.putString(context, "proof", "http://127.0.0.1:2");
        SecuritySPUtils.putString(context, "api", "http://127.0.0.1:3");
        SecuritySPUtils.putString(context, "file", "http://127.0.0.1:4");
        SecuritySPUtils.applyValue();
        // setInstance runs after the saves are applied, so it picks up the servers just stored.
        UrlConstants.setInstance("custom");

        UrlConstants urls = UrlConstants.getInstance();
        assertEquals("custom", UrlConstants.getChannel());
        // Each URL takes one saved base: user for login, api for the company list and login check,
        // file for upload and thumbnails, and proof for share links.
        assertEquals("http://127.0.0.1:1/mobileapp/new-login.do", urls.getURL_LOGIN());
        assertEquals("http://127.0.0.1:3/icon_service?trxCode=/mobileapp/getCompanyListByUserId.action",
                urls.getURL_GET_SIMPLE_COMPANY_LIST());
        assertEquals("http://127.0.0.1:3/icon_service?trxCode=validateLastLoginAppII.action", urls.getURL_CHECK_LOGIN());
        assertEquals("http://127.0.0.1:4/webuploader/fileUpload", urls.getURL_UPLOAD_FILE());
        assertEquals("http://127.0.0.1:2/share/s1", UrlConstants.createShareUri("s1"));
        // The space in the token becomes + in the query, so the token is form-encoded.
        assertEquals("http://127.0.0.1:4/cloud/thumbnailOA?docId=d1&appId=a&token=t+1&width=200&height=200",
                UrlConstants.genUrlByDocId("d1", "a", "t 1"));
    }

    @Test
    public void storedKeysBecomeStaticUrlsOnlyWithFourParts() {
        // A key of four underscore-separated parts becomes a path on the static host, with the
        // third part also giving the extension: a_b_png_d gives a/b/png/d.png.
        assertEquals("https://static.acmesoft.example/a/b/png/d.png", UrlConstants.genUrlByKey("a_b_png_d"));
        // A value that is already an http URL comes back unchanged; three parts or an empty key
        // give null.
        assertEquals("http://x/y.png", UrlConstants.genUrlByKey("http://x/y.png"));
        assertNull(UrlConstants.genUrlByKey("a_b_png"));
        assertNull(UrlConstants.genUrlByKey(""));
    }
}
