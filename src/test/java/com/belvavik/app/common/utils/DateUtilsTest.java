/*
 * Checks DateUtils formatting and parsing against the server's long format, its handling of null
 * and mismatched input, and that Share objects sort newest first by their operation time.
 */
package com.belvavik.app.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvavik.app.edp.beans.Share;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class DateUtilsTest {

    private static Share share(String time) {
        Share s = new Share();
        s.setOpertTime(time);
        return s;
    }

    @Test
    public void formatsAndParsesServerTimesSoSharesSortNewestFirst() {
        Date date = DateUtils.parse("2024-03-05 08:09:10", DateUtils.FORMAT_LONG);
        assertEquals("2024-03-05", DateUtils.format(date));
        assertEquals("2024/03/05 08:09", DateUtils.format(date, "yyyy/MM/dd HH:mm"));
        // A null date formats to an empty string, while unparseable or null text parses to null
        // rather than throwing.
        assertEquals("", DateUtils.format(null));
        assertNull(DateUtils.parse("05.03.2024", DateUtils.FORMAT_LONG));
        assertNull(DateUtils.parse(null, DateUtils.FORMAT_LONG));

        List<Share> shares = new ArrayList<>();
        shares.add(share("2024-03-05 08:09:10"));
        shares.add(share("2024-12-01 00:00:00"));
        // This time is one second later than the first, so the expected order shows sorting works
        // down to seconds: December first, this one second, the earlier second last.
        shares.add(share("2024-03-05 08:09:11"));
        Collections.sort(shares);
        assertEquals("2024-12-01 00:00:00", shares.get(0).getOpertTime());
        assertEquals("2024-03-05 08:09:10", shares.get(2).getOpertTime());
    }
}
