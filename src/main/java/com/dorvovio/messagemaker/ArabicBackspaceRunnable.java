package com.dorvovio.messagemaker;

import android.view.KeyEvent;

/**
 * Each run sends one DEL key to the editor and re-posts itself 70 ms later, about 14 deletes per
 * second.
 */
public class ArabicBackspaceRunnable implements Runnable {
    public final ArabicBackspaceTouchListener touchListener;

    public ArabicBackspaceRunnable(ArabicBackspaceTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        // Acción que se ejecuta durante la pulsación prolongada.
        touchListener.mainActivity.ed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

        // Adjusta la velocidad de la pulsación sostenida.
        touchListener.handler.postDelayed(this, 70);
    }
}
