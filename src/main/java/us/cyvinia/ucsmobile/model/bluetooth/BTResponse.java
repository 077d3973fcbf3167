/*
 * Collects a Modbus response from the Bluetooth link byte by byte and decodes it into ModBusValue
 * objects. The constructor sizes the expected frame from the request's function code and word
 * count. putDataToBuffer watches the function-code byte and shrinks the expected size when an
 * exception reply arrives. Callers feed bytes until isReadCompleted is true, check
 * GetIfResponseIsInError, and only then call getResultList. getResultList runs each decoder over
 * its own slice of the stored bytes.
 */
package us.cyvinia.ucsmobile.model.bluetooth;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import us.cyvinia.ucsmobile.model.modbus.ModBusResponseByteDecoder;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.ByteUtils;

public class BTResponse {

    private int capacity;
    private ByteBuffer mByteBuffer;
    private int counter;
    private boolean logError;
    private List<ModBusResponseByteDecoder> decoders;
    private boolean isResponseInError;


    /**
     * For example, reading 10 words expects 5 + 20 = 25 bytes: slave, function, byte count, data
     * and two check bytes. Writes expect the fixed 8-byte echo frame.
     */
    public BTResponse(FunctionCode funcCode, int wordCount,List<ModBusResponseByteDecoder> decoders)
    {

        this.decoders = decoders;
        this.isResponseInError = false;
        switch (funcCode)
        {
            case READ_HOLDING_REGISTER:
            case READ_INPUT_REGISTER:
                // size of the entire modbus payload
                capacity =(5+(wordCount*2));
                break;
            case WRITE_HOLDING_REGISTER:
            case WRITE_MULTIPLE_REGISTER:
                capacity = 8;
                break;
        }

        counter = 0;


        // The buffer keeps this size even when an exception reply later lowers capacity to 5. A
        // put past the allocated size throws BufferOverflowException, so callers must stop feeding
        // bytes at completion.
        mByteBuffer = ByteBuffer.allocate(capacity);
    }

    public void putDataToBuffer(byte dataValue) {

        // Set when the previous byte was an exception function code, so this byte is the exception
        // code and is logged once.
        if(logError)
        {
            Log.d("Response error type: ", String.valueOf(ByteUtils.intToByte(dataValue, 0)));
            logError = false;
        }
        mByteBuffer.put(dataValue);
        counter++;
        if(counter == 2)
        {
            // Widening through a zero high byte gives the unsigned value 0..255. A plain signed
            // byte would read 0x86 as negative and never match.
            byte[] functionCodeBytes = new byte[2];
            functionCodeBytes[0] = 0;
            functionCodeBytes[1] = dataValue;
            short functionCode = ByteBuffer.wrap(functionCodeBytes).order(ByteOrder.BIG_ENDIAN).getShort();
            Log.d("BTResponse",""+functionCode);
            // A function code with bit 0x80 set is a Modbus exception reply, whose frame is slave,
            // function, exception code and two check bytes, which is 5 bytes.
            if(functionCode == 0x86 || functionCode == 0x90)
            {
                capacity = 5;
                this.logError = true;
                this.isResponseInError = true;
            }
            else
            {
                switch (functionCode)
                {
                    case 0x84:
                        capacity = 5;
                        this.isResponseInError = true;


                }


            }
        }
    }

    /**
     * Exact equality: this turns true after capacity-1 bytes, for example 24 bytes for the 25-byte
     * read above or 4 for an exception reply. It goes false again if more bytes arrive.
     */
    public boolean isReadCompleted() {
        return counter == (capacity-1);
    }

    /**
     * Decoders are processed in list order, and each slice is read with absolute gets, so the
     * buffer's position doesn't matter.
     */
    public List<ModBusValue> getResultList() {
        List<ModBusValue> resultList = new ArrayList<>();
        for (ModBusResponseByteDecoder decoder : decoders) {
            resultList.add(new ModBusValue(decoder.getKey(), decoder.getFormatType(), readValue(decoder.getFormatType(), decoder.getFormatClassType(), getOrderedByteArray(decoder), decoder.getByteToRead()), decoder.getUnit()));
        }
        return resultList;
    }

