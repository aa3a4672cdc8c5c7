/*
 * Carries one survey's id, link, title, type string and minutes parameter in final fields set once
 * by the constructor and read through getters. Identity rests on the id alone, since equals and
 * hashCode ignore every other field.
 */
package com.allelor.entities.survey;

/**
 * immutable class for transferring survey entity data
 */
public class Survey {
    private final int id;
    private final String link;
    private final String title;
    private final String type;
    private final int minsTimeParam;

    public Survey(final int id, final String link, final String title, final String type, final int minsTime) {
        this.id = id;
        this.link = link;
        this.title = title;
        this.type = type;
        this.minsTimeParam = minsTime;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getMinsTimeParam() {
        return minsTimeParam;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        final Survey survey = (Survey) o;

        // Two surveys with the same id are equal even if their link, title or type differ.
        return id == survey.id;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, so equal ids give equal hashes, matching equals.
        return id;
    }

    @Override
    public String toString() {
        return "Survey{" +
                "id=" + id +
                ", link='" + link + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", minsTimeParam=" + minsTimeParam +
                '}';
    }
}
