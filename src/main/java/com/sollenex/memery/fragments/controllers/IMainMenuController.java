package com.sollenex.memery.fragments.controllers;

/**
 * Actions the main menu triggers; each method handles one menu entry.
 */
public interface IMainMenuController {

  /**
   * Intializes whatever content is necessary in order to start.
   */
  void startGame();

  /**
   * Handles displaying user progress when clicked from a menu item.
   */
  void showProgress();

  /**
   * Handles showing scores
   */
  void showScores();

  /**
   * Handles showing privacy policy of the application
   */
  void showPrivacyPolicy();

}
