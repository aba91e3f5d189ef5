// Stand-in for the native Cocos2d-x game (libgame.so is not rebuilt here): stubs/jni/game.c
// forwards each native method of GetMessage to the same-named static method below. It holds the
// reminder schedule that the game hands over and counts the game's callbacks.
package game;

public class NativeGame {
	/** Reminder window, in minutes of the day. */
	public static int beginMinute = 0;
	public static int endMinute = 24 * 60 - 1;
	/** Delay of each reminder in seconds, and its text. */
	public static int[] delaySeconds = {};
	public static String[] contents = {};

	public static int loginOKCalls;
	public static int updateActionCalls;
	public static int sdkloginOKCalls;

	public static int gameUpdateAction() {
		updateActionCalls++;
		return 0;
	}

	public static int gameLoginOK() {
		loginOKCalls++;
		return 0;
	}

	public static void sdkloginOK() {
		sdkloginOKCalls++;
	}

	public static int getLocalCount() {
		return delaySeconds.length;
	}

	public static int getLocalBeginTime() {
		return beginMinute;
	}

	public static int getLocalEndTime() {
		return endMinute;
	}

	public static int getLocalSeconds(int index) {
		return delaySeconds[index];
	}

	public static String getLocalContents(int index) {
		return contents[index];
	}
}
