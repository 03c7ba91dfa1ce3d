/*
 * Gives the English backspace button auto-repeat. The handler field is both the "held" flag and
 * the queue the repeat task reposts itself on. Touch down starts the task after 10 ms, and it
 * deletes one character every 70 ms. Up or cancel removes the task and resets the handler to null,
 * so the next press starts a fresh loop.
 */
package com.dorvovio.messagemaker;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class EnglishBackspaceTouchListener implements View.OnTouchListener {

    public final MainActivity mainActivity;
    public Handler handler;
    public Runnable repeatTask;

    public EnglishBackspaceTouchListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;

        // Inicializa la tarea de repetición para la pulsación prolongada.
        repeatTask = new EnglishBackspaceRunnable(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (handler != null) {
                    return true;
                }
                handler = new Handler();

                // Inicia la tarea de repetición.
                handler.postDelayed(repeatTask, 10);

                return false;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel with no running loop is consumed and does nothing.
                if (handler == null) {
                    return true;
                }

                // Detiene la tarea de repetición.
                handler.removeCallbacks(repeatTask);
                handler = null;
        }

        return false;
    }
}
