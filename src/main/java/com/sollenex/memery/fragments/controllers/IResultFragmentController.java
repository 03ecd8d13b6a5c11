package com.sollenex.memery.fragments.controllers;

/**
 * Called from the result screen to set up the next puzzle.
 */
public interface IResultFragmentController {

  /**
   * Call to get new puzzle set in place.
   */
  void onNewGame();

}
