/*
 * On confirmation, collects content from each VoteContentProvider child of the vote container and
 * submits it. Any error message stops the submission.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import android.content.DialogInterface;
import android.view.View;

import com.wellebex.winner.quoteformat.StringUtils;

class VoteSubmitConfirmListener implements DialogInterface.OnClickListener {

    final VoteSubmitClickListener parent;

    VoteSubmitConfirmListener(VoteSubmitClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringBuffer buffer = new StringBuffer();
        // Children are read in layout order, and children that do not implement
        // VoteContentProvider are skipped.
        for (int i = 0; i < parent.vote.voteContainer.getChildCount(); i++) {
            View view = parent.vote.voteContainer.getChildAt(i);
            if (view instanceof VoteContentProvider) {
                String content = ((VoteContentProvider) view).getContent();
                // Empty content is skipped. Content starting with '*' has the prefix removed and
                // is appended. Any other text is shown as an error and nothing is submitted. For
                // example, "*A,100;" and "*B,1;" join into "A,100;B,1;".
                if (!StringUtils.isEmpty(content)) {
                    if (content.startsWith("*")) {
                        buffer.append(content.substring(1));
                    } else {
                        StringUtils.showMessage(parent.vote, content);
                        return;
                    }
                }
            }
        }
        // Uses the meeting picked on this screen when one is set, and otherwise the meeting_seq
        // extra the activity was started with.
        String meetingseq = parent.vote.selectedMeetingSeq;
        if (StringUtils.isEmpty(parent.vote.selectedMeetingSeq))
            meetingseq = parent.vote.getIntent().getStringExtra("meeting_seq");
        parent.vote.submitVote(meetingseq, buffer.toString());
    }
}
