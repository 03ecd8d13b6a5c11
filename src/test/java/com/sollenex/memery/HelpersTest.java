/*
 * Checks small helpers outside any game flow. The two dialog helpers show the caller's texts and
 * call back the chosen answer, GameStats and GridItem keep every field through a parcel write and
 * read, and the builder and factory functions in TimestampExternalSyntheticApiModelOutline0Kt
 * return objects carrying the values set on them.
 */
package com.sollenex.memery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaCodecInfo;
import android.os.Parcel;
import android.widget.Button;

import com.google.firebase.TimestampExternalSyntheticApiModelOutline0Kt;
import com.sollenex.memery.model.GameStats;
import com.sollenex.memery.model.GridItem;
import com.sollenex.memery.model.constants.GridItemFace;
import com.sollenex.memery.ui.DialogUtils;
import com.sollenex.memery.ui.IDialogSelectionListener;
import com.sollenex.memery.ui.dialogs.ConfirmationDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;

public class HelpersTest extends AppTest {

	@Test
	public void dialogsShowTheCallersWordsAndCallTheChosenAnswer() {
		launch();
		final List<String> answers = new ArrayList<>();
		IDialogSelectionListener listener = new IDialogSelectionListener() {
			@Override
			public void onOk() {
				answers.add("ok");
			}

			@Override
			public void onNotOk() {
				answers.add("not ok");
			}
		};
		DialogUtils.showAlertDialog(activity, "Really?", "Sure", "Never", listener);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Really?", shadowOf(dialog).getMessage().toString());
		assertEquals("Sure", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The positive button calls onOk.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		DialogUtils.showAlertDialog(activity, "Really?", "Sure", "Never", listener);
		// The negative button calls onNotOk; the list order shows each button triggered only its
		// own callback, once.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(List.of("ok", "not ok"), answers);

		// A null listener still shows the prompt with the given button texts; no button is
		// pressed.
		ConfirmationDialog.prompt(activity, "Really?", "Sure", "Never", null);
		idle();
		assertEquals("Sure", ((Button) dialog().getView().findViewById(R.id.btnYes)).getText().toString());
		assertEquals("Never", ((Button) dialog().getView().findViewById(R.id.btnNo)).getText().toString());
	}

	private static <T> T roundTrip(android.os.Parcelable value, android.os.Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		value.writeToParcel(parcel, 0);
		// Rewinding to position 0 is needed, or the creator would read from the end of what was
		// written.
		parcel.setDataPosition(0);
		T copy = creator.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	@Test
	public void statsAndCardsComeBackWholeFromAParcel() {
		// Every field differs, and 123456789012 is beyond int range, so a time value cut to 32
		// bits would show.
		GameStats stats = roundTrip(game("2026-03-04 05:06:07.089", 3, 41, 44, 12, 77, 123456789012L), GameStats.CREATOR);
		assertEquals("2026-03-04 05:06:07.089", stats.getDate());
		assertEquals(3, stats.getLevel());
		assertEquals(41, stats.getTries());
		assertEquals(44, stats.getCorrect());
		assertEquals(12, stats.getBonus());
		assertEquals(77, stats.getTime());
		assertEquals(123456789012L, stats.getTimeValue());

		GridItem card = new GridItem();
		card.setState(GridItemFace.FINISHED);
		card.setValue(R.drawable.a046);
		// Index 87 is the last position of the 88-card grid.
		card.setIndex(87);
		GridItem copy = roundTrip(card, GridItem.CREATOR);
		assertEquals(GridItemFace.FINISHED, copy.getState());
		assertEquals(R.drawable.a046, copy.getValue());
		assertEquals(87, copy.getIndex());
	}

	@Test
	public void kotlinHelpersReturnWhatTheirNamesSay() {
		PriorityQueue<String> queue = TimestampExternalSyntheticApiModelOutline0Kt.newPriorityQueue(
				(String a, String b) -> b.length() - a.length());
		queue.add("ab");
		queue.add("abcd");
		queue.add("a");
		assertEquals("abcd", queue.poll());
		assertEquals("ab", queue.poll());

		assertEquals(new MediaCodecInfo.VideoCapabilities.PerformancePoint(1920, 1080, 30),
				TimestampExternalSyntheticApiModelOutline0Kt.newPerformancePoint(1920, 1080, 30));
		// Only checks that the built AudioTrack exists.
		assertTrue(TimestampExternalSyntheticApiModelOutline0Kt.newAudioTrackBuilder().build() != null);
		assertEquals(3, TimestampExternalSyntheticApiModelOutline0Kt.newPlaybackStateEventBuilder()
				.setState(3).build().getState());
		assertEquals(2, TimestampExternalSyntheticApiModelOutline0Kt.newNetworkEventBuilder()
				.setNetworkType(2).build().getNetworkType());
		assertEquals(1000, TimestampExternalSyntheticApiModelOutline0Kt.newPlaybackMetricsBuilder()
				.setMediaDurationMillis(1000).build().getMediaDurationMillis());
	}
}
