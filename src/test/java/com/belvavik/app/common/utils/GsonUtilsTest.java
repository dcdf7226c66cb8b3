/*
 * Checks GsonUtils on response envelopes: typed list and object data are read into ResponseObject.
 * Text that is not JSON, or does not match the expected shape, gives null instead of an exception.
 */
package com.belvavik.app.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.beans.LoginResult;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsonUtilsTest {

    @Test
    public void readsTypedAnswersAndGivesNullForBrokenText() {
        ResponseObject<List<Company>> list = GsonUtils.fromJsonArray(
                "{\"code\":\"000000\",\"data\":[{\"id\":\"c1\"},{\"id\":\"c2\"}]}", Company.class);
        assertEquals("c2", list.getData().get(1).getId());
        ResponseObject<LoginResult> one = GsonUtils.fromJsonObject(
                "{\"code\":\"000000\",\"data\":{\"userId\":\"u1\"}}", LoginResult.class);
        assertEquals("u1", one.getData().getUserId());

        assertNull(GsonUtils.Json2Java("<html>502</html>", ResponseObject.class));
        // An object where fromJsonArray expects an array also yields null.
        assertNull(GsonUtils.fromJsonArray("{\"data\":{\"id\":\"c1\"}}", Company.class));
        // isGoodJson accepts complete JSON and rejects text that ends partway through a value.
        assertTrue(GsonUtils.isGoodJson("{\"type\":1}"));
        assertFalse(GsonUtils.isGoodJson("{\"type\":"));
    }
}
