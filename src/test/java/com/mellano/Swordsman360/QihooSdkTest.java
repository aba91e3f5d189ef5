/*
 * Tests GetMessage's 360 SDK calls against the Matrix stub. Each test sets Matrix.answer to the
 * SDK's reply, makes one GetMessage call and, where needed, runs the main looper so any posted
 * work has finished. It then checks the ContainerActivity intent that was started, the sign-in
 * code that getMNumber reports, any toast or dialog, and the NativeGame callback counters. Those
 * counters are static and only grow, so tests compare against a value read before the call rather
 * than against zero.
 */
package com.mellano.Swordsman360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import game.NativeGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QihooSdkTest {
	/**
	 * The sign-in success as the handlers read it: errno 0 with the code under data, so "auth-1"
	 * is what getMNumber should then return.
	 */
	private static final String SIGNED_IN = "{\"errno\":0,\"data\":{\"code\":\"auth-1\"}}";
	private Wulin wulin;

	@Before
	public void startGame() {
		// Matrix.answer and the sign-in code are static and outlive a test, so both are cleared
		// first; with answer null the stub replies errno -1.
		Matrix.answer = null;
		Wulin._authorizationCode = null;
		wulin = WulinTest.start();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The extras of the SDK screen that the last call started, checked for its function code. */
	private Bundle sdkScreen(int functionCode) {
		// getNextStartedActivity removes the intent it returns, so a second call in the same test
		// sees the next screen, or null if none was started.
		Intent screen = shadowOf(wulin).getNextStartedActivity();
		assertEquals(ContainerActivity.class.getName(), screen.getComponent().getClassName());
		// The -1 default makes a missing function_code fail the check instead of matching by
		// accident.
		assertEquals(functionCode, screen.getIntExtra("function_code", -1));
		return screen.getExtras();
	}

	private String dataFormatError() {
		return wulin.getString(R.string.data_format_error);
	}

	@Test
	public void sdkloginOpensTheLoginScreenAndHandsTheCodeToTheGame() {
		Matrix.answer = SIGNED_IN;
		// The counter keeps its value from earlier tests, so the count before the call is the
		// baseline.
		int logins = NativeGame.loginOKCalls;
		GetMessage.sdklogin();
		idle();
		// Function code 1 is the sign-in screen, asked for an authorization code that the answer's
		// data.code then supplies.
		assertEquals("code", sdkScreen(1).getString("response_type"));
		assertEquals("auth-1", GetMessage.getMNumber());
		assertEquals(logins + 1, NativeGame.loginOKCalls);
	}

	@Test
	public void loginAnswersOtherThanSuccessLeaveNoCode() {
		int logins = NativeGame.loginOKCalls;
		for (String answer : new String[] {"{\"errno\":1}", "not json"}) {
			Matrix.answer = answer;
			// A code left from before must be cleared by a failed answer, not kept.
			Wulin._authorizationCode = "earlier";
			ShadowToast.reset();
			GetMessage.sdklogin();
			idle();
			assertNull(GetMessage.getMNumber());
			assertEquals(dataFormatError(), ShadowToast.getTextOfLatestToast());
		}
		// An empty answer is handled apart: no toast at all, and, as with the failures above, the
		// game's loginOK is never called.
		Matrix.answer = "";
		ShadowToast.reset();
		GetMessage.sdklogin();
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(logins, NativeGame.loginOKCalls);
	}

	@Test
	public void reLogin360OpensTheSwitchScreenAndTakesTheNewCode() {
		Matrix.answer = SIGNED_IN;
		// No idle here: the new code is already visible when ReLogin360 returns.
		GetMessage.ReLogin360();
		sdkScreen(14);
		assertEquals("auth-1", GetMessage.getMNumber());
	}

	/** The game pays 6 for its player m-9 on server s3. */
	private static void pay() {
		GetMessage.qihooPay("token-1", "qid-1", "m-9", "s3", "笑傲武林", 6);
		idle();
	}

	@Test
	public void qihooPaySendsThePayFieldsAndPaidUpdatesTheGame() {
		// error_code 0 is the paid answer, and it is the only one that calls the game's update.
		Matrix.answer = "{\"error_code\":0}";
		int updates = NativeGame.updateActionCalls;
		pay();
		Bundle pay = sdkScreen(2);
		assertEquals("token-1", pay.getString("access_token"));
		assertEquals("qid-1", pay.getString("qihoo_user_id"));
		// The game's 6 reaches the screen as "600", a hundred times its figure; the player and
		// server go out as app_ext_1 and app_ext_2.
		assertEquals("600", pay.getString("amount"));
		assertEquals("m-9", pay.getString("app_ext_1"));
		assertEquals("s3", pay.getString("app_ext_2"));
		assertEquals(updates + 1, NativeGame.updateActionCalls);
	}

	@Test
	public void unpaidUpdatesNothingAndAnUnknownCodeShowsTheFormatError() {
		int updates = NativeGame.updateActionCalls;
		// With the answer unset, the stub replies error_code -1, which counts as unpaid: no toast
		// and no update.
		pay();
		assertEquals(0, ShadowToast.shownToastCount());

		// Any other code, 7 here, is treated as a malformed answer.
		Matrix.answer = "{\"error_code\":7}";
		pay();
		assertEquals(dataFormatError(), ShadowToast.getTextOfLatestToast());
		assertEquals(updates, NativeGame.updateActionCalls);
	}

	@Test
	public void realNameRegisterOpensItsScreenForTheUser() {
		Matrix.answer = SIGNED_IN;
		// Function code 10; the user id is passed through, and a signed-in answer still replaces
		// the code.
		GetMessage.realNameRegister("qid-1");
		assertEquals("qid-1", sdkScreen(10).getString("qihoo_user_id"));
		assertEquals("auth-1", GetMessage.getMNumber());
	}

	private String addictionDialog(String answer) {
		Matrix.answer = answer;
		// No idle: the dialog is already the latest AlertDialog when addictionQuery returns.
		GetMessage.addictionQuery("qid-1", "token-1");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getMessage().toString();
	}

	private static String status(int status) {
		// Builds a successful query answer whose first ret entry has the given status; for
		// example, status(1) gives a ret list holding one entry with status 1.
		return "{\"error_code\":0,\"content\":{\"ret\":[{\"status\":" + status + "}]}}";
	}

	@Test
	public void addictionQueryShowsTheStatus() {
		assertEquals(wulin.getString(R.string.anti_addiction_query_result_1), addictionDialog(status(1)));
	}

	@Test
	public void addictionQueryOtherAnswers() {
		// Status 0, status 2, a non-zero error_code and an empty ret list each give their own
		// message; an empty list is reported with the exception text, not as status 0.
		assertEquals("您还没有实名注册哦\n可以进行实名注册", addictionDialog(status(0)));
		assertEquals(wulin.getString(R.string.anti_addiction_query_result_2), addictionDialog(status(2)));
		assertEquals("很抱歉，出现异常", addictionDialog("{\"error_code\":3}"));
		assertEquals(wulin.getString(R.string.anti_addiction_query_exception),
				addictionDialog("{\"error_code\":0,\"content\":{\"ret\":[]}}"));
	}

	@Test
	public void toBindPhoneNumOpensItsScreen() {
		Matrix.answer = SIGNED_IN;
		GetMessage.toBindPhoneNum();
		// Function code 21 is the phone-binding screen.
		sdkScreen(21);
		assertEquals("auth-1", GetMessage.getMNumber());
	}
}
