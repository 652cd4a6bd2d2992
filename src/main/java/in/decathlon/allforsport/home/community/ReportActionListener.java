/*
 * Callbacks for reporting a user, a comment on a feed entry, or a post, the last of which carries
 * a ReportPostRequest body.
 */
package in.decathlon.allforsport.home.community;

import in.decathlon.allforsport.common.data.body.huddleReport.ReportPostRequest;

public interface ReportActionListener {
    void onUserReported(String value, String reportRequest);
    void onCommentReported(String feedId, String commentId);
    void onPostReported(String id, String postId, ReportPostRequest reportRequest);
}
