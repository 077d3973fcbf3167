/*
 * Register encodings that BTResponse.readValue switches on to decode each value's bytes.
 */
package us.cyvinia.ucsmobile.model.bluetooth;

public enum FormatType {

    UINT, INT, INT32, UINT32, UINT64, FLOAT, STRING, STRINGREVERSE, CUSTOM, PROFILE_CUSTOM, FIRST_ASCII_SECOND_NUMBER, TWOASCIIPERWORD

}
