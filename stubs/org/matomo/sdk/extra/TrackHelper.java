// Stand-in for the Matomo Android SDK (an analytics service, not served by any registry): builds
// event and screen hits on the tracker's defaults.
package org.matomo.sdk.extra;

import org.matomo.sdk.QueryParams;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

public class TrackHelper {

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public Hit event(String category, String action) {
        return new Hit().set(QueryParams.EVENT_CATEGORY, category).set(QueryParams.EVENT_ACTION, action);
    }

    public Hit screen(String path) {
        return new Hit().set(QueryParams.URL_PATH, path);
    }

    public static class Hit {
        private final TrackMe values = new TrackMe();

        Hit set(QueryParams param, String value) {
            values.set(param, value);
            return this;
        }

        public Hit title(String title) {
            return set(QueryParams.ACTION_NAME, title);
        }

        /**
         * Unlike the Matomo SDK, which sends hits to a server, the merged hit only joins the
         * tracker's in-memory list.
         */
        public void with(Tracker tracker) {
            TrackMe hit = new TrackMe(tracker.getDefaultTrackMe());
            for (QueryParams param : QueryParams.values()) {
                if (values.get(param) != null) {
                    hit.set(param, values.get(param));
                }
            }
            tracker.track(hit);
        }
    }
}
