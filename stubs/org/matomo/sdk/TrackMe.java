// Stand-in for the Matomo Android SDK (an analytics service, not served by any registry): one hit.
package org.matomo.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackMe {
    private final Map<String, String> values = new LinkedHashMap<>();

    public TrackMe() {
    }

    public TrackMe(TrackMe base) {
        values.putAll(base.values);
    }

    public TrackMe set(QueryParams param, String value) {
        values.put(param.key, value);
        return this;
    }

    public String get(QueryParams param) {
        return values.get(param.key);
    }
}
