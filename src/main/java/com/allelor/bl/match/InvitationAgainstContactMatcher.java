/*
 * Pairs each server invitation with the local contact that best fits it. For every invitation,
 * findBestIndividual scores each contact: ten points per channel detail that MatcherUtil finds on
 * both sides, plus five when the contact id equals the invitation's contactId. Only scores of at
 * least ten are kept, and the highest one wins. Invitations without such a contact are left out of
 * the result.
 */
package com.allelor.bl.match;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.Log;

import com.allelor.dl.connection.server.model.response.InvitationResponse;
import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.entities.algorithm.Contact;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public class InvitationAgainstContactMatcher implements Matcher<InvitationResponse, Contact> {
    private static final String TAG = InvitationAgainstContactMatcher.class.getSimpleName();
    private final Context context;

    public InvitationAgainstContactMatcher(Context context) {
        this.context = context;
    }

    @Override
    public List<Pair<InvitationResponse, Contact>> findMatches(List<InvitationResponse> invitations, List<Contact> contacts) {
        Log.d(TAG, "findMatches: ");
        List<Pair<InvitationResponse, Contact>> matches = new ArrayList<>();
        for (InvitationResponse invitation : invitations) {
            InvitationScore invitationScore = findBestIndividual(invitation, contacts);
            if (invitationScore != null) {
                matches.add(new Pair<>(invitation, invitationScore.entity));
            }
        }
        return matches;
    }

    @Override
    public List<InvitationResponse> findUnmatches(List<InvitationResponse> invitations, List<Contact> relations) {
        return null;
    }

    private InvitationScore findBestIndividual(InvitationResponse invitation, List<Contact> entities) {
        // The capacity of 5 is only a starting size; the queue grows for any number of qualifying
        // contacts.
        PriorityQueue<InvitationScore> priorityQueue = new PriorityQueue<>(5, new InvitationScoreComparator());
        for (Contact contact : entities) {
            int score = 0;

            List<ChannelDetail> channelDetails = MatcherUtil.findMatchedChannelDetails(context, contact, invitation.contactChannels);
            if (!channelDetails.isEmpty()) {
                score += channelDetails.size() * 10;
            }
            // Example: two matched channel details plus an equal id give 2*10+5 = 25. An id match
            // alone gives 5.
            if (contact.getId() == invitation.contactId) score += 5;

            // Since the id bonus is only 5, a contact passes only when at least one channel detail
            // matched.
            if (score >= 10) {
                InvitationScore invScore = new InvitationScore(score, contact);
                priorityQueue.add(invScore);
            }
        }
        // Yields the top-scoring contact, or null when no contact reached ten.
        return priorityQueue.peek();
    }

    private class InvitationScoreComparator implements Comparator<InvitationScore> {
        @Override
        public int compare(InvitationScore o1, InvitationScore o2) {
            // Puts higher scores first, so peek returns the largest score.
            return o1.getScore() >= o2.getScore() ? -1 : 1;
        }
    }

    private class InvitationScore {
        private final int score;
        private final Contact entity;

        public InvitationScore(int score, Contact entity) {
            this.score = score;
            this.entity = entity;
        }

        int getScore() {
            return score;
        }
    }
}
