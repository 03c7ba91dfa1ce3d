/*
 * Stand-in for the outside colour-picker library c.a.g, which the registries here don't serve: a
 * dialog with a swatch and red, green and blue bars (0-255), starting at the given colour. OK hands
 * the chosen colour to the listener, Cancel reports the cancel.
 */
package c.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class g {
    public interface a_2 {
        void a(g dialog);

        void a(g dialog, int color);
    }

    public final AlertDialog a;

    public g(Context context, int color, final a_2 listener) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        final View swatch = new View(context);
        swatch.setBackgroundColor(color);
        view.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        final SeekBar[] bars = new SeekBar[3];
        SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                swatch.setBackgroundColor(chosen(bars));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            bars[i].setProgress((color >> (16 - 8 * i)) & 0xFF);
            bars[i].setOnSeekBarChangeListener(update);
            view.addView(bars[i]);
        }
        a = new AlertDialog.Builder(context).setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.a(g.this, chosen(bars));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.a(g.this);
                    }
                })
                .create();
    }

    static int chosen(SeekBar[] bars) {
        return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }
}
