// Stand-in for Play Games services' status codes.
package com.google.android.gms.games;

public final class GamesStatusCodes {
	public static final int STATUS_OK = 0;
	public static final int STATUS_INTERNAL_ERROR = 1;
	public static final int STATUS_SNAPSHOT_CONFLICT = 4004;
}