    public boolean GetIfResponseIsInError(){
        return this.isResponseInError;
    }

    /**
     * 32- and 64-bit values arrive with their 16-bit words low word first, so the words are
     * reordered and each word keeps its byte order. For example, bytes A B C D become C D A B.
     * formatClass.cast throws ClassCastException if the class doesn't match the decoded type.
     */
    private <T> T readValue(FormatType formatType, Class<T> formatClass, ByteBuffer  bytebuff, int bytetoRead) {
        switch (formatType) {
            case UINT32:
                return formatClass.cast(ByteUtils.getLongValue(new byte[]{bytebuff.get(2), bytebuff.get(3), bytebuff.get(0), bytebuff.get(1)}));
            case UINT64:
                return formatClass.cast(ByteUtils.getUnsigned64LongValue(new byte[]{bytebuff.get(6), bytebuff.get(7), bytebuff.get(4), bytebuff.get(5), bytebuff.get(2), bytebuff.get(3), bytebuff.get(0), bytebuff.get(1)}));
            case INT32:
                return formatClass.cast(ByteUtils.getIntegerValue(new byte[]{bytebuff.get(2), bytebuff.get(3), bytebuff.get(0), bytebuff.get(1)}));
            case FLOAT:
                return formatClass.cast(ByteUtils.getFloatValue(new byte[]{bytebuff.get(2), bytebuff.get(3), bytebuff.get(0), bytebuff.get(1)}));
            case STRING: {
                ByteBuffer byteArrayB = ByteBuffer.allocate(bytetoRead);
                for (int i = 0; i < bytetoRead; i++) {
                    byteArrayB.put(bytebuff.get(i));
                }

                return formatClass.cast(ByteUtils.getStringValue(byteArrayB.array()));
            }
            case STRINGREVERSE:{
                ByteBuffer byteArrayB = ByteBuffer.allocate(bytetoRead);
                // STRINGREVERSE reverses the whole byte run, not just the order of the words.
                for (int i = bytetoRead - 1; i >= 0; i--) {
                    byteArrayB.put(bytebuff.get(i));
                }
            return formatClass.cast(ByteUtils.getStringValue(byteArrayB.array()));
        }
        case TWOASCIIPERWORD: {
            ByteBuffer byteArrayB = ByteBuffer.allocate(bytetoRead);
            for (int i = 0; i < bytetoRead; i++) {
                byteArrayB.put(bytebuff.get(i));
            }

            return formatClass.cast(ByteUtils.getStringValue(byteArrayB.array()));
        }
        case FIRST_ASCII_SECOND_NUMBER:
        {
            ByteBuffer byteArrayB = ByteBuffer.allocate(bytetoRead);
            for (int i = 0; i < bytetoRead; i++) {
                byteArrayB.put(bytebuff.get(i));
            }

            return formatClass.cast(ByteUtils.getStringAndNumberValue(byteArrayB.array()));
        }
        case INT:
            // INT sign-extends the first two bytes into an int; UINT boxes the same two bytes as a
            // Short.
            return formatClass.cast((int) ByteBuffer.wrap(bytebuff.array()).order(ByteOrder.BIG_ENDIAN).getShort());
        case UINT:
            return formatClass.cast(ByteBuffer.wrap(bytebuff.array()).order(ByteOrder.BIG_ENDIAN).getShort());
            // CUSTOM and PROFILE_CUSTOM reach here and produce a null value.
            default:
                return null;
        }
    }

    /**
     * Copies byteToRead bytes starting at the decoder's startIndex; a range beyond the allocated
     * buffer throws IndexOutOfBoundsException.
     */
    private ByteBuffer getOrderedByteArray(ModBusResponseByteDecoder decoder) {
        ByteBuffer bytesToRead = ByteBuffer.allocate(decoder.getByteToRead());
        for (int i = decoder.getStartIndex(); i < (decoder.getByteToRead() + decoder.getStartIndex()); i++) {
            bytesToRead.put(mByteBuffer.get(i));
        }
        return bytesToRead;
    }


}
