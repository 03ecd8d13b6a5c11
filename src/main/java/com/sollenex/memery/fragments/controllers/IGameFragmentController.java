/*
 * Declares the two callbacks for level finished and level repeat.
 */
package com.sollenex.memery.fragments.controllers;

public interface IGameFragmentController {

  void onLevelFinished();

  void onLevelRepeat();

}
