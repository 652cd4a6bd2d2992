/*
 * Maps the answered Question into the post that was answered. The post object held here is changed
 * in place and returned, not copied.
 */
package in.decathlon.allforsport.home.community;

import in.decathlon.allforsport.common.data.apiresponse.tribe.Options;
import in.decathlon.allforsport.common.data.apiresponse.tribe.Question;

import java.util.ArrayList;
import java.util.Objects;

final class PollMapper<T, R> implements io.reactivex.functions.Function {

    final CommunityPost post;

    PollMapper(CommunityPost post) {
        this.post = post;
    }

    /**
     * Untyped entry point used by RxJava; a non-Question input throws ClassCastException.
     */
    public Object apply(Object o) {
        return apply((Question) o);
    }

    // Copies the answered poll's options into the post, marking the selected one
    public final CommunityPost apply(Question response) {
        CommunityPost it = this.post;
        // With null options, the post's comments stay as they were and the post is returned
        // unchanged.
        if (response.getOptions() != null) {
            ArrayList pollOptionLiveData = new ArrayList();
            for (Options option : response.getOptions()) {
                String id = option.getId();
                String text = option.getText();
                int votes = option.getVotes();
                double percent = option.getPercent();
                PollAnswer pollAnswer = new PollAnswer(id, text, votes, percent);

                // The selected option is read for every option. If it is null, getId throws and
                // the result goes to the caller's error consumer.
                Options selectedOption = response.getSelectedOption();
                // Example: options A and B with B selected give A unselected and B selected; ids
                // are compared null-safely.
                pollAnswer.setSelected(Objects.equals(option.getId(), selectedOption.getId()));
                pollOptionLiveData.add(pollAnswer);
            }

            // The whole comments list is replaced by the new answers, in response order.
            it.setComments(pollOptionLiveData);
        }

        return it;
    }

}
