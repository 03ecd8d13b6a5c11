/*
 * Builds and rearranges the grid items of a pairing game. createItems takes random pictures from a
 * fixed pool of drawable ids and makes two items per picture, with indexes that match their
 * positions. closeHiddenItems turns every item that is neither SHOWN nor FINISHED back to
 * UNOPENED. shuffleItems applies the same reset, then randomly permutes those items among their
 * own positions and rewrites their indexes, while SHOWN and FINISHED items keep their slots. All
 * three change the GridItem objects they are handed; the returned lists are new ArrayLists holding
 * those same objects.
 */
package com.sollenex.memery.utils;

import com.sollenex.memery.R;
import com.sollenex.memery.model.GridItem;
import com.sollenex.memery.model.constants.GridItemFace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GridItemUtils {

    /**
     * Pool of drawable ids, one per pair; it holds 88 entries, so createItems can build at most 88
     * pairs.
     */
    private static final Integer[] pictures = {
                                                R.drawable.r001,
                                                R.drawable.r002,
                                                R.drawable.r003,
                                                R.drawable.r004,
                                                R.drawable.r005,
                                                R.drawable.r006,
                                                R.drawable.r007,
                                                R.drawable.r008,
                                                R.drawable.r009,
                                                R.drawable.r010,
                                                R.drawable.r011,
                                                R.drawable.r012,
                                                R.drawable.r013,
                                                R.drawable.r014,
                                                R.drawable.r015,
                                                R.drawable.r016,
                                                R.drawable.r017,
                                                R.drawable.r018,
                                                R.drawable.r019,
                                                R.drawable.r020,
                                                R.drawable.r021,
                                                R.drawable.r022,
                                                R.drawable.r023,
                                                R.drawable.r024,
                                                R.drawable.r025,
                                                R.drawable.r026,
                                                R.drawable.r027,
                                                R.drawable.r028,
                                                R.drawable.r029,
                                                R.drawable.r030,
                                                R.drawable.r031,
                                                R.drawable.r032,
                                                R.drawable.r033,
                                                R.drawable.r034,
                                                R.drawable.r035,
                                                R.drawable.r036,
                                                R.drawable.r037,
                                                R.drawable.r038,
                                                R.drawable.r039,
                                                R.drawable.r040,
                                                R.drawable.r041,
                                                R.drawable.r042,
                                                R.drawable.r043,
                                                R.drawable.r044,
                                                R.drawable.r045,
                                                R.drawable.r046,
                                                R.drawable.a001,
                                                R.drawable.a002,
                                                R.drawable.a003,
                                                R.drawable.a004,
                                                R.drawable.a005,
                                                R.drawable.a006,
                                                R.drawable.a007,
                                                R.drawable.a009,
                                                R.drawable.a010,
                                                R.drawable.a011,
                                                R.drawable.a012,
                                                R.drawable.a014,
                                                R.drawable.a016,
                                                R.drawable.a017,
                                                R.drawable.a018,
                                                R.drawable.a019,
                                                R.drawable.a020,
                                                R.drawable.a021,
                                                R.drawable.a022,
                                                R.drawable.a023,
                                                R.drawable.a024,
                                                R.drawable.a025,
                                                R.drawable.a026,
                                                R.drawable.a028,
                                                R.drawable.a029,
                                                R.drawable.a030,
                                                R.drawable.a031,
                                                R.drawable.a032,
                                                R.drawable.a033,
                                                R.drawable.a034,
                                                R.drawable.a035,
                                                R.drawable.a036,
                                                R.drawable.a037,
                                                R.drawable.a038,
                                                R.drawable.a039,
                                                R.drawable.a040,
                                                R.drawable.a041,
                                                R.drawable.a042,
                                                R.drawable.a043,
                                                R.drawable.a044,
                                                R.drawable.a045,
                                                R.drawable.a046
                                            };
    public static List<GridItem> createItems(int count) {
        // The capacity is only a size hint; the loop below adds count / 2 * 2 items.
        List<GridItem> items = new ArrayList<GridItem>(count);
        // Arrays.asList returns a fixed-size view backed by the static array, so the shuffle
        // reorders pictures itself and each call starts from the order the previous call left.
        List<Integer> list = Arrays.asList(pictures);
        Collections.shuffle(list);
        // Integer division drops an odd remainder: count 7 gives 3 pairs and 6 items. A count
        // above 177 needs more than 88 pictures, and list.get then throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < count / 2; i++) {
            GridItem item1 = new GridItem();
            item1.setState(GridItemFace.UNOPENED);
            // Both items of a pair share the same picture id, and each gets the index it is about
            // to occupy. Pair i therefore lands at positions 2i and 2i + 1, and the list comes
            // back in pair order.
            item1.setValue(list.get(i));
            item1.setIndex(items.size());
            items.add(item1);

            GridItem item2 = new GridItem();
            item2.setState(GridItemFace.UNOPENED);
            item2.setValue(list.get(i));
            item2.setIndex(items.size());
            items.add(item2);
        }
        return items;
    }

    public static List<GridItem> closeHiddenItems(List<GridItem> items) {
        // A copy of the list holding the same items, so the state changes below are visible
        // through both the caller's list and the result.
        List<GridItem> result = new ArrayList<>(items);
        for (int i = 0; i < items.size(); i++) {
            GridItem item = items.get(i);
            GridItemFace face = item.getState();
            // HIDDEN and UNOPENED both become UNOPENED; for example, [SHOWN, HIDDEN, FINISHED,
            // UNOPENED] becomes [SHOWN, UNOPENED, FINISHED, UNOPENED].
            if (face != GridItemFace.FINISHED && face != GridItemFace.SHOWN) {
                item.setState(GridItemFace.UNOPENED);
            }
        }
        return result;
    }

    public static List<GridItem> shuffleItems(List<GridItem> items) {
        // Only the returned list is reordered. The caller's list keeps its old order, but its
        // moved items now carry indexes of their new slots, so callers should switch to the
        // result.
        List<GridItem> result = new ArrayList<>(items);

        // Positions of the movable items, collected in ascending order and paired one-to-one with
        // itemsToShuffle after the shuffle.
        List<Integer> shufflingIndexes = new ArrayList<>();
        List<GridItem> itemsToShuffle = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            GridItem item = items.get(i);
            GridItemFace face = item.getState();
            if (face != GridItemFace.FINISHED && face != GridItemFace.SHOWN) {
                shufflingIndexes.add(i);
                item.setState(GridItemFace.UNOPENED);
                itemsToShuffle.add(item);
            } else {
                result.set(i, item);
            }
        }
        // Each call uses a new Random seeded from the nanosecond clock.
        long seed = System.nanoTime();
        Collections.shuffle(itemsToShuffle, new Random(seed));
        // Example: for [HIDDEN A, SHOWN B, UNOPENED C, FINISHED D, HIDDEN E], the slots are [0, 2,
        // 4] and the items are [A, C, E]. If the shuffle gives [E, A, C], then E takes slot 0 with
        // index 0, A takes slot 2 and C takes slot 4. B and D stay at 1 and 3, so every index
        // matches its position in the result.
        for (int j = 0; j < shufflingIndexes.size(); j++) {
            itemsToShuffle.get(j).setIndex(shufflingIndexes.get(j));
            result.set(shufflingIndexes.get(j), itemsToShuffle.get(j));
        }
        return result;
    }

}
