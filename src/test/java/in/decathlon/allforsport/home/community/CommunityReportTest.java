/*
 * Reports question q1 from its row's more button. The report dialog leads to the reasons dialog,
 * picking spam is expected to post a report for q1, and a thanks dialog then shows.
 */
package in.decathlon.allforsport.home.community;

import static org.junit.Assert.assertTrue;

import in.decathlon.allforsport.ResourceIds;

import org.junit.Test;

/** Job: reporting a question through the report dialog and its reasons. */
public class CommunityReportTest extends CommunityTestBase {

    @Test
    public void reportingAQuestionSendsTheReasonAndThanks() {
        CommunityFragment fragment = openCommunityTab();
        row(fragment, "q1").findViewById(ResourceIds.more).performClick();
        ReportPostDialog report = waitForFragment(home, ReportPostDialog.class);
        report.requireView().findViewById(ResourceIds.tv_report).performClick();
        ReportCategoryDialog reasons = waitForFragment(home, ReportCategoryDialog.class);
        reasons.requireView().findViewById(ResourceIds.ll_spam).performClick();
        // The request is checked in the log before the thanks dialog, so the dialog showing alone
        // cannot pass the test.
        waitFor("the report reaches the server", () -> backend.requests().contains("POST /api/v1/questions/q1/reports"));
        ReportSuccessDialog thanks = waitForFragment(home, ReportSuccessDialog.class);
        assertTrue(visibleTexts(thanks.requireView()).contains("Thanks, your report was sent"));
    }
}
