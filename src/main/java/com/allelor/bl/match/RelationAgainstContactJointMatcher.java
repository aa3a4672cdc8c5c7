/*
 * Pairs relations with their best-matching local contact, and separately lists the relations that
 * match none. Both public methods run findBestIndividual on each relation. It skips contacts that
 * are not source contacts and scores ten points per matched channel. It adds ten for an exact name
 * match, or five when one name contains the other. Only contacts at or above minScore are kept.
 * minScore starts at ten and can be changed with setMinScore before either method is called.
 */
package com.allelor.bl.match;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.Log;

import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.relations.Relation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public class RelationAgainstContactJointMatcher implements Matcher<Relation, Contact> {
    private static final String TAG = RelationAgainstContactJointMatcher.class.getSimpleName();

    private final Context context;
    private int minScore;

    public RelationAgainstContactJointMatcher(Context context) {
        this.context = context;
        this.minScore = 10;
    }

    @Override
    public List<Pair<Relation, Contact>> findMatches(List<Relation> relations, List<Contact> contacts) {
        Log.d(TAG, "findMatches: ");
        List<Pair<Relation, Contact>> matches = new ArrayList<>();
        for (Relation relation : relations) {
            ContactScore relationScore = findBestIndividual(relation, contacts);
            if (relationScore != null) {
                matches.add(new Pair<>(relation, relationScore.getContact()));
            }
        }
        return matches;
    }

    /**
     * Returns exactly the relations that findMatches would leave out for the same inputs and
     * minScore.
     */
    @Override
    public List<Relation> findUnmatches(List<Relation> relations, List<Contact> contacts) {
        Log.d(TAG, "findUnmatches: ");
        List<Relation> matches = new ArrayList<>();
        for (Relation relation : relations) {
            ContactScore relationScore = findBestIndividual(relation, contacts);
            if (relationScore == null) {
                matches.add(relation);
            }
        }
        return matches;
    }

    private ContactScore findBestIndividual(Relation relation, List<Contact> contacts) {
        PriorityQueue<ContactScore> priorityQueue = new PriorityQueue<>(5, new ContactScoreComparator());
        for (Contact contact : contacts) {
            // Only source contacts can be matched; others never score.
            if (!contact.isSourceContacts()) continue;
            int score = 0;

            // Every match counts, including repeats when one relation channel matches several
            // stored channels.
            List<Channel> matchedChannels = MatcherUtil.findMatchedChannels(context, contact, relation.channels);
            if (!matchedChannels.isEmpty()) {
                score += matchedChannels.size() * 10;
            }
            // Example: contact "Ann Lee" against fullName "Ann Lee Smith" gets 5; with one matched
            // channel the total is 15, which passes the default 10. An exact name alone reaches
            // 10. An empty name on either side counts as contained, giving 5.
            if (contact.getName().equals(relation.profile.fullname.fullName)) {
                score += 10;
            } else if (contact.getName().contains(relation.profile.fullname.fullName) ||
                relation.profile.fullname.fullName.contains(contact.getName())) {
                score += 5;
            }
            if (score >= minScore) {
                priorityQueue.add(new ContactScore(score, contact));
            }
        }
        // Null when no source contact reached minScore.
        return priorityQueue.peek();
    }

    /**
     * Example: a value of 0 lets every source contact qualify, so every relation matches whenever
     * one source contact exists.
     */
    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }

    private class ContactScoreComparator implements Comparator<ContactScore> {
        @Override
        public int compare(ContactScore o1, ContactScore o2) {
            // Higher scores come first, so peek returns the best contact.
            return o1.getScore() >= o2.getScore() ? -1 : 1;
        }
    }

    private class ContactScore {
        private final int score;
        private final Contact contact;

        ContactScore(int score, Contact contact) {
            this.score = score;
            this.contact = contact;
        }

        int getScore() {
            return score;
        }

        public Contact getContact() {
            return contact;
        }
    }
}
