/*
 * Stand-in for the watch ROM's linear-motor vibrator (vendor ROM, not served by a registry): it
 * plays a waveform on the standard vibrator.
 */
package android.os.linearmotorvibrator;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

public final class LinearmotorVibrator {
    private final Vibrator vibrator;

    public LinearmotorVibrator(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void vibrate(WaveformEffect effect) {
        vibrator.vibrate(VibrationEffect.createOneShot(effect.durationMs, VibrationEffect.DEFAULT_AMPLITUDE));
    }
}
