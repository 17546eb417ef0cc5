package com.wellebex.armo.t2sdk.common.share.util;

/**
 * Byte数组工具
 *
 */
public final class ByteArrayTool {

    /**
     * 从字节数组中取出一个字符
     * @param bts 字节数组
     * @return 不存在返回0</p>
     */
    public static char byteArrayToChar(byte[] bts){
        // Reads the first two bytes, with the first byte as the high-order byte.
        return byteArrayToChar(bts,0);
    }
    /**
     * 从字节数组中取出一个字符
     * @param bts 字节数组
     * @param offset 偏移量
     * @return 不存在返回0</p>

     */
    public static char byteArrayToChar(final byte[] bts,final int offset){
        // A null array or fewer than two bytes from offset gives 0, which cannot be told apart
        // from two stored zero bytes.
        if(bts==null||(offset+2)>bts.length){
            return 0;
        }//if
        final int b1=(byteToShort_unsigned(bts[offset]))<<8;
        final int b2=byteToShort_unsigned(bts[offset+1]);
        return (char)(b1+b2);
    }
    /**
     * 从字节数组中取出一个float
     * @param bts 字节数组
     * @param offset 偏移量
     * @return 不存在返回0</p>
     */
    public static float byteArrayToFloat(final byte[] bts,final int offset){
        // The four bytes are read little-endian as raw IEEE 754 bits. Too short an input gives int
        // 0, which is 0.0f.
        return Float.intBitsToFloat(byteArrayToInt(bts,offset));
    }
    /**
     * 从字节数组中取出一个int
     * @param bts 字节数组
     * @return 不存在返回0</p>
     */
    public static int byteArrayToInt(final byte[] bts){
        return byteArrayToInt(bts,0);
    }
    /**
     * 从字节数组中取出一个int at offset
     * @param bts 字节数组
     * @param offset 偏移量
     * @return 不存在返回0</p>
     */
    public static int byteArrayToInt(final byte[] bts,final int offset){
        if(bts==null||(offset+4)>bts.length){
            return 0;
        }//if
        final int a = byteToShort_unsigned(bts[offset]);
        final int b = byteToShort_unsigned(bts[offset + 1]);
        final int c = byteToShort_unsigned(bts[offset + 2]);
        final int d = byteToShort_unsigned(bts[offset + 3]);
        // Little-endian: the first byte is the lowest. A last byte above 0x7F lands in the sign
        // bit, so {0x01,0,0,0x80} gives -2147483647.
        return a+(b<<8)+(c<<16)+(d<<24);
    }
    /**
     * 从字节数组中取出一个int
     * @param bts 字节数组
     * @return 不存在返回0</p>
     */
    public static int byteArrayToInt_C(final byte[] bts){
        return byteArrayToInt_C(bts,0);
    }
    /**
     * 从字节数组中取出一个int at offset
     * @param bts 字节数组
     * @param offset 偏移量
     * @return 不存在返回0</p>
     */
    public static int byteArrayToInt_C(final byte[] bts,final int offset){
        if(bts==null||(offset+4)>bts.length){
            return 0;
        }//if
        final int a = byteToShort_unsigned(bts[offset]);
        final int b = byteToShort_unsigned(bts[offset+1]);
        final int c = byteToShort_unsigned(bts[offset+2]);
        final int d = byteToShort_unsigned(bts[offset+3]);
        // Big-endian counterpart of byteArrayToInt: {0x12,0x34,0x56,0x78} gives 0x12345678.
        return (a<<24)+(b<<16)+(c<<8)+d;
    }
    /**
     * 从字节数组中取出一个无符号的int
     * @param bts 字节数组
     * @return 无符合的int, 不存在时返回为0</p>
     */
    public static long byteArrayToInt_unsigned(final byte[] bts){
        return byteArrayToInt_unsigned(bts,0);
    }
    /**
     * 从字节数组中取出一个无符号的int  at offset
     * @param bts 字节数组
     * @param offset 偏移量
     * @return 无符合的int, 不存在时返回为0</p>
     */
    public static long byteArrayToInt_unsigned(final byte[] bts,final int offset){
        if(bts==null||(offset+4)>bts.length){
            return 0;
        }//if
        final int a = byteToShort_unsigned(bts[offset]);
        final int b = byteToShort_unsigned(bts[offset+1]);
        final int c = byteToShort_unsigned(bts[offset+2]);
        final int d = byteToShort_unsigned(bts[offset+3]);
        // Casting d to long keeps the top byte out of the int sign bit, so {0,0,0,0x80} gives
        // 2147483648 rather than a negative value. b<<8 and c<<16 stay below 2^24 and fit an int.
        return (long) a+(b<<8)+(c<<16)+((long)d<<24);
    }
    /**
     * 从字节数组中取出一个无符号的int
     * @param bts 字节数组
     * @return 无符合的int, 不存在时返回为0</p>
     */
    public static long byteArrayToInt_unsigned_C(final byte[] bts){
        return byteArrayToInt_unsigned_C(bts,0);
    }
    /**
     * 从字节数组中取出一个无符号的int at offset
     * @param bts 字节数组
     * @param offset 偏移量
     * @return 无符合的int, 不存在时返回为0</p>
     */
    public static long byteArrayToInt_unsigned_C(final byte[] bts,final int offset){
        if(bts==null||(offset+4)>bts.length){
            return 0;
        }//if
        final int a = byteToShort_unsigned(bts[offset]);
        final int b = byteToShort_unsigned(bts[offset+1]);
        final int c = byteToShort_unsigned(bts[offset+2]);
        final int d = byteToShort_unsigned(bts[offset+3]);
        // Same as byteArrayToInt_unsigned but big-endian. The cast on a keeps results at or above
        // 2^31 positive.
        return ((long) a<<24)+(b<<16)+(c<<8)+(long) d;
    }
    /**
     * 从字节数组中取出一个long
     * @param bts 字节数组
     * @return 不存在时返回0</p>
     */
    public static long byteArrayToLong(final byte[] bts){
        return byteArrayToLong(bts,0);
    }
    /**
     * 从字节数组中取出一个long at offset
     * @param bts 字节数组
     * @param offset 偏移量
     * @return 不存在时返回0</p>
     */
    public static long byteArrayToLong(final byte[] bts,final int offset){
        if(bts==null||(offset+8)>bts.length){
            return 0;
        }//if
        final int a = byteToShort_unsigned(bts[offset]);
        final int b = byteToShort_unsigned(bts[offset+1]);
        final int c = byteToShort_unsigned(bts[offset+2]);
        final int d = byteToShort_unsigned(bts[offset+3]);
        final int e = byteToShort_unsigned(bts[offset+4]);
        final int f = byteToShort_unsigned(bts[offset+5]);
        final int g = byteToShort_unsigned(bts[offset+6]);
        final int h = byteToShort_unsigned(bts[offset+7]);
        // Every byte is cast to long before shifting. An int shift by 32 or more uses only the low
        // five bits of the distance, which would fold e..h onto the low bytes.
        return (long) a+((long)b<<8)+((long)c<<16)+((long)d<<24)+((long)e<<32)+((long)f<<40)+((long)g<<48)+((long)h<<56);
    }
    /**
     * 从字节数组中取出一个short
     * @param bts 字节数组
     * @return 不存在返回0</p>
     */
    public static short byteArrayToShort(byte[] bts){
        return byteArrayToShort(bts,0);
    }
    /**
     * 从字节数组中取出一个short at offset
     * @param bts 字节数组
     * @param offset 偏移量
     * @return 不存在返回0</p>
     */
    public static short byteArrayToShort(byte[] bts,int offset){
        if(bts==null||(offset+2)>bts.length){
            return 0;
        }//if
        int b1=byteToShort_unsigned(bts[offset]);
        int b2=(byteToShort_unsigned(bts[offset+1]))<<8;
        // The cast wraps sums above 32767, so {0xFF,0xFF} gives -1.
        short ret=(short)(b1+b2);
        return ret;
    }
    /**
     * 从字节数组中取出一个short
     * @param bts 字节数组
     * @return 不存在返回0</p>
     */
    public static short byteArrayToShort_C(byte[] bts){
        return byteArrayToShort_C(bts,0);
    }
    /**
     * 从字节数组中取出一个short at offset
     * @param bts 字节数组
     * @param offset 偏移量
     * @return 不存在返回0</p>
     */
    public static short byteArrayToShort_C(byte[] bts,int offset){
        if(bts==null||(offset+2)>bts.length){
            return 0;
        }//if
        int b1=(byteToShort_unsigned(bts[offset]))<<8;
        int b2=byteToShort_unsigned(bts[offset+1]);
        // Big-endian: {0x80, 0x01} gives (short)0x8001, that is -32767.
        short ret=(short)(b1+b2);
        return ret;
    }
    /**
     * 从字节数组中取出一个无符号的short
     * @param bts 字节数组
     * @return 不存在返回0</p>
     */
    public static int byteArrayToShort_unsigned(final byte[] bts){
        return byteArrayToShort_unsigned(bts,0);
    }
    /**
     * 从字节数组中取出一个无符号的short at offset
     * @param bts 字节数组
     * @param offset 偏移量
     * @return 不存在返回0</p>
     */
    public static int byteArrayToShort_unsigned(final byte[] bts,final int offset){
        if(bts==null||(offset+2)>bts.length){
            return 0;
        }//if
        final int b1=byteToShort_unsigned(bts[offset]);
        final int b2=byteToShort_unsigned(bts[offset+1])<<8;
        // Little-endian, range 0..65535: {0xFF,0xFF} gives 65535.
        return (b1+b2);
    }
    /**
     * 从字节数组中取出一个无符号的short
     * @param bts 字节数组
     * @return 不存在返回0</p>
     */
    public static int byteArrayToShort_unsigned_C(final byte[] bts){
        return byteArrayToShort_unsigned_C(bts,0);
    }
    /**
     * 从字节数组中取出一个无符号的short at offset
     * @param bts 字节数组
     * @param offset 偏移量
     * @return 不存在返回0</p>
     */
    public static int byteArrayToShort_unsigned_C(final byte[] bts,final int offset)
    {
        if(bts==null||(offset+2)>bts.length){
            return 0;
        }
        final int b1=byteToShort_unsigned(bts[offset])<<8;
        final int b2=byteToShort_unsigned(bts[offset+1]);
        // Big-endian, range 0..65535: {0x01,0x02} gives 258.
        return b1+b2;
    }
    /**
     * 用一个short表示相应的无符号的值
     */
    private static short byteToShort_unsigned(byte b){
        // The byte is sign-extended before the mask, and the mask keeps only its low eight bits.
        // (byte)0x80, which is -128, becomes 128.
        return (short)(0x00FF&b);
    }
}
