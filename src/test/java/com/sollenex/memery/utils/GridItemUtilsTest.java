/*
 * Checks GridItemUtils against fixed grids. createItems must number the cards by position, leave
 * them UNOPENED and give each value exactly two cards. shuffleItems and closeHiddenItems must
 * leave SHOWN and FINISHED cards untouched and close the rest. The last two tests each get a fresh
 * 12-card grid from the helper, so neither sees the other's changes.
 */
package com.sollenex.memery.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sollenex.memery.model.GridItem;
import com.sollenex.memery.model.constants.GridItemFace;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridItemUtilsTest {

	@Test
	public void createItemsMakesHalfAsManyPairsOfUnopenedCards() {
		List<GridItem> items = GridItemUtils.createItems(88);
		assertEquals(88, items.size());
		Map<Integer, Integer> perValue = new HashMap<>();
		for (int i = 0; i < items.size(); i++) {
			assertEquals(i, items.get(i).getIndex());
			assertEquals(GridItemFace.UNOPENED, items.get(i).getState());
			perValue.merge(items.get(i).getValue(), 1, Integer::sum);
		}
		// 88 cards in pairs give 44 distinct values, each counted twice by the merge above.
		assertEquals(44, perValue.size());
		for (int count : perValue.values()) {
			assertEquals(2, count);
		}
		// An odd count yields the next lower even size, so 13 gives 12 and no card lacks a
		// partner.
		assertEquals(12, GridItemUtils.createItems(13).size());
	}

	private static List<GridItem> gridWithShownAndFinished() {
		List<GridItem> items = GridItemUtils.createItems(12);
		items.get(1).setState(GridItemFace.SHOWN);
		items.get(4).setState(GridItemFace.FINISHED);
		items.get(5).setState(GridItemFace.FINISHED);
		items.get(7).setState(GridItemFace.HIDDEN);
		return items;
	}

	@Test
	public void shuffleMovesOnlyTheClosedCardsAndClosesThem() {
		List<GridItem> items = gridWithShownAndFinished();
		List<GridItem> shuffled = GridItemUtils.shuffleItems(items);
		// Cards that are SHOWN or FINISHED must stay the same objects at the same positions.
		assertSame(items.get(1), shuffled.get(1));
		assertSame(items.get(4), shuffled.get(4));
		assertSame(items.get(5), shuffled.get(5));
		assertEquals(GridItemFace.SHOWN, shuffled.get(1).getState());
		assertEquals(GridItemFace.FINISHED, shuffled.get(4).getState());
		for (int i = 0; i < shuffled.size(); i++) {
			assertEquals(i, shuffled.get(i).getIndex());
			// Every other card ends UNOPENED, the HIDDEN one at 7 included, and every card's index
			// matches its new position.
			if (i != 1 && i != 4 && i != 5) {
				assertEquals(GridItemFace.UNOPENED, shuffled.get(i).getState());
			}
		}
	}

	@Test
	public void closeHiddenItemsClosesAllButShownAndFinished() {
		List<GridItem> items = gridWithShownAndFinished();
		List<GridItem> closed = GridItemUtils.closeHiddenItems(items);
		assertSame(items.get(7), closed.get(7));
		assertEquals(GridItemFace.UNOPENED, closed.get(7).getState());
		assertEquals(GridItemFace.SHOWN, closed.get(1).getState());
		assertEquals(GridItemFace.FINISHED, closed.get(4).getState());
	}
}
