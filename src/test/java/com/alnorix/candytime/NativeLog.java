/*
 * Replaces blmthree's native methods with recorders so Robolectric can run the activity and tests
 * can assert on what reached the native side. Each method appends "Name(args)" to one shared
 * static list, which tests clear before acting. Byte arrays are written as text, so a message
 * reads as its content. settle is the wait tests use when blmthree posts from another thread.
 */
package com.alnorix.candytime;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Test shadow of blmthree: records each call to the native side as "Name(args)". */
@Implements(blmthree.class)
public class NativeLog extends ShadowActivity {
	/**
	 * Copy-on-write, because calls can be added from worker threads while a test thread reads the
	 * list.
	 */
	public static final List<String> calls = new CopyOnWriteArrayList<>();

	/** Waits for a call's thread to post to blmthree.handler, then runs what is posted. */
	static void settle() throws InterruptedException {
		// Sleeps in 5 ms steps while the main looper is idle, for at most 400 steps or 2 seconds,
		// then runs whatever was posted; if nothing arrives, it idles an empty queue.
		for (int i = 0; i < 400 && shadowOf(getMainLooper()).isIdle(); i++) Thread.sleep(5);
		shadowOf(getMainLooper()).idle();
	}

	static void add(String name, Object... args) {
		StringBuilder s = new StringBuilder(name).append('(');
		// Joined by commas without spaces: add("cppPriceSet", "P1", "NONE") gives
		// cppPriceSet(P1,NONE), and the bytes of "back" give Recv(back).
		for (int i = 0; i < args.length; i++)
			s.append(i > 0 ? "," : "").append(args[i] instanceof byte[] ? new String((byte[]) args[i]) : args[i]);
		calls.add(s.append(')').toString());
	}

	@Implementation protected static void LanguageMy(String a) { add("LanguageMy", a); }
	@Implementation protected static void ContryMy(String a) { add("ContryMy", a); }
	@Implementation protected static void ContryKr(int a) { add("ContryKr", a); }
	@Implementation protected static void Recv(byte[] a) { add("Recv", a); }
	@Implementation protected static void InterstitialAdClose(int a) { add("InterstitialAdClose", a); }
	@Implementation protected static void MultiStart(int a) { add("MultiStart", a); }
	@Implementation protected static void recvGameOut(int a) { add("recvGameOut", a); }
	@Implementation protected static void OtherName(String a) { add("OtherName", a); }
	@Implementation protected static void StorageDirectory(String a) { add("StorageDirectory", a); }
	@Implementation protected static void TestSignIn(int a) { add("TestSignIn", a); }
	@Implementation protected static void InAppBillingResult(int a) { add("InAppBillingResult", a); }
	@Implementation protected static void GoogleCloudSaveCall(int a) { add("GoogleCloudSaveCall", a); }
	@Implementation protected static void GoogleCloudSaveResult(int a) { add("GoogleCloudSaveResult", a); }
	@Implementation protected static void GoogleCloudLoadResult(int a) { add("GoogleCloudLoadResult", a); }
	@Implementation protected static void GoogleCloudLoad(byte[] a) { add("GoogleCloudLoad", a); }
	@Implementation protected static void GoogleCloudDate(String a) { add("GoogleCloudDate", a); }
	@Implementation protected static void cppOKtoGiveV4VCReward() { add("cppOKtoGiveV4VCReward"); }
	@Implementation protected static void UIWaitingRoom(int a) { add("UIWaitingRoom", a); }
	/**
	 * Six strings, one for each price slot, in blmthree's product order.
	 */
	@Implementation protected static void cppPriceSet(String a, String b, String c, String d, String e, String f) {
		add("cppPriceSet", a, b, c, d, e, f);
	}
}
