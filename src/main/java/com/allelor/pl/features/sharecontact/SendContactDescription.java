package com.allelor.pl.features.sharecontact;

public class SendContactDescription {

	/**
	 * Constant names are compared with SendContactItem.group strings, so renaming a constant stops
	 * items from matching.
	 */
	public enum Group {

		profile,
		channel;
	}

	/*
	 * Version for the format
	 */
	public static final String version = "1";
}
