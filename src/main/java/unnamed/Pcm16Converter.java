package unnamed;

import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.BaseAudioProcessor;
import com.google.android.exoplayer2.util.Util;

import java.nio.ByteBuffer;

public final class Pcm16Converter extends BaseAudioProcessor {

    /**
     * Creates a new processor that converts audio data to 16 bit PCM.
     */
    public Pcm16Converter() {
    }

    @Override
    public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat)
            throws AudioProcessor.UnhandledAudioFormatException {
        int encoding = inputAudioFormat.encoding;
        if (encoding != 3
                && encoding != 2
                && encoding != 268435456
                && encoding != 536870912
                && encoding != 805306368
                && encoding != 4) {
            throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }
        return (encoding != 2)
                ? new AudioProcessor.AudioFormat(
                inputAudioFormat.sampleRate, inputAudioFormat.channelCount, 2)
                : AudioProcessor.AudioFormat.NOT_SET;
    }

    @Override
    public void queueInput(ByteBuffer buffer) {
        int position = buffer.position();
        int limit = buffer.limit();
        int size = limit - position;
        // Scale the size to the number of output bytes.
        int encoding = inputAudioFormat.encoding;

        switch (encoding) {
            case 3:
                size *= 2;
                break;
            case 4:
                size /= 2;
                break;
            case 268435456:
                break;
            case 536870912:
                size = (size / 3) * 2;
                break;
            case 805306368:
                size /= 2;
                break;
            default:
                throw new IllegalStateException();
        }
        ByteBuffer buffer16 = replaceOutputBuffer(size);
        switch (encoding) {
            case 3:
                // 8->16 bit resampling. Shift each byte from [0, 256) to [-128, 128) and scale up.
                for (int i = position; i < limit; i++) {
                    buffer16.put((byte) 0);
                    buffer16.put((byte) ((buffer.get(i) & 0xFF) - 128));
                }
                break;
            case 4:
                // 32 bit floating point -> 16 bit PCM resampling. Floats in the range [-1.0, 1.0] are scaled
                // and clipped to fit.
                for (int i = position; i < limit; i += 4) {
                    short value = (short) (Util.constrainValue(buffer.getFloat(i), -1f, 1f) * Short.MAX_VALUE);
                    buffer16.put((byte) (value & 0xFF));
                    buffer16.put((byte) ((value >> 8) & 0xFF));
                }
                break;
            case 268435456:
                // Swap the two bytes of each 16 bit sample.
                for (int i = position; i < limit; i += 2) {
                    buffer16.put(buffer.get(i + 1));
                    buffer16.put(buffer.get(i));
                }
                break;
            case 536870912:
                // 24->16 bit resampling. Drop the least significant byte.
                for (int i = position; i < limit; i += 3) {
                    buffer16.put(buffer.get(i + 1));
                    buffer16.put(buffer.get(i + 2));
                }
                break;
            case 805306368:
                // 32->16 bit resampling. Drop the two least significant bytes.
                for (int i = position; i < limit; i += 4) {
                    buffer16.put(buffer.get(i + 2));
                    buffer16.put(buffer.get(i + 3));
                }
                break;
            default:
                throw new IllegalStateException();
        }
        buffer.position(buffer.limit());
        buffer16.flip();
    }

}
