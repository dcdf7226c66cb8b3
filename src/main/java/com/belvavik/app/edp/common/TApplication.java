/*
 * Sets up process-wide state in onCreate in a fixed order. The static instance comes first so that
 * getApplication works for later code, followed by the global context, language, channel and HTTP
 * client, with GlobalInfoEDP's saved parameters last. getTracker builds the analytics tracker
 * lazily.
 */
package com.belvavik.app.edp.common;

import android.app.Application;

import com.belvavik.app.common.core.GlobalInfo;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.edp.utils.LanguageUtil;
import com.belvavik.app.edp.utils.LogUtils;

import org.matomo.sdk.Tracker;

import java.util.Locale;

/**
 * The application: at start it applies the saved language, selects the saved server channel, sets
 * up HTTP and restores the saved login (which opens the user's database).
 */
public class TApplication extends Application {

    private static final String TRACKER_URL = "https://matomo.acmesoft.example/matomo.php";
    private static final int TRACKER_SITE_ID = 1;

    private static TApplication application;
    private Tracker tracker;

    public static TApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        GlobalInfo.getInstance().setGlobalContext(this);
        // Language and channel come from SecuritySPUtils, defaulting to the simplified Chinese
        // language code and UrlConstants.DEFAULT_CHANNEL.
        LanguageUtil.changeAppLanguage(this, SecuritySPUtils.getString(this, "language", Locale.SIMPLIFIED_CHINESE.getLanguage()));
        UrlConstants.setInstance(SecuritySPUtils.getString(this, "channel", UrlConstants.DEFAULT_CHANNEL));
        try {
            // The last argument is true for every channel but release. An init failure is only
            // logged and startup carries on.
            HttpHelper.init(this, null, null, !UrlConstants.getChannel().equals(UrlConstants.RELEASE_CHANNEL));
        } catch (Exception e) {
            LogUtils.e("init okhttp error", e.toString());
        }
        GlobalInfoEDP.getInstance().loadParams();
    }

    /**
     * The analytics tracker, created on first use.
     */
    public synchronized Tracker getTracker() {
        // synchronized keeps two first callers from building two trackers.
        if (tracker == null) {
            tracker = new Tracker(TRACKER_URL, TRACKER_SITE_ID);
        }
        return tracker;
    }
}
