/*
 * Builds the request frames the app sends to a Modbus slave for the four supported function codes.
 * A request holds the function code, the starting register, the word count, the response keys and,
 * for writes, the register values; getPayload turns these into bytes for a given slave address.
 * Each branch writes a fixed header, lets ByteUtils add any encoded values, then hands the header
 * to ByteUtils.payloadWithCRC with the total frame length. Reads leave registerValues null, so
 * getRegisterFormatType works only on requests built with the five-argument constructor.
 */
package us.cyvinia.ucsmobile.model.bluetooth;

import android.util.Log;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.ByteUtils;

public class BTRequest {

    /**
     * Limits callers can use when splitting a large transfer into several requests; getPayload
     * itself doesn't check them. With 125 words, the one-byte byte count in a multiple-register
     * write is 250.
     */
    public static int MAX_REGISTER_COUNT = 120;
    public static int MAX_WORD_COUNT = 125;

    private FunctionCode funcCode;
    private int startingAddress;
    private int wordCount;
    private List<ModBusValue> registerValues;
    private List<String> keys;

    /**
     * Read requests use this constructor, so registerValues stays null.
     */
    public BTRequest(FunctionCode funcCode, int startingAddress, int wordCount, List<String> keys) {
        this.funcCode = funcCode;
        this.startingAddress = startingAddress;
        this.wordCount = wordCount;
        this.keys = keys;

    }

    /**
     * Write requests use this constructor; the write-single branch of getPayload sends only the
     * first entry of registerValues.
     */
    public BTRequest(FunctionCode funcCode, int startingAddress, int wordCount, List<String> keys, List<ModBusValue> registerValues) {
        this.funcCode = funcCode;
        this.startingAddress = startingAddress;
        this.wordCount = wordCount;
        this.keys = keys;
        this.registerValues = registerValues;
    }

    public FunctionCode getFuncCode() {
        return funcCode;
    }

    public int getWordCount() {
        return wordCount;
    }

    /**
     * Each field is written as one or two bytes picked by ByteUtils.intToByte, with argument 1
     * placed before argument 0. The length passed to payloadWithCRC is the header plus encoded
     * values plus two check bytes.
     */
    public byte[] getPayload(int slaveAddress) {
        switch (funcCode) {
            case READ_HOLDING_REGISTER:
            case READ_INPUT_REGISTER:
                // Read frame: slave, function, start address (2 bytes), word count (2 bytes). For
                // example, slave 1 reading 10 holding registers from 0x0102 gives 01 03 01 02 00
                // 0A, and the final length is 8.
                byte[] payload = new byte[6];

                payload[0] = ByteUtils.intToByte(slaveAddress, 0);
                payload[1] = ByteUtils.intToByte(funcCode.getValue(), 0);

                payload[2] = ByteUtils.intToByte(startingAddress, 1);
                payload[3] = ByteUtils.intToByte(startingAddress, 0);

                payload[4] = ByteUtils.intToByte(wordCount, 1);
                payload[5] = ByteUtils.intToByte(wordCount, 0);

                return ByteUtils.payloadWithCRC(payload, 8);
            case WRITE_HOLDING_REGISTER:
                // Write-single header has no count field, only slave, function and address; the
                // one register value follows, so the final length is 4 + 2 value bytes + 2 = 8.
                byte[] singlePayload = new byte[4];

                singlePayload[0] = ByteUtils.intToByte(slaveAddress, 0);
                singlePayload[1] = ByteUtils.intToByte(funcCode.getValue(), 0);

                singlePayload[2] = ByteUtils.intToByte(startingAddress, 1);
                singlePayload[3] = ByteUtils.intToByte(startingAddress, 0);
                // Logging only: every register value is rendered through its own format class.
                Log.d("Payload single reg", Joiner.on(",").join(Iterables.transform(registerValues, new Function<ModBusValue, Object>() {
                    @Nullable
                    @Override
                    public Object apply(@Nullable ModBusValue input) {
                        return input != null ? input.getValue(ByteUtils.getFormatClassType(input.getFormatType())) : null;
                    }
                })));
                // Iterables.getFirst returns null on an empty list, and that null is what gets
                // passed to payloadWithEncodedValue.
                return ByteUtils.payloadWithCRC(ByteUtils.payloadWithEncodedValue(singlePayload, Iterables.getFirst(registerValues,null)), 8);
            case WRITE_MULTIPLE_REGISTER:
                byte[] multiPayload = new byte[7];

                multiPayload[0] = ByteUtils.intToByte(slaveAddress, 0);
                multiPayload[1] = ByteUtils.intToByte(funcCode.getValue(), 0);

                multiPayload[2] = ByteUtils.intToByte(startingAddress, 1);
                multiPayload[3] = ByteUtils.intToByte(startingAddress, 0);

                multiPayload[4] = ByteUtils.intToByte(wordCount, 1);
                multiPayload[5] = ByteUtils.intToByte(wordCount, 0);

                // Byte-count field: two bytes per register word, for example 3 words gives 6.
                multiPayload[6] = ByteUtils.intToByte(wordCount * 2, 0);
                Log.d("Payload multi reg", Joiner.on(",").join(Iterables.transform(registerValues, new Function<ModBusValue, Object>() {
                            @Nullable
                            @Override
                            public Object apply(@Nullable ModBusValue input) {
                                return input != null ? ( "\n" + input.getKey() + ": " + input.getValue(ByteUtils.getFormatClassType(input.getFormatType())) ) : null;
                            }
                        })));
                // Total length is 7 header bytes + wordCount*2 data bytes + 2 check bytes, for
                // example 9 + 6 = 15 for 3 words.
                byte[] resultPayload = ByteUtils.payloadWithCRC(ByteUtils.payloadWithEncodedValues(multiPayload, registerValues), 9 + wordCount * 2);
                Log.d("Payload", Arrays.toString(resultPayload));
                return resultPayload;
        }

        // Reached only if FunctionCode gains a constant that the switch above doesn't handle.
        throw new InvalidParameterException();
    }

    /**
     * Uses the first register value's format; an empty or null registerValues list throws here.
     */
    public FormatType getRegisterFormatType() {
            return this.registerValues.get(0).getFormatType();
    }

}
