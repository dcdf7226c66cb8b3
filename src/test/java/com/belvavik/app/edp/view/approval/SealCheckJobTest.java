/*
 * Checks that an approval's detail screen shows the seal image of the signature its approver used.
 * A DocsHost fake server gets an applicant who joins the host company and a docx node, and
 * ApprovalImpl calls then run as the applicant (start and submit) and as the admin (batch approval
 * with a signature id). The test registers a seal-server signature for that id, tied to the
 * approval's last track entry, and opens the detail activity from a set-up MainActivity. It then
 * polls until a signature image with a drawable is in the window, and the @After hook ends the
 * main screen.
 */
package com.belvavik.app.edp.view.approval;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvavik.app.edp.AppHost;
import com.belvavik.app.edp.DocsHost;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.dao.impl.ApprovalImpl;
import com.belvavik.app.edp.view.main.impl.MainActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApprovalRoutes;
import server.BizServer;
import server.BizServer.User;
import server.SealRoutes;

/** An approval's seal signature is checked by the SDK that the app started, and its image shows. */
@RunWith(RobolectricTestRunner.class)
public class SealCheckJobTest {

    /**
     * Depth-first search of the view tree that returns the first iv_signature ImageView whose
     * drawable is set, so an empty placeholder with that id does not count; it returns null when
     * none matches, and the loop's instanceof test keeps leaves out of the child walk.
     */
    private static ImageView signImage(View v) {
        if (v instanceof ImageView && v.getId() == R.id.iv_signature && ((ImageView) v).getDrawable() != null) return (ImageView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ImageView f = signImage(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    @After
    public void endMainScreen() {
        AppHost.endMainScreen(); // the session check and the message manager would go on into later tests
    }

    @Test
    public void approvalShowsItsCheckedSealSignature() throws Exception {
        DocsHost host = new DocsHost();
        BizServer s = host.server;
        // The phone number stays unique through the user count: with 3 users it is "138" +
        // 10000003, giving "13810000003".
        User applicant = s.addUser("李四", "86", "138" + (10000000 + s.users.size()), "pw123456");
        s.join(host.company.id, applicant.id);
        // The User object's company field is set as well as the server-side membership.
        applicant.company = host.company.id;
        String nodeId = s.newId("N");
        s.nodes.put(nodeId, BizServer.map("id", nodeId, "companyId", host.company.id, "pid", host.company.id,
                "name", "合同.docx", "type", 0, "suffix", "docx", "size", 12L, "opertTime", "2026-01-01 10:00:00"));
        ApprovalImpl dao = new ApprovalImpl();
        // host.as picks the user the following DAO calls act as, so start and submit come from the
        // applicant.
        host.as(applicant);
        // toBlocking().first() waits for the Observable's first emission, so each DAO call has
        // finished before the next line runs.
        String id = dao.startApproval(0, nodeId).toBlocking().first().getData().getId();
        assertTrue(dao.submitApplicationForm(id, "出差", "[{\"name\":\"reason\",\"value\":\"出差\"}]", "提交", 1,
                host.company.id, 1).toBlocking().first().isSuccessfully());

        // the admin approves with a signature that the seal server made for the approval's track entry
        host.as(host.user);
        // The id is made before the approval so that one value goes both into the approval event
        // and into the seal server's signatures map.
        String signId = s.newId("SG");
        assertTrue(dao.onBatchApprovalEvent(1, id, "同意", signId, 0).toBlocking().first().isSuccessfully());
        List<Map<String, Object>> track = ApprovalRoutes.comments(ApprovalRoutes.state(s).forms.get(id));
        SealRoutes.Signature g = new SealRoutes.Signature();
        g.id = signId;
        // The last track entry is the admin's approval that was just added, so the signature's
        // docId and content are that entry's id and opinion.
        g.docId = (String) track.get(track.size() - 1).get("id");
        g.content = (String) track.get(track.size() - 1).get("opinion");
        g.icon = (String) s.seal.addSeal(new SealRoutes.SealUser()).get("icon");
        s.seal.signatures.put(signId, g);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LookApprovalDetailActivity.start(main, id, 2, 5, host.company.id, host.company.members.get(host.user.id));
        // AppHost.next(main) gives the intent that start launched from main, so the detail
        // activity is built with the approval id and company it was given.
        LookApprovalDetailActivity look = Robolectric.buildActivity(LookApprovalDetailActivity.class, AppHost.next(main)).setup().get();
        // Picasso's dispatcher batches on the looper clock: let it run (for ten seconds at most)
        assertTrue(ApprovalJobsTest.waitFor(() -> signImage(look.getWindow().getDecorView()) != null));
    }
}
