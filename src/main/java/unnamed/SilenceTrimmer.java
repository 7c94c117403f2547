/*
 * ExoPlayer audio processor that drops a set number of frames from the start of 16-bit PCM audio
 * and holds back a set number at the end. setTrimFrames must be called before configure:
 * onConfigure marks a pending reconfiguration, and the next flush sizes the hold-back buffer and
 * the count of leading bytes to skip. queueInput first consumes the bytes still to be skipped,
 * then outputs everything except the newest bytes that fill the hold-back buffer. skippedFrames
 * counts the frames dropped.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.BaseAudioProcessor;
import com.google.android.exoplayer2.util.Util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * An {@link AudioProcessor} that trims a configured number of frames from the start and end of audio.
 */
public final class SilenceTrimmer extends BaseAudioProcessor {

    /**
     * Only input whose encoding equals this value is accepted by onConfigure.
     */
    private static final int PCM_16BIT_ENCODING = 2;

    private int trimStartFrames;
    private int trimEndFrames;

    private boolean pendingConfigure;
    private byte[] pendingBuffer;
    private int pendingBytes;
    private long skippedFrames;
    private int remainingSkipBytes;

    /**
     * Starts with an empty end buffer.
     */
    public SilenceTrimmer() {
        pendingBuffer = Util.EMPTY_BYTE_ARRAY;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int remaining = limit - position;
        if (remaining == 0) {
            return;
        }

        // Skip the bytes that still have to be trimmed from the start.
        int skipBytes = Math.min(remaining, remainingSkipBytes);
        // Integer division, so a partial frame skipped adds nothing to the count.
        skippedFrames += skipBytes / inputAudioFormat.bytesPerFrame;
        remainingSkipBytes -= skipBytes;
        ((Buffer) inputBuffer).position(position + skipBytes);
        if (remainingSkipBytes > 0) {
            // The whole buffer was consumed by the skip, so nothing is output from this call.
            return;
        }
        remaining -= skipBytes;

        // Output everything except the last pendingBuffer.length bytes, which are held back for end trimming.
        int bytesToOutput = pendingBytes + remaining - pendingBuffer.length;
        ByteBuffer output = replaceOutputBuffer(bytesToOutput);
        // A negative count, when input is smaller than the free space in the hold-back buffer, is
        // clamped to 0 here, so nothing is output.
        int pendingBytesToOutput = Util.constrainValue(bytesToOutput, 0, pendingBytes);
        output.put(pendingBuffer, 0, pendingBytesToOutput);
        int inputBytesToOutput = Util.constrainValue(bytesToOutput - pendingBytesToOutput, 0, remaining);
        ((Buffer) inputBuffer).limit(inputBuffer.position() + inputBytesToOutput);
        output.put(inputBuffer);
        ((Buffer) inputBuffer).limit(limit);
        remaining -= inputBytesToOutput;
        pendingBytes -= pendingBytesToOutput;
        // Shifts the held-back bytes that were not output to the front before the rest of the
        // input is appended behind them.
        System.arraycopy(pendingBuffer, pendingBytesToOutput, pendingBuffer, 0, pendingBytes);
        inputBuffer.get(pendingBuffer, pendingBytes, remaining);
        pendingBytes += remaining;
        ((Buffer) output).flip();
    }

    @Override
    public void onFlush() {
        // The new trim sizes take effect only on the first flush after onConfigure, and later
        // flushes keep them; every flush discards the held-back bytes.
        if (pendingConfigure) {
            pendingConfigure = false;
            pendingBuffer = new byte[trimEndFrames * inputAudioFormat.bytesPerFrame];
            remainingSkipBytes = trimStartFrames * inputAudioFormat.bytesPerFrame;
        }
        pendingBytes = 0;
    }

    @Override
    public void onQueueEndOfStream() {
        // At the end of the stream the held-back bytes are dropped and counted as trimmed.
        if (pendingConfigure) {
            // Held-back bytes are dropped and counted only while a reconfiguration is pending;
            // otherwise they stay for getOutput to emit.
            if (pendingBytes > 0) {
                skippedFrames += pendingBytes / inputAudioFormat.bytesPerFrame;
            }
            pendingBytes = 0;
        }
    }

    @Override
    public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat)
            throws AudioProcessor.UnhandledAudioFormatException {
        if (inputAudioFormat.encoding != PCM_16BIT_ENCODING) {
            throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }
        pendingConfigure = true;
        // With both trims 0, it returns NOT_SET, which BaseAudioProcessor treats as inactive, so
        // audio bypasses this processor.
        return (trimStartFrames != 0 || trimEndFrames != 0) ? inputAudioFormat : AudioProcessor.AudioFormat.NOT_SET;
    }

    @Override
    public ByteBuffer getOutput() {
        // After end of stream, any bytes still held back are emitted as the last output buffer.
        if (super.isEnded() && pendingBytes > 0) {
            // At the end of the stream the pending bytes are output.
            ((Buffer) replaceOutputBuffer(pendingBytes).put(pendingBuffer, 0, pendingBytes)).flip();
            pendingBytes = 0;
        }
        return super.getOutput();
    }

    @Override
    public boolean isEnded() {
        // Stays false until getOutput has drained the held-back bytes.
        return super.isEnded() && pendingBytes == 0;
    }

    public void resetSkippedFrames() {
        skippedFrames = 0;
    }

    public long getSkippedFrames() {
        return skippedFrames;
    }

    public void setTrimFrames(int trimStartFrames, int trimEndFrames) {
        this.trimStartFrames = trimStartFrames;
        this.trimEndFrames = trimEndFrames;
    }

    @Override
    public void onReset() {
        // Trim sizes are kept, so the next configure and flush rebuild the buffer from them.
        pendingBuffer = Util.EMPTY_BYTE_ARRAY;
    }
}
