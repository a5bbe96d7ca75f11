/*
 * Converts shorts, ints and longs to and from big-endian bytes. The array methods work at a
 * ByteCursor position and move the cursor past the value. The file methods work at the
 * RandomAccessFile's current position: each builds its own buffer and calls the array method, so
 * both paths use the same byte order. The file methods ignore IOException, and the file readers
 * return -1 on a short read or an error.
 */
package com.belrebex.framework.cache;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 用于java对象和二进制之间的转换，如短整形，长整形等类型
 */
public class BinaryCodec {

    /**
     * Writes the high byte first: for 0x0102 the loop stores 0x01 at pos and 0x02 at pos+1, then
     * leaves the cursor at pos+2.
     */
    public static void writeShort(short value, byte[] buffer,ByteCursor cursor) {
        int i=0;
        int pos = cursor.getOffset();
        for (; i < 2; i++) {
            int offset = (1-i)*8;
            buffer[pos+i] = (byte)(value>>offset);
        }
        cursor.setOffset(pos+i);
    }

    public static void writeInt(int value, byte[] buffer,ByteCursor cursor) {
        int i=0;
        int pos = cursor.getOffset();
        for (; i < 4; i++) {
            int offset = (3-i)*8;
            buffer[pos+i] = (byte)(value>>offset);
        }
        cursor.setOffset(pos+i);
    }

    public static void writeLong(long value, byte[] buffer,ByteCursor cursor) {
        int i=0;
        int pos = cursor.getOffset();
        for (; i < 8; i++) {
            int offset = (7-i)*8;
            buffer[pos+i] = (byte)(value>>offset);
        }
        cursor.setOffset(pos+i);
    }

    public static short readShort(byte[] buffer, ByteCursor cursor) {
        int pos = cursor.getOffset();
        // The cast to short drops the sign bits of the shifted high byte, and the 0xff mask keeps
        // a negative low byte from filling the high byte.
        short value=(short)(buffer[pos]<<8|(buffer[pos+1] & 0xff));
        cursor.setOffset(pos+2);
        return value;
    }

    public static int readInt(byte[] buffer, ByteCursor cursor) {
        int pos = cursor.getOffset();
        // Each mask clears the sign bits that a negative byte carries upward: bytes FF 80 00 01
        // give 0xFF000000 | 0x00800000 | 0 | 0x01 = 0xFF800001.
        int value=buffer[pos]<<24|(buffer[pos+1] << 16) & 0x00FFFFFF
                |(buffer[pos+2]<< 8) & 0x0000FFFF |buffer[pos+3] & 0x000000FF;
        cursor.setOffset(pos+4);
        return value;
    }

    public static long readLong(byte[] buffer, ByteCursor cursor) {
        // Java evaluates the left operand first, so the high word is read before the low word. The
        // low word is masked so a negative int cannot fill the top 32 bits.
        return ((long)readInt(buffer, cursor)<< 32)
                |(readInt(buffer, cursor)&0xFFFFFFFFL);
    }


    /**
     * A stored -1 reads the same as a short read. NodeStore uses this to recognise a new empty
     * file.
     */
    public static short readShort(RandomAccessFile fin) {
    	short arrLen=-1;
    	byte[] innerBuf=new byte[2];
        try {
            int len=fin.read(innerBuf);
            if(len>=2){
            	arrLen=readShort(innerBuf,new ByteCursor(0));
            }
        } catch (IOException ex) {
        }
        return arrLen;
    }
    
    public static void writeShort(RandomAccessFile fin,short value) {
    	byte[] innerBuf=new byte[2];
    	writeShort(value, innerBuf, new ByteCursor(0));
    	try {
    	 fin.write(innerBuf);
    	} catch (IOException ex) {
        }
    }

    public static int readInt(RandomAccessFile fin) {
    	int arrLen=-1;
    	byte[] innerBuf=new byte[4];
        try {
            int len=fin.read(innerBuf);
            if(len>=4){
            	arrLen=readInt(innerBuf,new ByteCursor(0));
            }
        } catch (IOException ex) {
        }
        return arrLen;
    }

    public static void writeInt(RandomAccessFile fin,int value) {
    	byte[] innerBuf=new byte[4];
    	writeInt(value, innerBuf, new ByteCursor(0));
    	try {
    	fin.write(innerBuf);
      } catch (IOException ex) {
      }
    }

	public static long readLong(RandomAccessFile fin) {
		 long arrLen=-1;
		 byte[] innerBuf=new byte[8];
	        try {
	            int len=fin.read(innerBuf);
	            if(len>=8){
	            	arrLen=readLong(innerBuf,new ByteCursor(0));
	            }
	        } catch (IOException ex) {
	        }
	        return arrLen;
	}

    public static void writeLong(RandomAccessFile fin,long value) {
    	byte[] innerBuf=new byte[8];
    	writeLong(value, innerBuf, new ByteCursor(0));
    	try {
    	fin.write(innerBuf);
        } catch (IOException ex) {
        }
    }
    
    /**
     * Round trip: writes a long, rewinds the cursor to 0 and prints the value read back.
     */
    public static void main(String[] args) {
        byte[] buffer=new byte[8];
        ByteCursor cursor=new ByteCursor(0);
        writeLong(16878028888l,buffer,cursor);
        cursor.setOffset(0);
        long outval=readLong(buffer,cursor);
        System.out.println("outval="+outval);
    }
}
