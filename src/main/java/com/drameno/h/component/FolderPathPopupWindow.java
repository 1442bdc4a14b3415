/*
 * Builds a list popup from a folder stack, keeping the folder items and their labels in two
 * parallel lists so that a tapped row's position picks its folder, which goes to the listener.
 */
package com.drameno.h.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drameno.f.FmFileItem;

import java.util.ArrayList;

/**
 * Drop-down of the folders above the one shown (nearest first, the root under the storage's
 * name); picking one jumps there.
 */
public class FolderPathPopupWindow extends PopupWindow {

	public interface FolderPathPopupWindowListener {
		void onClickFolder(FmFileItem item);

		void onClickBack();
	}

	public FolderPathPopupWindow(Context context, ArrayList<FmFileItem> folderStack, String rootName, FolderPathPopupWindowListener listener) {
		super(context);
		ArrayList<FmFileItem> folders = new ArrayList<>();
		ArrayList<String> names = new ArrayList<>();
		// Starting at size minus two leaves out the folder on top of the stack, the one already
		// shown. For example, a stack of three gives rows for indexes 1 and then 0. A stack of one
		// or none gives an empty list.
		for (int i = folderStack.size() - 2; i >= 0; i--) {
			folders.add(folderStack.get(i));
			names.add(i == 0 ? rootName : folderStack.get(i).getFileName());
		}

		ListView listView = new ListView(context);
		listView.setBackgroundColor(0xffffffff);
		listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener((parent, view, position, id) -> {
			// The popup closes before the listener runs, so the listener's navigation happens with
			// the popup already gone.
			dismiss();
			if (listener != null)
				listener.onClickFolder(folders.get(position));
		});
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
