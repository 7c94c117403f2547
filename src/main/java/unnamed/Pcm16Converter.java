/*
 * Converts PCM audio in 8-bit, big-endian 16-bit, 24-bit, 32-bit or float encoding into 16-bit PCM
 * inside the ExoPlayer audio processor chain. onConfigure rejects every other encoding and returns
 * NOT_SET for input that is already 16-bit, which leaves the processor inactive for it. queueInput
 * reads the configured input encoding, sizes the output buffer, writes the converted samples low
 * byte first and flips the output for reading.
 */
package unnamed;

import com.google.android.exoplayer2.C;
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

    /**
     * Any encoding other than the six listed throws here, so an unsupported format fails at
     * configuration time and not inside queueInput.
     */
    @Override
    public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat)
            throws AudioProcessor.UnhandledAudioFormatException {
        int encoding = inputAudioFormat.encoding;
        if (encoding != C.ENCODING_PCM_8BIT
                && encoding != C.ENCODING_PCM_16BIT
                && encoding != C.ENCODING_PCM_16BIT_BIG_ENDIAN
                && encoding != C.ENCODING_PCM_24BIT
                && encoding != C.ENCODING_PCM_32BIT
                && encoding != C.ENCODING_PCM_FLOAT) {
            throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }
        // Sample rate and channel count are kept, and only the encoding changes.
        return (encoding != C.ENCODING_PCM_16BIT)
                ? new AudioProcessor.AudioFormat(
                inputAudioFormat.sampleRate, inputAudioFormat.channelCount, C.ENCODING_PCM_16BIT)
                : AudioProcessor.AudioFormat.NOT_SET;
    }

    @Override
    public void queueInput(ByteBuffer buffer) {
        int position = buffer.position();
        int limit = buffer.limit();
        int size = limit - position;
        // Scale the size to the number of output bytes.
        int encoding = inputAudioFormat.encoding;

        // The output size depends on the encoding: 8-bit doubles (100 bytes become 200), float and
        // 32-bit halve (8 bytes become 4), 24-bit keeps two of every three (9 bytes become 6) and
        // big-endian 16-bit stays the same.
        switch (encoding) {
            case C.ENCODING_PCM_8BIT:
                size *= 2;
                break;
            case C.ENCODING_PCM_FLOAT:
                size /= 2;
                break;
            case C.ENCODING_PCM_16BIT_BIG_ENDIAN:
                break;
            case C.ENCODING_PCM_24BIT:
                size = (size / 3) * 2;
                break;
            case C.ENCODING_PCM_32BIT:
                size /= 2;
                break;
            // Plain 16-bit has no case because onConfigure returned NOT_SET for it, so reaching
            // this branch means the input does not match the configuration.
            default:
                throw new IllegalStateException();
        }
        ByteBuffer buffer16 = replaceOutputBuffer(size);
        switch (encoding) {
            case C.ENCODING_PCM_8BIT:
                // 8->16 bit resampling. Shift each byte from [0, 256) to [-128, 128) and scale up.
                for (int i = position; i < limit; i++) {
                    buffer16.put((byte) 0);
                    buffer16.put((byte) ((buffer.get(i) & 0xFF) - 128));
                }
                break;
            case C.ENCODING_PCM_FLOAT:
                // 32 bit floating point -> 16 bit PCM resampling. Floats in the range [-1.0, 1.0] are scaled
                // and clipped to fit.
                for (int i = position; i < limit; i += 4) {
                    // Values are clamped to [-1, 1] first; 0.5 times 32767 is 16383.5, which
                    // truncates to 16383, and 2.0 clips to 32767. The two puts that follow write
                    // the low byte, then the high byte.
                    short value = (short) (Util.constrainValue(buffer.getFloat(i), -1f, 1f) * Short.MAX_VALUE);
                    buffer16.put((byte) (value & 0xFF));
                    buffer16.put((byte) ((value >> 8) & 0xFF));
                }
                break;
            case C.ENCODING_PCM_16BIT_BIG_ENDIAN:
                // Swap the two bytes of each 16 bit sample.
                for (int i = position; i < limit; i += 2) {
                    // Writing the second byte first turns each big-endian sample into the
                    // low-byte-first order that the output uses.
                    buffer16.put(buffer.get(i + 1));
                    buffer16.put(buffer.get(i));
                }
                break;
            case C.ENCODING_PCM_24BIT:
                // 24->16 bit resampling. Drop the least significant byte.
                for (int i = position; i < limit; i += 3) {
                    // Bytes i+1 and i+2 are the middle and top bytes of a low-byte-first 24-bit
                    // sample and become the output's low and high bytes.
                    buffer16.put(buffer.get(i + 1));
                    buffer16.put(buffer.get(i + 2));
                }
                break;
            case C.ENCODING_PCM_32BIT:
                // 32->16 bit resampling. Drop the two least significant bytes.
                for (int i = position; i < limit; i += 4) {
                    // Bytes i+2 and i+3 are the upper half of a low-byte-first 32-bit sample and
                    // are kept as the output's low and high bytes.
                    buffer16.put(buffer.get(i + 2));
                    buffer16.put(buffer.get(i + 3));
                }
                break;
            default:
                throw new IllegalStateException();
        }
        // Moving position to limit marks all input as consumed, so the same bytes are not offered
        // again.
        buffer.position(buffer.limit());
        // Flipping sets the limit to the number of bytes written and the position to zero, so the
        // output can be read from the start.
        buffer16.flip();
    }

}
