/*
 * Delayed long-press check for WhiteScaleView: each run decrements the view's counter, and only a
 * run that leaves it at zero or below, with no scaling, moving, missing bitmap or disabled flag,
 * marks a long press, samples the pressed pixel and redraws.
 */
package com.evnelia.huapipi.canves;

class LongPressRunnable implements Runnable {
    
    final WhiteScaleView view;
    
    LongPressRunnable(WhiteScaleView view) {
      this.view = view;
    }
    
    @Override
    public void run() {
      
      view.longPressCounter--;
      if (
           
           view.longPressCounter > 0
           || view.isScaling
           || view.isMoving
           || view.displayBitmap == null
           || view.longPressDisabled
      ) {

        view.isLongPress = false;
        
      } else {
	        view.isLongPress = true;

        view.colorText = view.getPixelColor(view.pressX, view.pressY);
        
        view.setTouchPoint(view.pressX, view.pressY); 
        view.invalidate();
      }
    }      
  }
