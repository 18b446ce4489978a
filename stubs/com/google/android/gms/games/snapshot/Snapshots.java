// Stand-in for Play Games saved games: in memory, in the player's GoogleApiClient.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

public class Snapshots {
	public static class OpenSnapshotResult {
		private final Status status;
		private final Snapshot snapshot, conflicting;

		OpenSnapshotResult(Status status, Snapshot snapshot, Snapshot conflicting) {
			this.status = status;
			this.snapshot = snapshot;
			this.conflicting = conflicting;
		}

		public Status getStatus() {
			return status;
		}

		public Snapshot getSnapshot() {
			return snapshot;
		}

		public Snapshot getConflictingSnapshot() {
			return conflicting;
		}

		public String getConflictId() {
			// The save's name serves as the conflict id here; the service gives a separate
			// conflict id.
			return conflicting == null ? null : conflicting.name;
		}
	}

	public static class CommitSnapshotResult {
		private final Status status;

		CommitSnapshotResult(Status status) {
			this.status = status;
		}

		public Status getStatus() {
			return status;
		}
	}

	private static PendingResult<OpenSnapshotResult> result(int code, String message, Snapshot snapshot, Snapshot conflicting) {
		return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Status(code, message), snapshot, conflicting));
	}

	public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
		client.checkConnected(Games.SAVED_GAMES);
		if (client.snapshotFailures > 0) {
			client.snapshotFailures--;
			return result(GamesStatusCodes.STATUS_INTERNAL_ERROR, "service unavailable", null, null);
		}
		Snapshot saved = client.saves.get(name);
		if (saved == null && !createIfNotFound) return result(GamesStatusCodes.STATUS_INTERNAL_ERROR, "not found", null, null);
		Snapshot snapshot = saved == null ? new Snapshot(name) : saved.copy();
		if (client.snapshotConflicts > 0) {
			client.snapshotConflicts--;
			// Both snapshots hold the same data here; the service's conflicting snapshot holds the
			// other saved version.
			return result(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT, "conflict", snapshot, snapshot.copy());
		}
		return result(GamesStatusCodes.STATUS_OK, "ok", snapshot, null);
	}

	public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
		client.checkConnected(Games.SAVED_GAMES);
		if (client.commitFailures > 0) {
			client.commitFailures--;
			return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult(new Status(GamesStatusCodes.STATUS_INTERNAL_ERROR, "network lost")));
		}
		snapshot.lastModified = System.currentTimeMillis();
		client.saves.put(snapshot.name, snapshot);
		return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult(new Status(GamesStatusCodes.STATUS_OK, "ok")));
	}

	public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
		client.checkConnected(Games.SAVED_GAMES);
		client.saves.put(conflictId, snapshot);
		return result(GamesStatusCodes.STATUS_OK, "resolved", snapshot, null);
	}
}
