/*
 * Background task that cycles a string of dots for LoadingView. Every 300 ms it publishes the
 * string, and onProgressUpdate writes it into the view's dotsText on the UI thread. It stops once
 * the view's loading flag is cleared.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.os.AsyncTask;

class LoadingDotsTask extends AsyncTask {
    final LoadingView view;

    public LoadingDotsTask(LoadingView loadingview, Context context) {
        view = loadingview;
    }

    protected String animateDots(String... as) {
        // The flag is set here, so clearing it stops only a task that is already running.
        view.loading = true;
        String s = ".";
        int i = 1;
        do {
            if (!view.loading) {
                break;
            }
            // Published sequence: two, three, four, five and six dots, then one dot, then two
            // again, and so on.
            if (i == 6) {
                i = 1;
                s = ".";
            } else {
                s = (new StringBuilder(String.valueOf(s))).append(".").toString();
                i++;
            }
            try {
                Thread.sleep(300L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
            String as1[] = new String[1];
            as1[0] = s;
            publishProgress(as1);
        } while (true);
        return null;
    }

    protected void setDotText(String... as) {
        view.dotsText.setText(as[0]);
    }

    /**
     * Hands off to animateDots, which ignores its arguments.
     */
    protected Object doInBackground(Object... aobj) {
        return animateDots((String[]) aobj);
    }

    protected void onProgressUpdate(Object... aobj) {
        setDotText((String[]) aobj);
    }
}
