/*
 * Validates and decodes FLAC frame headers against the stream's metadata, using ExoPlayer's
 * extractor and buffer types. peekFrameHeader copies up to 16 header bytes from an input without
 * consuming them and hands them to checkFrameHeader. checkFrameHeader splits the first four bytes
 * into bit fields and runs each check in turn, reading further variable-length fields as it goes.
 * A header that passes leaves its sample number in a caller-supplied LongHolder. peekSampleNumber
 * reads only that number for the frame at the input's read position, and getBlockSize maps a
 * block-size code to a sample count.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorUtil;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

public final class FrameHeaderUtil {

    private FrameHeaderUtil() {
    }

    /**
     * Codes 6 and 7 consume one or two extra bytes from buffer, so this check must run after the
     * coded number is read and before the sample-rate check. Code 0 returns -1 and fails, as do
     * sizes above maxBlockSizeSamples.
     */
    private static boolean isFrameSizeValid(ParsableByteArray buffer, FlacStreamMetadata streamInfo, int frameSizeCode) {
        int frameSize = getBlockSize(buffer, frameSizeCode);
        return frameSize != -1 && frameSize <= streamInfo.maxBlockSizeSamples;
    }

    private static boolean isBitsPerSampleValid(int bitsPerSampleCode, FlacStreamMetadata streamInfo) {
        // Code 0 means the sample size comes from stream info, so it always passes. Any other code
        // must equal the stream's lookup key.
        if (bitsPerSampleCode == 0) {
            return true;
        }
        return bitsPerSampleCode == streamInfo.bitsPerSampleLookupKey;
    }

    /**
     * The buffer must be positioned at the sync code. The method reads the four fixed bytes, then
     * the coded number, the optional block-size and sample-rate bytes, and finally the CRC-8 byte,
     * advancing buffer at each step. The short-circuit && keeps this order and stops reading at
     * the first failed check.
     */
    public static boolean checkFrameHeader(ParsableByteArray buffer, FlacStreamMetadata streamInfo, int syncCode, LongHolder sampleNumberHolder) {
        int frameStartPosition = buffer.getPosition();
        long data = buffer.readUnsignedInt();
        // Example: data 0xFFF86918 gives sync 0xFFF8, block-size code 6, sample-rate code 9,
        // channel code 1, sample-size code 4 and a reserved bit of 0.
        long codeFromPreviousRead = data >>> 16;
        if (codeFromPreviousRead != syncCode) {
            return false;
        }
        // The low bit of the sync code decides how readSampleNumber treats the coded number: 1
        // keeps it as read, and 0 scales it by maxBlockSizeSamples.
        boolean blockSizeGiven = (1 & codeFromPreviousRead) == 1;
        int frameSizeKey = ((int) (data >> 12)) & 15;
        int sampleRateKey = ((int) (data >> 8)) & 15;
        int channelAssignment = ((int) (data >> 4)) & 15;
        int bitsPerSampleKey = ((int) (data >> 1)) & 7;
        boolean reservedBit = (data & 1) == 1;
        return isChannelAssignmentValid(channelAssignment, streamInfo) && isBitsPerSampleValid(bitsPerSampleKey, streamInfo) && !reservedBit && readSampleNumber(buffer, streamInfo, blockSizeGiven, sampleNumberHolder) && isFrameSizeValid(buffer, streamInfo, frameSizeKey) && isSampleRateValid(buffer, streamInfo, sampleRateKey) && isCrc8Valid(buffer, frameStartPosition);
    }

    public static boolean peekFrameHeader(ExtractorInput input, FlacStreamMetadata streamInfo, int syncCode, LongHolder sampleNumberHolder) throws IOException {
        long frameStartPeekPosition = input.getPeekPosition();
        byte[] frameStartBytes = new byte[2];
        input.peekFully(frameStartBytes, 0, 2);
        // The two peeked bytes form a big-endian 16-bit value, which is compared with syncCode.
        if (((frameStartBytes[0] & 255) << 8) + (frameStartBytes[1] & 255) != syncCode) {
            input.resetPeekPosition();
            // resetPeekPosition alone would go back to the read position, so the following advance
            // is needed to restore the peek position the method started with.
            input.advancePeekPosition((int) (frameStartPeekPosition - input.getPosition()));
            return false;
        }
        ParsableByteArray buffer = new ParsableByteArray(16);
        System.arraycopy(frameStartBytes, 0, buffer.getData(), 0, 2);
        // Up to 14 more bytes are peeked after the two already copied, and the buffer limit is set
        // from the value peekToLength returns.
        buffer.setLimit(ExtractorUtil.peekToLength(input, buffer.getData(), 2, 14));
        input.resetPeekPosition();
        // The peek position is restored before parsing, so the input is left as it was found
        // whether or not the header checks pass.
        input.advancePeekPosition((int) (frameStartPeekPosition - input.getPosition()));
        return checkFrameHeader(buffer, streamInfo, syncCode, sampleNumberHolder);
    }

    /**
     * Example: code 4 gives 576 << 2 = 2304 and code 10 gives 256 << 2 = 1024. Code 7 reads a
     * 16-bit value and adds one, so 4095 becomes 4096. Code 0 returns -1.
     */
    public static int getBlockSize(ParsableByteArray buffer, int blockSizeKey) {
        switch (blockSizeKey) {
            case 1:
                return 192;
            case 2:
            case 3:
            case 4:
            case 5:
                return 576 << (blockSizeKey - 2);
            case 6:
                return buffer.readUnsignedByte() + 1;
            case 7:
                return buffer.readUnsignedShort() + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << (blockSizeKey - 8);
            default:
                return -1;
        }
    }

    private static boolean readSampleNumber(ParsableByteArray buffer, FlacStreamMetadata streamInfo, boolean blockSizeGiven, LongHolder sampleNumberHolder) {
        long sampleOrFrameNumber;
        try {
            sampleOrFrameNumber = buffer.readUtf8EncodedLong();
        } catch (NumberFormatException e) {
            return false;
        }
        // Example: frame number 3 with maxBlockSizeSamples 4096 gives sample 12288. When decoding
        // fails, the holder is left untouched.
        sampleNumberHolder.value = blockSizeGiven ? sampleOrFrameNumber : sampleOrFrameNumber * streamInfo.maxBlockSizeSamples;
        return true;
    }

    public static long peekSampleNumber(ExtractorInput input, FlacStreamMetadata streamInfo) throws IOException {
        input.resetPeekPosition();
        // Skips the first byte and peeks the second, whose low bit is the blocking flag. The
        // advance of 2 below then lands past the four fixed header bytes, where the coded number
        // starts.
        input.advancePeekPosition(1);
        byte[] temp = new byte[1];
        input.peekFully(temp, 0, 1);
        boolean variableBlockSize = (temp[0] & 1) == 1;
        input.advancePeekPosition(2);
        // Seven bytes are peeked for a sample number and six for a frame number, the most bytes
        // each coding can use.
        int length = variableBlockSize ? 7 : 6;
        ParsableByteArray scratch = new ParsableByteArray(length);
        scratch.setLimit(ExtractorUtil.peekToLength(input, scratch.getData(), 0, length));
        input.resetPeekPosition();
        LongHolder sampleNumberHolder = new LongHolder();
        if (!readSampleNumber(scratch, streamInfo, variableBlockSize, sampleNumberHolder)) {
            // A malformed coded number becomes a ParserException. The peek position has already
            // been reset in either case.
            throw ParserException.createForMalformedContainer(null, null);
        }
        return sampleNumberHolder.value;
    }

    private static boolean isChannelAssignmentValid(int channelAssignment, FlacStreamMetadata streamInfo) {
        // Codes 0 to 7 mean key + 1 independent channels, so code 1 needs a two-channel stream.
        // Codes 8 to 10 require exactly two channels, and codes 11 to 15 are rejected.
        if (channelAssignment <= 7) {
            return channelAssignment == streamInfo.channels - 1;
        }
        if (channelAssignment <= 10) {
            return streamInfo.channels == 2;
        }
        return false;
    }

    private static boolean isCrc8Valid(ParsableByteArray buffer, int frameStartPosition) {
        int expectedCrc = buffer.readUnsignedByte();
        int frameEndPosition = buffer.getPosition();
        // The CRC covers the bytes from the frame start up to, but not including, the CRC byte
        // just read.
        int actualCrc = Util.crc8(buffer.getData(), frameStartPosition, frameEndPosition - 1, 0);
        return expectedCrc == actualCrc;
    }

    private static boolean isSampleRateValid(ParsableByteArray buffer, FlacStreamMetadata streamInfo, int sampleRateKey) {
        int actualSampleRate = streamInfo.sampleRate;
        if (sampleRateKey == 0) {
            return true;
        }
        // Codes 1 to 11 must match the stream's lookup key. Code 12 reads the rate in kHz from one
        // byte, 13 reads Hz from two bytes, and 14 reads tens of Hz from two bytes, so 44100 Hz is
        // stored as 4410. Code 15 fails.
        if (sampleRateKey <= 11) {
            return sampleRateKey == streamInfo.sampleRateLookupKey;
        }
        if (sampleRateKey == 12) {
            return buffer.readUnsignedByte() * 1000 == actualSampleRate;
        }
        if (sampleRateKey <= 14) {
            int sampleRate = buffer.readUnsignedShort();
            if (sampleRateKey == 14) {
                sampleRate *= 10;
            }
            return sampleRate == actualSampleRate;
        }
        return false;
    }

    /**
     * Out-parameter that receives the decoded sample number from readSampleNumber, and through it
     * from checkFrameHeader.
     */
    public static final class LongHolder {
        public long value;
    }
}
