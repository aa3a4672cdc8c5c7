package com.allelor.entities.filters;

/**
 * When filtering contact list this is possible options.
 * Filter can be any single channel or user can see all of them.
 */
public enum ChannelFilterOption {
    /**
     * ALL means no channel restriction. It is not a channel, unlike the three constants after it.
     */
    ALL,
    PHONE,
    EMAIL,
    WHATSAPP,
    UNKNOWN
}
