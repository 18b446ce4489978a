// Stand-in for a Play Games invitation to a room, from another player.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class Invitation implements Parcelable {
	private final String id;
	public final Participant inviter;

	public Invitation(String id, Participant inviter) {
		this.id = id;
		this.inviter = inviter;
	}

	public String getInvitationId() {
		return id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Only the id goes into the Parcel; the library's invitation keeps all of its fields.
		out.writeString(id);
	}
}
