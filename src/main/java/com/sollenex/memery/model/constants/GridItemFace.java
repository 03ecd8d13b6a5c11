/*
 * States a grid item moves through; GridItemUtils resets every item that is neither SHOWN nor
 * FINISHED to UNOPENED.
 */
package com.sollenex.memery.model.constants;

public enum GridItemFace {
    UNOPENED,
    HIDDEN,
    SHOWN,
    FINISHED
}
