/*
 * Builds a table from channel name to that channel's server settings once, when the class loads.
 * Each channel's settings are a map with the same keys, made by one helper. Subclasses read the
 * shared static paramsMap by channel name, so an unknown name finds nothing.
 */
package com.belvavik.app.edp.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Server addresses of each fixed channel (release, test, develop, local), keyed by channel.
 * The custom channel is read from the saved settings instead (see UrlConstants).
 */
public abstract class AbstractUrlParams {

    protected static final Map<String, Map<String, String>> paramsMap = new HashMap<>();

    static {
        paramsMap.put("release", channel("https://ucenter.acmesoft.example", "https://proof.acmesoft.example",
                "https://api.acmesoft.example", "https://file.acmesoft.example",
                "https://gateway.acmesoft.example", "im.acmesoft.example"));
        paramsMap.put("test", channel("https://test-ucenter.acmesoft.example", "https://test-proof.acmesoft.example",
                "https://test-api.acmesoft.example", "https://test-file.acmesoft.example",
                "https://test-gateway.acmesoft.example", "test-im.acmesoft.example"));
        // The develop and local channels share one internal host.
        Map<String, String> internal = channel("http://172.16.1.203:8080", "http://172.16.1.203:8081",
                "http://172.16.1.203:8082", "http://172.16.1.203:8083", "http://172.16.1.203:8084", "172.16.1.203");
        // develop and local get the very same map instance, so a change made through one channel's
        // entry shows in the other.
        paramsMap.put("develop", internal);
        paramsMap.put("local", internal);
    }

    /**
     * The same shape the custom channel builds from its user, proof, api and file servers.
     */
    private static Map<String, String> channel(String ucenter, String proof, String api, String file,
                                               String gateway, String imHost) {
        // Derived keys append a fixed path to their base: a user server X gives
        // base_url_ucenter_key X/mobileapp, and a proof server Y gives base_share_url_key
        // Y/share/. OPEN_FIRE_PORT is always 5222.
        Map<String, String> map = new HashMap<>();
        map.put("base_ucenter_domain_key", ucenter);
        map.put("base_url_ucenter_key", ucenter + "/mobileapp");
        map.put("base_web_url_key", proof);
        map.put("base_share_url_key", proof + "/share/");
        map.put("base_api_domain_key", api);
        map.put("base_url_biz", api + "/icon_service?trxCode=");
        map.put("base_file_domain_key", file);
        map.put("base_operate_platform", gateway);
        map.put("OPEN_FIRE_HOST", imHost);
        map.put("OPEN_FIRE_PORT", "5222");
        return map;
    }
}
