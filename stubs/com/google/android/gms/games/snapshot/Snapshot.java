// Stand-in for a Play Games saved game: its contents and its metadata (last-modified time).
package com.google.android.gms.games.snapshot;

public class Snapshot {
	final String name;
	byte[] data = new byte[0];
	long lastModified;

	Snapshot(String name) {
		this.name = name;
	}

	Snapshot copy() {
		Snapshot copy = new Snapshot(name);
		copy.data = data;
		copy.lastModified = lastModified;
		return copy;
	}

	public Contents getSnapshotContents() {
		return new Contents();
	}

	public Metadata getMetadata() {
		return new Metadata();
	}

	public class Contents {
		/**
		 * Returns nothing here; the library's writeBytes returns whether the bytes were written.
		 */
		public void writeBytes(byte[] bytes) {
			data = bytes.clone();
		}

		public byte[] readFully() throws java.io.IOException {
			return data.clone();
		}
	}

	public class Metadata {
		public long getLastModifiedTimestamp() {
			return lastModified;
		}
	}
}
