/*
 * encodeLength builds the 4-byte header, and checkT2Header validates one and decodes the body
 * length from it.
 */
package com.wellebex.armo.sdk.common.protocol;

/**
 * 帧头：前三个字节为小端序的帧体长度，第四个字节为前三个字节的异或校验
 */
public class T2Protocol {
	public static byte[] encodeLength(int length) {
		byte[] header = new byte[4];
		for (int i = 0; i < 3; i++) {
			// Only the low 24 bits are kept: 300 gives bytes 2C 01 00 with check byte 2D, and
			// lengths above 16777215 wrap.
			header[i] = (byte) (length >>> (8 * i));
			header[3] ^= header[i];
		}
		return header;
	}

	/**
	 * @return 帧体长度，帧头不正确时为负数
	 */
	public static int checkT2Header(byte[] header) {
		if (header == null || header.length < 4 || (header[0] ^ header[1] ^ header[2]) != header[3]) {
			return -1;
		}
		return (header[0] & 0xFF) | (header[1] & 0xFF) << 8 | (header[2] & 0xFF) << 16;
	}
}
