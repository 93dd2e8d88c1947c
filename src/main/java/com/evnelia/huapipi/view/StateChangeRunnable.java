/*
 * Tells the layout's state listener, if one is set, whether the position dropped by more than 50.
 */
package com.evnelia.huapipi.view;

class StateChangeRunnable implements Runnable {
    final LinearLayoutView view;
    private final int startPos;
    private final int endPos;

    StateChangeRunnable(LinearLayoutView layoutview, int startPostion, int endPostion) {
        view = layoutview;
        startPos = startPostion;
        endPos = endPostion;
    }

    public void run() {

        // Start 300 and end 200 differ by 100, giving 0. A drop of exactly 50, or any rise, gives
        // 1.
        if (startPos - endPos > 50) {
            if (view.stateListener != null) {
                view.stateListener.stateChange(0);
            }
        } else {
            if (view.stateListener != null) {
                view.stateListener.stateChange(1);
            }
        }
    }


}
