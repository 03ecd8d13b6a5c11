/*
 * Holds one card of the game grid: its face state, an int value that GameGridAdapter uses as a
 * drawable resource id, and an index. It implements Parcelable so it can be written to and rebuilt
 * from a Parcel. writeToParcel and the Parcel constructor must keep the same field order, or
 * restored items get swapped values.
 */
package com.sollenex.memery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollenex.memery.model.constants.GridItemFace;

public class GridItem implements Parcelable {

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The enum state is written as a Serializable, followed by value and index. The Parcel
    // constructor reads them back in exactly this order.
    dest.writeSerializable(state);
    dest.writeInt(value);
    dest.writeInt(index);
  }

  public static final Parcelable.Creator<GridItem> CREATOR = new Parcelable.Creator<GridItem>() {
    public GridItem createFromParcel(Parcel in) {
      return new GridItem(in);
    }

    public GridItem[] newArray(int size) {
      return new GridItem[size];
    }
  };

  public GridItem(Parcel in) {
    state  = (GridItemFace) in.readSerializable();
    value  = in.readInt();
    index  = in.readInt();
  }

  public GridItem() {
    // New items start UNOPENED, while value and index keep their default of 0 until set.
    state = GridItemFace.UNOPENED;
  }

  private GridItemFace  state;
  private int           value,
                        index;

  /**
   * @return the index
   */
  public int getIndex() {
    return index;
  }

  /**
   * @return the state
   */
  public GridItemFace getState() {
    return state;
  }

  /**
   * @return the value
   */
  public int getValue() {
    return value;
  }

  /**
   * @param index
   *            the index to set
   */
  public void setIndex(int index) {
    this.index = index;
  }

  /**
   * @param state
   *            the state to set
   */
  public void setState(GridItemFace state) {
    this.state = state;
  }

  /**
   * @param value
   *            the value to set
   */
  public void setValue(int value) {
    this.value = value;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
