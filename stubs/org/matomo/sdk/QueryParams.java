// Stand-in for the Matomo Android SDK (an analytics service, not served by any registry).
package org.matomo.sdk;

public enum QueryParams {
    API_VERSION("apiv"), USER_ID("uid"), EVENT_CATEGORY("e_c"), EVENT_ACTION("e_a"), URL_PATH("url"), ACTION_NAME("action_name");

    public final String key;

    QueryParams(String key) {
        this.key = key;
    }
}
