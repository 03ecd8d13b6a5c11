/*
 * Binds a list of GridItem cards to grid cells and animates a cell whose face changed since it was
 * last drawn. A map from position to last drawn face is shared between getView and the animation
 * listeners and remembers what each cell showed. When the item's state differs from that face, the
 * cell first shows the old face and plays a shrink animation. It then swaps to the new face, grows
 * back and records it. The cell layout size is picked from the global difficulty when a new view
 * is inflated.
 */
package com.sollenex.memery.fragments.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sollenex.memery.AppData;
import com.sollenex.memery.R;
import com.sollenex.memery.model.GridItem;
import com.sollenex.memery.model.constants.GridItemFace;

import java.util.HashMap;
import java.util.List;

public class GameGridAdapter extends BaseAdapter {

  /**
   * Caches the cell's image view plus the face that cell is currently showing, which getView
   * compares against the item's state.
   */
  private class ViewHolder {
    GridItemFace  prevState;
    ImageView     iv;
  }

  private Context                   context;
  private List<GridItem>            items;
  private AppData                   appData;
  /**
   * Keyed by grid position. Written when a cell is drawn without change or when its flip animation
   * ends, and read on every getView so a recycled view takes the face of the position it now
   * shows.
   */
  private HashMap<Integer, GridItemFace> prevStates;

  public GameGridAdapter(Context context, List<GridItem> items) {
    this.context  = context;
    this.items    = items;
    appData       = AppData.getInstance();
    prevStates    = new HashMap<Integer, GridItemFace>();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final GridItem item = items.get(position);
    final ViewHolder holder;

    // The layout is chosen only on inflation: difficulty 1 gives small, 2 medium, 3 large, and any
    // other value tiny. Recycled views keep the size they were inflated with.
    if (convertView == null) {
      // Get the related view according to difficulty
      switch (appData.getDifficulty()) {
        case 1:
          convertView = View.inflate(context, R.layout.grid_item_small, null);
          break;
        case 2:
          convertView = View.inflate(context, R.layout.grid_item_medium, null);
          break;
        case 3:
          convertView = View.inflate(context, R.layout.grid_item_large, null);
          break;
        default:
          convertView = View.inflate(context, R.layout.grid_item_tiny, null);
      }

      holder = new ViewHolder();
      holder.iv = (ImageView) convertView.findViewById(R.id.imageview);

      // With no face recorded for this position yet, the item's current state is used, so a cell's
      // first draw never animates.
      GridItemFace face;
      if ((face = prevStates.get(position)) != null) {
        holder.prevState = face;
      } else {
        holder.prevState = item.getState();
      }

      convertView.setTag(holder);
    } else {
      // The holder still carries the face of whatever position this view showed before, so
      // prevState is reloaded for the current position.
      holder = (ViewHolder) convertView.getTag();

      GridItemFace face;
      if ((face = prevStates.get(position)) != null) {
        holder.prevState = face;
      } else {
        holder.prevState = item.getState();
      }
    }

    // See if this item has changed since the last layout
    if (holder.prevState != item.getState()) {
      // Show current stage from previous
      switch (holder.prevState) {
        // The old face is drawn first so the shrink starts from what the player last saw. For
        // example, prevState HIDDEN and state SHOWN draws the hidden image, and onAnimationEnd
        // then sets the item's value image.
        case UNOPENED:
          holder.iv.setImageResource(R.drawable.unopened);
          break;
        case HIDDEN:
          holder.iv.setImageResource(R.drawable.hidden);
          break;
        case SHOWN:
          // The item's value is passed straight to setImageResource, so GridItem values must be
          // drawable resource ids.
          holder.iv.setImageResource(item.getValue());
          break;
        default:
          holder.iv.setImageResource(R.drawable.finished);
          break;
      }

      // Set background
      if (item.getState() == GridItemFace.FINISHED) {
        // The background follows the new state at once, before the animation runs, so a cell
        // turning FINISHED is already transparent while it shrinks.
        convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_transparent));
      } else {
        convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_black));
      }

      // Load and set animation listener
      Animation anim = AnimationUtils.loadAnimation(context, R.anim.shrink_to_middle);
      // The listener gets its view, item and position through setView. At the end of the animation
      // it reads the holder from the view's tag rather than from a captured holder.
      anim.setAnimationListener((new Animation.AnimationListener() {

        private int     index;
        private GridItem  item;
        private View    view;

        // Runs after the shrink completes. It draws the item's state as it is now, not as it was
        // when the animation began, then starts the grow animation. It stores that state in both
        // the holder and prevStates under index, so the next getView for this position sees no
        // change and does not animate again.
        @Override
        public void onAnimationEnd(Animation animation) {
          // Get the view holder
          ViewHolder lvh = (ViewHolder) view.getTag();

          switch (item.getState()) {
          case UNOPENED:
            lvh.iv.setImageResource(R.drawable.unopened);
            break;
          case HIDDEN:
            lvh.iv.setImageResource(R.drawable.hidden);
            break;
          case SHOWN:
            lvh.iv.setImageResource(item.getValue());
            break;
          case FINISHED:
            lvh.iv.setImageResource(R.drawable.finished);
            break;
          default:
            break;
          }

          // Re-animate
          Animation nAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
          lvh.iv.startAnimation(nAnim);

          // Update the previous state in the view holder with the updated state variable
          lvh.prevState = item.getState();

          // Record state
          prevStates.put(index, item.getState());
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}

        @Override
        public void onAnimationStart(Animation animation) {}

        /**
         * Set variables for listener.
         * @param view - view that you are setting the animation for
         * @param item - grid item the view represents
         * @param index - position of the item in the grid
         * @return this
         */
        public Animation.AnimationListener setView(View view, GridItem item, int index) {
          // Returning this lets the listener be created, configured and passed to
          // setAnimationListener in one expression.
          this.view   = view;
          this.item   = item;
          this.index  = index;

          return this;
        }

      }).setView(convertView, item, position));

      // Start animation
      holder.iv.startAnimation(anim);
    } else {
      // Show image accordingly
      switch (item.getState()) {
        // No change since the last draw, so the current face is shown directly with no animation.
        case UNOPENED:
          holder.iv.setImageResource(R.drawable.unopened);
          break;
        case HIDDEN:
          holder.iv.setImageResource(R.drawable.hidden);
          break;
        case SHOWN:
          holder.iv.setImageResource(item.getValue());
          break;
        case FINISHED:
          holder.iv.setImageResource(R.drawable.finished);
          break;
        default:
          break;
      }

      // Set background
      if (item.getState() == GridItemFace.FINISHED) {
        convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_transparent));
      } else {
        convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_black));
      }

      // Update previous state
      prevStates.put(position, item.getState());
      // Recording here as well as at the end of an animation keeps the map current for positions
      // that never animated. The following setAnimation(null) clears any animation still attached
      // to a recycled image view.
      holder.prevState = item.getState();

      // Clear animation
      holder.iv.setAnimation(null);
    }

    return convertView;
  }

  public List<GridItem> getItems() {
    return items;
  }

  public void setItems(List<GridItem> items) {
    // prevStates is not cleared, so positions keep their last recorded faces, and getView compares
    // those against the new items' states.
    this.items = items;
  }

}
