/*
 * Exercises the folder chooser reached from a row's info dialog. In these tests the neutral button
 * starts a move and the negative button starts a copy. chooseFolder then picks a target, btnDone
 * starts the operation, and waitOperation waits for it to end before the checks run. Results are
 * checked on disk and, after a move, in the refreshed list. A zip opened from the list is
 * extracted through the same chooser with the encoding picked on its spinner.
 */
package com.drameno.h;

import android.content.DialogInterface;
import android.widget.Spinner;

import com.fenvidor.office.document.docxreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Move, copy and zip extraction through the folder chooser, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class FolderChooserTest {

	/** The info dialog's Move or Copy button opens the chooser at the storage's root. */
	private static ActionsScreen chooserFor(String name, int button) {
		ActionsScreen home = new ActionsScreen();
		home.swipeMenu(name, R.id.info_menu);
		// The button passed in decides the operation: BUTTON_NEUTRAL moves and BUTTON_NEGATIVE
		// copies.
		ActionsScreen.dialogButton(button);
		return home;
	}

	@Test
	public void moveAndCopyIntoAFolder() throws Exception {
		File root = HomeScreen.storage();
		File dest = new File(root, "Dest");
		dest.mkdir();
		HomeScreen.file(root, "a.docx", 10, 1000_000L);
		// b.pdf gets 20 bytes against a.docx's 10, so a copied file can be told apart by its
		// length.
		HomeScreen.file(root, "b.pdf", 20, 1000_000L);

		ActionsScreen home = chooserFor("a.docx", DialogInterface.BUTTON_NEUTRAL);
		home.chooseFolder("Dest");
		home.chooser().findViewById(R.id.btnDone).performClick();
		ActionsScreen.waitOperation();
		assertTrue(new File(dest, "a.docx").exists());
		assertFalse(new File(root, "a.docx").exists());
		// After the move, root holds only Dest and b.pdf, one of each section.
		assertEquals(Arrays.asList("#Folders 1", "Dest", "#Files 1", "b.pdf"), home.rows());

		home.swipeMenu("b.pdf", R.id.info_menu);
		ActionsScreen.dialogButton(DialogInterface.BUTTON_NEGATIVE);
		home.chooseFolder("Dest");
		home.chooser().findViewById(R.id.btnDone).performClick();
		ActionsScreen.waitOperation();
		// The length of 20 shows b.pdf's own bytes reached Dest, while the source stays because
		// this is a copy.
		assertEquals(20, new File(dest, "b.pdf").length());
		assertTrue(new File(root, "b.pdf").exists());
	}

	@Test
	public void movingIntoTheFilesOwnFolderIsRefused() throws Exception {
		File root = HomeScreen.storage();
		new File(root, "Dest").mkdir();
		HomeScreen.file(root, "a.docx", 10, 1000_000L);

		ActionsScreen home = chooserFor("a.docx", DialogInterface.BUTTON_NEUTRAL);
		// Done starts disabled because the chooser opens at the root, which already holds a.docx.
		// Picking Dest enables it.
		assertFalse(home.chooser().findViewById(R.id.btnDone).isEnabled());

		home.chooseFolder("Dest");
		assertTrue(home.chooser().findViewById(R.id.btnDone).isEnabled());
	}

	@Test
	public void copyOntoAFileOfTheSameNameIsRefused() throws Exception {
		File root = HomeScreen.storage();
		File dest = new File(root, "Dest");
		dest.mkdir();
		HomeScreen.file(root, "a.docx", 10, 1000_000L);
		// The target already holds a 3-byte a.docx, so an overwrite would show up as a length of
		// 10.
		HomeScreen.file(dest, "a.docx", 3, 1000_000L);

		ActionsScreen home = chooserFor("a.docx", DialogInterface.BUTTON_NEGATIVE);
		home.chooseFolder("Dest");
		home.chooser().findViewById(R.id.btnDone).performClick();
		ActionsScreen.waitOperation();

		// The copy is refused with the file_op_err_exist toast, and the existing 3-byte file is
		// left as it was.
		assertEquals(home.activity.getString(R.string.file_op_err_exist), ShadowToast.getTextOfLatestToast());
		assertEquals(3, new File(dest, "a.docx").length());
	}

	@Test
	public void zipExtractsWithTheChosenEncoding() throws Exception {
		File root = HomeScreen.storage();
		Charset eucKr = Charset.forName("EUC-KR");
		// The entry names are written in EUC-KR instead of UTF-8, so the listing reads right only
		// when the matching encoding is chosen.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "arc.zip")), eucKr)) {
			zip.putNextEntry(new ZipEntry("\uD55C\uAE00.txt"));
			zip.write(new byte[7]);
			zip.closeEntry();
		}
		ActionsScreen home = new ActionsScreen();

		home.click("arc.zip");
		Spinner encoding = home.activity.findViewById(R.id.encoding_spinner);
		encoding.setSelection(0); // EUC-KR
		// The spinner change reloads the archive listing through the main looper, so it is idled
		// before the rows are read.
		HomeScreen.idle();
		assertEquals(Arrays.asList("#Files 1", "\uD55C\uAE00.txt"), home.rows());

		shadowOf(home.activity).clickMenuItem(R.id.zipExtract);
		HomeScreen.idle();
		// Done is pressed without choosing a folder, so extraction goes to the chooser's starting
		// folder, which the final check shows is the storage root.
		home.chooser().findViewById(R.id.btnDone).performClick();
		ActionsScreen.waitOperation();

		// The 7 bytes match the zeroed content written for the entry.
		assertEquals(7, new File(root, "\uD55C\uAE00.txt").length());
	}
}
