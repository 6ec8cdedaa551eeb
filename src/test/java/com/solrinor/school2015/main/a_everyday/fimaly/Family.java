package com.solrinor.school2015.main.a_everyday.fimaly;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.mainpage.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the family-side tests share: the role grid of the main screen, pickers and toasts. */
public class Family {
	/**
	 * Brings the main screen back to the front, as closing the login screen does (its work tab then
	 * loads the user's modules), and taps the work tab's grid cell with the title: returns the
	 * screen it opens.
	 */
	public static Activity openCell(Activity main, String title) {
		new Instrumentation().callActivityOnPause(main);
		new Instrumentation().callActivityOnResume(main);
		MainActivity.radioGroup.findViewById(R.id.button_classroom).performClick();
		final GridView grid = (GridView) main.findViewById(R.id.gridview);
		AppHost.await(() -> position(grid, title) >= 0);
		int position = position(grid, title);
		grid.performItemClick(null, position, position);
		AppHost.await(() -> shadowOf(main).peekNextStartedActivity() != null);
		return AppHost.follow(main, 0);
	}

	static int position(GridView grid, String title) {
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			if (title.equals(grid.getAdapter().getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	/** Picks the row of the latest dialog's list (province and city pickers). */
	public static void pick(int position) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.lv_count);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Taps the row of a list that shows the adapter's item at the index, below the list's headers. */
	public static void tapRow(ListView list, int index) {
		int position = list.getHeaderViewsCount() + index;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The text of the view with the id in the row the adapter builds for the item at the index. */
	public static String rowText(ListView list, int index, int id) {
		int position = list.getHeaderViewsCount() + index;
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** The items a list shows, without its headers and footers. */
	public static int rows(ListView list) {
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The screen's fragment of the class. */
	public static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
		for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The list of the screen's fragment of the class, once it shows the number of rows. */
	public static ListView tab(FragmentActivity screen, Class<? extends Fragment> type, int rows) {
		final ListView list = (ListView) fragment(screen, type).getView().findViewById(R.id.listview);
		AppHost.await(() -> rows(list) == rows);
		return list;
	}

	/** The screen's fragments of the class, in the order they were added. */
	public static <T extends Fragment> List<T> fragments(FragmentActivity screen, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				found.add(type.cast(fragment));
			}
		}
		return found;
	}

	/** The views of the type inside the view, in order. */
	public static <T extends View> List<T> find(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(find(((ViewGroup) view).getChildAt(i), type));
		}
		return found;
	}

	/** Waits for a toast with the text. */
	public static void awaitToast(String text) {
		AppHost.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Loads more with no network until the toast tells so, then loads more again online. */
	public static void loadMoreOfflineThenOnline(Activity screen, Runnable loadMore) {
		ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		loadMore.run();
		awaitToast(screen.getString(R.string.zhuce_lianwang));
		shadowOf(network).setActiveNetworkInfo(online);
		loadMore.run();
	}
}
