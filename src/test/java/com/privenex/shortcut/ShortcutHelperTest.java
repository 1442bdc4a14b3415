/*
 * Checks, under Robolectric, that the word editor's add-shortcut menu item creates exactly one
 * dynamic shortcut for the open file, and that this shortcut reopens the file. The test opens
 * report.odt through UxWordEditorActivityTest.open, clicks the item and waits for the confirmation
 * toast. It then inspects the shortcut's id, label and intent. Finally it feeds that intent to
 * ActLauncher, hands the activity ActLauncher starts to ActNHome, and expects ActNHome to start
 * the editor on the same path.
 */
package com.privenex.shortcut;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.office.word.UxWordEditorActivityTest;
import com.drameno.h.activity.ActNHome;
import com.drameno.h.launcher.ActLauncher;
import com.fenvidor.office.document.docxreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShortcutHelperTest
{
	@Test
	public void editorAddsADynamicShortcutThatOpensTheFileThroughTheLauncher() throws Exception
	{
		UxWordEditorActivity activity = UxWordEditorActivityTest.open("report.odt", "Report.");
		shadowOf(activity).clickMenuItem(R.id.menu_add_shortcut);
		// Waits at most 100 rounds of 20 ms, about two seconds, idling the main looper each round
		// so that posted work runs. The loop ends as soon as any toast appears; if none appears,
		// the assertion below compares against null and fails.
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(activity.getString(R.string.editor_shortcut_created), ShadowToast.getTextOfLatestToast());

		List<ShortcutInfo> shortcuts = activity.getSystemService(ShortcutManager.class).getDynamicShortcuts();
		assertEquals(1, shortcuts.size());
		ShortcutInfo shortcut = shortcuts.get(0);
		// The id is the file's URI, so report.odt at any folder passes as long as the scheme is
		// file.
		assertTrue(shortcut.getId().startsWith("file://") && shortcut.getId().endsWith("report.odt"));
		assertEquals("report.odt", shortcut.getShortLabel().toString());
		Intent intent = shortcut.getIntent();
		assertEquals(Intent.ACTION_CREATE_SHORTCUT, intent.getAction());
		assertEquals(ActLauncher.class.getName(), intent.getComponent().getClassName());
		// The intent's data equals the id, so the path checked at the end comes from that same
		// URI.
		assertEquals(shortcut.getId(), intent.getData().toString());

		// the shortcut opens the file: launcher, home, editor
		Intent toHome = shadowOf(Robolectric.buildActivity(ActLauncher.class, intent).setup().get()).getNextStartedActivity();
		// The intent ActLauncher started is handed unchanged to ActNHome, whose next started
		// activity must be the editor.
		ActNHome home = Robolectric.buildActivity(ActNHome.class, toHome).setup().get();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(UxWordEditorActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(intent.getData().getPath(), UxDocViewerBase.getFilePath(open));
	}
}
