// Stand-in for Play Games services' change to a saved game's metadata.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
	String description;

	public static class Builder {
		private final SnapshotMetadataChange change = new SnapshotMetadataChange();

		public Builder setDescription(String description) {
			change.description = description;
			return this;
		}

		public SnapshotMetadataChange build() {
			return change;
		}
	}
}
