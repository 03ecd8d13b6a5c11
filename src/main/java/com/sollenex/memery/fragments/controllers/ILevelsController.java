/*
 * Declares a single callback that receives a selected position.
 */
package com.sollenex.memery.fragments.controllers;

public interface ILevelsController {

  void selectItem(int position);

}
