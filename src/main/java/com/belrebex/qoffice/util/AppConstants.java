package com.belrebex.qoffice.util;

/**
 * Constants shared by the app. The short values are the states of a friend request and the types
 * of a system notification.
 */
public class AppConstants {

	/**
	 * Boxed Short values: compare them with equals, as == compares references.
	 */
	public static final Short shortZero = 0;
	public static final Short shortOne = 1;
	public static final Short shortTwo = 2;
	public static final Short shortThree = 3;

	/** A friend request from someone else, waiting to be accepted. */
	public static final Short FRIEND_REQUEST_RECEIVED = shortZero;
}
