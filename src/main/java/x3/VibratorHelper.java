package x3;

import android.os.linearmotorvibrator.LinearmotorVibrator;
import android.os.linearmotorvibrator.WaveformEffect;

import app.lifecycle.AppGlobals;

/**
 * The short pulse played when the phone opens the store, and the motor that plays it.
 */
public final class VibratorHelper {
    public static final WaveformEffect effect = new WaveformEffect(50L);
    public static final LinearmotorVibrator vibrator = new LinearmotorVibrator(AppGlobals.getContext());
}
