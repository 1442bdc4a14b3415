/*
 * Checks the rules the file list rests on, in two ways. The first seeds storage and reads the home
 * list. The second calls FileUtil.sortFileList directly on FmFileItem objects that item() builds
 * by hand. sorted() copies the items into a list, sorts it in place and returns the full names in
 * the resulting order, so each expectation reads as a name sequence.
 */
package com.drameno.h;

import com.drameno.d.constants.ESortType;
import com.drameno.f.FmFileItem;
import com.drameno.h.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The rules the file list rests on: sections, hidden files, sort order. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

	@Test
	public void hiddenEntriesAreLeftOutOfRowsAndSectionCounts() throws Exception {
		File root = HomeScreen.storage();
		new File(root, "Docs").mkdir();
		new File(root, ".cache").mkdir();
		HomeScreen.file(root, "x.docx", 1, 1000_000L);
		HomeScreen.file(root, ".nomedia", 1, 1000_000L);

		// Entries whose names start with a dot are dropped from the rows and from the counts, so
		// each section shows 1 and not 2.
		assertEquals(Arrays.asList("#Folders 1", "Docs", "#Files 1", "x.docx"), new HomeScreen().rows());
	}

	private static FmFileItem item(String name, boolean folder, long size, long time) {
		FmFileItem item = new FmFileItem();
		item.m_bIsFolder = folder;
		// The extension is what follows the first dot: "b.docx" gives "docx". Folders get an empty
		// one.
		item.setName(name, folder ? "" : name.substring(name.indexOf('.') + 1));
		item.m_nSize = size;
		item.m_nUpdateTime = time;
		return item;
	}

	private static List<String> sorted(ESortType type, FmFileItem... items) {
		ArrayList<FmFileItem> list = new ArrayList<>(Arrays.asList(items));
		FileUtil.sortFileList(list, type);
		List<String> names = new ArrayList<>();
		for (FmFileItem item : list)
			names.add(item.getFullFileName());
		return names;
	}

	@Test
	public void foldersComeFirstAndTiesFallBackToTheName() {
		FmFileItem[] items = {item("b.docx", false, 5, 100), item("C.pdf", false, 9, 300), item("a.txt", false, 5, 100),
				item("Zed", true, 0, 50), item("ant", true, 0, 50)};

		// In DATE_DESC the folders ant and Zed both have time 50 and fall back to name order,
		// ignoring case. C.pdf (300) comes first, then a.txt and b.docx, tied at 100, by name. In
		// SIZE_ASC, a.txt and b.docx tie at 5 ahead of C.pdf at 9. In NAME_DESC, Zed precedes ant
		// because case is ignored.
		assertEquals(Arrays.asList("ant", "Zed", "C.pdf", "a.txt", "b.docx"), sorted(ESortType.DATE_DESC, items));
		assertEquals(Arrays.asList("ant", "Zed", "a.txt", "b.docx", "C.pdf"), sorted(ESortType.SIZE_ASC, items));
		assertEquals(Arrays.asList("Zed", "ant", "C.pdf", "b.docx", "a.txt"), sorted(ESortType.NAME_DESC, items));
	}
}
