/*
 * Plain data for one menu circle: the Command it carries, its drawable resource, a notification
 * count and a caption. copy builds a separate holder with the same values. equals compares all
 * four fields, and CircleView's own equality rests on it.
 */
package com.allelor.pl.features.menu.circle.viewholder;

import android.support.annotation.DrawableRes;

import com.allelor.pl.features.menu.functionality.Command;

public class CircleViewHolder {

    /**
     * Only command is final. The drawable, count and text can change after construction, and any
     * such change changes equality.
     */
    private final Command command;
    private int drawableId;
    /**
     * The count defaults to 0, which CircleView treats as no badge; text defaults to null.
     */
    private int notificationCnt;
    private String text;

    public CircleViewHolder(final Command command, @DrawableRes final int drawableId) {
        this.command = command;
        this.drawableId = drawableId;
    }

    public Command getCommand() {
        return command;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(final int drawableId) {
        this.drawableId = drawableId;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public int getNotificationCount() {
        return notificationCnt;
    }


    public void setNotificationCnt(final int notificationCnt) {
        this.notificationCnt = notificationCnt;
    }

    /**
     * The new holder shares the same Command reference; the int and String values are set on it
     * directly.
     */
    public CircleViewHolder copy(){
        final CircleViewHolder viewHolder = new CircleViewHolder(command, drawableId);
        viewHolder.setNotificationCnt(notificationCnt);
        viewHolder.setText(text);
        return viewHolder;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final CircleViewHolder that = (CircleViewHolder) o;

        if (drawableId != that.drawableId) return false;
        if (notificationCnt != that.notificationCnt) return false;
        // equals is called on command itself, so the holder on the left must have a non-null
        // command.
        if (!command.equals(that.command)) return false;
        return text != null ? text.equals(that.text) : that.text == null;

    }
}
