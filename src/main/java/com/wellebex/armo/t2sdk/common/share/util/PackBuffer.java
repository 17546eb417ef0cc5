/*
 * One class serves either as a writer or as a reader. The writer collects bytes in a
 * ByteArrayOutputStream, and its write methods return this for chaining. The reader walks a fixed
 * array from pos. Every read first calls need, which checks that enough bytes remain and returns
 * the start position, then advances pos. A null length prefix is written as -1.
 */
package com.wellebex.armo.t2sdk.common.share.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * 报文的读写缓冲：整数按小端序，字符串和字节块前带长度（-1表示null）
 */
public class PackBuffer {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Null for a write buffer, so any read on it fails in need.
	 */
	private final byte[] data;
	private int pos;
	private final Charset charset;

	/** 写缓冲 */
	public PackBuffer(String charset) {
		this(null, charset);
	}

	/** 读缓冲 */
	public PackBuffer(byte[] data, String charset) {
		this.data = data;
		// A null charset name means UTF-8.
		this.charset = Charset.forName(charset == null ? "UTF-8" : charset);
	}

	public PackBuffer writeInt(int value) {
		for (int i = 0; i < 4; i++) {
			// write(int) keeps only the low 8 bits, so shifting by 0, 8, 16 and 24 emits the
			// lowest byte first. For example, 0x01020304 becomes 04 03 02 01.
			out.write(value >>> (8 * i));
		}
		return this;
	}

	public PackBuffer writeLong(long value) {
		// Low 32 bits first, then high 32 bits.
		writeInt((int) value);
		return writeInt((int) (value >>> 32));
	}

	public PackBuffer writeBytes(byte[] bytes) {
		if (bytes == null) {
			// -1 distinguishes null from an empty array, which is written with length 0.
			return writeInt(-1);
		}
		writeInt(bytes.length);
		out.write(bytes, 0, bytes.length);
		return this;
	}

	public PackBuffer writeString(String value) {
		return writeBytes(value == null ? null : value.getBytes(charset));
	}

	public byte[] toByteArray() {
		return out.toByteArray();
	}

	public int readInt() {
		int value = ByteArrayTool.byteArrayToInt(data, need(4));
		pos += 4;
		return value;
	}

	public long readLong() {
		long value = ByteArrayTool.byteArrayToLong(data, need(8));
		pos += 8;
		return value;
	}

	public byte[] readBytes() {
		int len = readInt();
		// Any negative length reads as null, not only -1.
		if (len < 0) {
			return null;
		}
		byte[] bytes = new byte[len];
		System.arraycopy(data, need(len), bytes, 0, len);
		pos += len;
		return bytes;
	}

	public String readString() {
		byte[] bytes = readBytes();
		return bytes == null ? null : new String(bytes, charset);
	}

	/**
	 * @return 当前位置；剩余字节不足时抛出IllegalArgumentException
	 */
	private int need(int len) {
		// Also rejects a negative length, and any read on a buffer that holds no data.
		if (data == null || len < 0 || pos + len > data.length) {
			throw new IllegalArgumentException("truncated pack");
		}
		return pos;
	}

	/**
	 * 读取并核对标记字节
	 */
	public void expect(byte[] mark) {
		int at = need(mark.length);
		for (int i = 0; i < mark.length; i++) {
			if (data[at + i] != mark[i]) {
				throw new IllegalArgumentException("bad mark");
			}
		}
		// Advances only after every byte has matched, so on a mismatch pos is unchanged.
		pos += mark.length;
	}

	public PackBuffer writeMark(byte[] mark) {
		// Raw bytes with no length prefix, matching expect, which reads exactly mark.length bytes.
		out.write(mark, 0, mark.length);
		return this;
	}
}
