/*
 * Stand-in for the watch ROM's linear-motor waveform (vendor ROM, not served by a registry): here a
 * single pulse of the given length.
 */
package android.os.linearmotorvibrator;

public final class WaveformEffect {
    public final long durationMs;

    public WaveformEffect(long durationMs) {
        this.durationMs = durationMs;
    }
}
