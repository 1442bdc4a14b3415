/*
 * Exercises read aloud through Robolectric's TextToSpeech shadow. Each test fires the speech
 * service's init callback by hand, then drives the action bar's play and pause items or the
 * activity's pause and resume. Speech begins only once init succeeds. Pause stops the engine and
 * swaps which of play and pause is visible. Play starts the held sentence over. Leaving the screen
 * stops reading unless the screen is off at that moment.
 */
package com.privenex.office.uxcontrol.uicontrol.word;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.view.Menu;

import com.privenex.office.word.UxWordEditorActivity;
import com.drameno.b.rule.RibbonCommandEvent;
import com.fenvidor.office.document.docxreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Read aloud's states: waiting for the speech service, play and pause, leaving the screen. */
@RunWith(RobolectricTestRunner.class)
public class TextToSpeechPanelTest
{
	/**
	 * Runs every task queued on the main looper, including the step that moves reading on to the
	 * next sentence.
	 */
	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Writes the text's UTF-8 bytes to speech.docx in the app's files directory and starts the
	 * editor on it with setup, which runs create, start and resume. It then taps the ribbon's
	 * read-aloud unit. The controller is returned so tests can pause and resume the activity.
	 */
	private static ActivityController<UxWordEditorActivity> open(String text) throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		File file = new File(app.getFilesDir(), "speech.docx");
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		Intent intent = new Intent(app, UxWordEditorActivity.class).setData(Uri.fromFile(file));
		ActivityController<UxWordEditorActivity> controller = Robolectric.buildActivity(UxWordEditorActivity.class, intent).setup();
		idle();
		controller.get().getRibbonProvider().getUnitView(RibbonCommandEvent.TEXT_TO_SPEECH).performClick();
		return controller;
	}

	/**
	 * findItem returns null for an id the menu lacks, so every id passed here must be in the
	 * action bar's menu.
	 */
	private static boolean visible(Menu menu, int id)
	{
		return menu.findItem(id).isVisible();
	}

	@Test
	public void waitsForTheServiceThenPauseHoldsTheSentenceAndPlayGoesOn() throws Exception
	{
		UxWordEditorActivity activity = open("One. Two.").get();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		assertNull(tts.getLastSpokenText());	// the service is not ready: nothing yet, no bar
		assertFalse(activity.getTextToSpeechPanel().isVisible());

		// Reports the engine ready. The first sentence is spoken at once and the bar comes up with
		// pause showing.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("One.", tts.getLastSpokenText());
		Menu menu = activity.getActionMode().getMenu();
		assertTrue(visible(menu, R.id.tts_pause));
		assertFalse(visible(menu, R.id.tts_play));

		menu.performIdentifierAction(R.id.tts_pause, 0);
		assertTrue(tts.isStopped());
		assertTrue(visible(menu, R.id.tts_play));
		assertFalse(visible(menu, R.id.tts_pause));
		idle();	// the paused sentence's end does not move on
		// Clearing the spoken text lets the next assertion prove that play makes a fresh speak
		// call and is not just reading the old value.
		tts.clearLastSpokenText();

		menu.performIdentifierAction(R.id.tts_play, 0);
		// Play speaks "One." again: the paused sentence starts over instead of moving on to
		// "Two.".
		assertEquals("One.", tts.getLastSpokenText());
		assertTrue(visible(menu, R.id.tts_pause));
		assertTrue(activity.getTextToSpeechPanel().isTTSMode());
	}

	@Test
	public void leavingTheScreenStopsAndComingBackReadsOnUnlessTheScreenWentOff() throws Exception
	{
		ActivityController<UxWordEditorActivity> controller = open("One. Two.");
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		Menu menu = controller.get().getActionMode().getMenu();

		controller.pause();	// home key: the screen stays on
		assertTrue(tts.isStopped());
		assertTrue(visible(menu, R.id.tts_play));
		tts.clearLastSpokenText();
		// Resuming after a pause with the screen on starts the held sentence over.
		controller.resume();
		assertEquals("One.", tts.getLastSpokenText());

		PowerManager pm = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
		shadowOf(pm).setIsScreenOn(false);	// the screen turns off: reading goes on
		controller.pause();
		assertFalse(tts.isStopped());
		controller.resume();
		// With reading left running, draining the looper after resume lets the sentence end, so
		// reading moves on to "Two.".
		idle();
		assertEquals("Two.", tts.getLastSpokenText());
	}
}
