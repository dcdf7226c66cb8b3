// Stand-in for the Matomo Android SDK (an analytics service, not served by any registry): keeps
// the hits that the app tracks in memory instead of sending them to an analytics server.
package org.matomo.sdk;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    private final String apiUrl;
    private final int siteId;
    private final TrackMe defaultTrackMe = new TrackMe();
    private final List<TrackMe> hits = new ArrayList<>();

    public Tracker(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public TrackMe getDefaultTrackMe() {
        return defaultTrackMe;
    }

    public Tracker setUserId(String userId) {
        defaultTrackMe.set(QueryParams.USER_ID, userId);
        return this;
    }

    public synchronized void track(TrackMe trackMe) {
        hits.add(trackMe);
    }

    public synchronized List<TrackMe> getHits() {
        return new ArrayList<>(hits);
    }
}
