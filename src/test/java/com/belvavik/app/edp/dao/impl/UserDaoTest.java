/*
 * Checks UserDao's local records for the signed-in user u1 in company c1. Each login is counted,
 * and the first login adds a welcome message. User info saved under an employee id reads back with
 * its positions grouped by company. The company list keeps only the signed-in user's rows. Every
 * test writes, calls reopen and then reads, so the results come from the stored database rather
 * than an open session.
 */
package com.belvavik.app.edp.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.beans.ListBean;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.beans.vo.MyCompanyListVo;
import com.belvavik.app.edp.beans.vo.UserInfoVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.greendao.DaoSession;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The signed-in user's local records: login count and welcome message, user info, companies. */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    @Before
    public void setUp() {
        GlobalInfoEDP.getInstance().setCompanyId("c1");
        GlobalInfoEDP.getInstance().setUserId("u1");
    }

    @After
    public void tearDown() {
        GreenDaoHelper.closeDatabase();
    }

    /**
     * Closes the database and opens it again for the current user id; MessageDaoTest and
     * LoginDaoTest call this as well.
     */
    static void reopen() {
        GreenDaoHelper.closeDatabase();
        GreenDaoHelper.initDatabase(GlobalInfoEDP.getInstance().getUserId());
    }

    @Test
    public void firstLoginAddsOneWelcomeMessageAndLoginsAreCounted() {
        UserDao dao = new UserDao();
        // Two logins give a count of 2 but still only one welcome message, which comes from id
        // 100001 and counts as unread.
        dao.setLoginRecord("u1");
        dao.setLoginRecord("u1");
        reopen();
        DaoSession session = GreenDaoHelper.getDaoSession();
        assertEquals(2, session.getLoginRecordDao().load("u1").getLoginCount());
        List<LocalMessage> messages = session.getLocalMessageDao().loadAll();
        assertEquals(1, messages.size());
        assertEquals("100001", messages.get(0).getFromId());
        assertEquals(1, new MessageDao().getUnreadItem());
    }

    @Test
    public void savedUserInfoReadsBackByEmpIdWithPositionsGroupedByCompany() {
        // In the input, company cB comes first with one position and cA second with two.
        UserInfoVo vo = new Gson().fromJson("{userId:'u2',userName:'Wang',avatar:'a.png',phone:'138',data:["
                + "{companyId:'cB',companyName:'B',list:[{pid:'3'}]},"
                + "{companyId:'cA',companyName:'A',list:[{pid:'1'},{pid:'2'}]}]}", UserInfoVo.class);
        new UserDao().saveOrUpdateLocalUserInfo("e2", vo);
        reopen();
        // Looked up by employee id e2 alone, the companies come back in the other order, cA first
        // holding both of its positions, so the result does not follow the input order.
        UserInfoVo back = new UserDao().getLocalUser(null, "e2", null).toBlocking().single();
        assertEquals("Wang", back.getUserName());
        assertEquals("138", back.getPhone());
        assertEquals(2, back.getData().size());
        assertEquals("cA", back.getData().get(0).getCompanyId());
        assertEquals(2, back.getData().get(0).getList().size());
        assertEquals("B", back.getData().get(1).getCompanyName());
        // An unknown employee id yields a single null value rather than an error.
        assertNull(new UserDao().getLocalUser(null, "nobody", null).toBlocking().single());
    }

    @Test
    public void companiesAreListedForTheSignedInUserOnly() {
        DaoSession session = GreenDaoHelper.getDaoSession();
        // Company rows are keyed by user id plus company id; the row belonging to u9 must not
        // appear for u1.
        Company mine = new Company();
        mine.setKey("u1c1");
        mine.setId("c1");
        mine.setUserId("u1");
        mine.setName("Alpha");
        Company other = new Company();
        other.setKey("u9c2");
        other.setId("c2");
        other.setUserId("u9");
        session.getCompanyDao().insertOrReplaceInTx(mine, other);
        // A company-list record for u1 is stored with a null third value; JobDao's local list
        // still gives exactly c1.
        session.getMyCompanyListVoDao().insert(new MyCompanyListVo("u1", "t", null));
        reopen();
        List<Company> companies = new UserDao().getLocalEnterpriseInfo().toBlocking().single().getList();
        assertEquals(1, companies.size());
        assertEquals("Alpha", companies.get(0).getName());
        List<ListBean> beans = new JobDao().getLocalCompanyList().toBlocking().single();
        assertEquals(1, beans.size());
        assertEquals("c1", beans.get(0).getId());
    }
}
