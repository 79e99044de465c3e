/*
 * Reads and writes a caller-owned byte array as a window of an address space starting at
 * startAddress, storing multi-byte values big-endian. Each access subtracts startAddress to get
 * the index, so an address outside the window throws ArrayIndexOutOfBoundsException.
 */
package weldefen.hi68k.peripheral;

import weldefen.hi68k.main.DefinitionSimulator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryUtil implements DefinitionSimulator{
	private byte[] dataArray;
	private int startAddress;
	public MemoryUtil(byte[] storageObject, int objectStart){
		dataArray=storageObject;
		startAddress=objectStart;
	}
	public void setData(int address,int byteSize,int data){
		switch(byteSize){
		case SIZE_BYTE:
			setByte(address,data);
			break;
		case SIZE_WORD:
			setWord(address,data);
			break;
		case SIZE_LONG:
			setLong(address,data);
			break;
		}
	}
	public int getData(int address,int byteSize){
		int returnData=0;
		for(int b=0;b<byteSize;b++){
			if(byteSize==SIZE_BYTE){
				returnData=getByte(address);
				break;
			}
			// Each earlier byte moves up 8 bits: 0x12 then 0x34 give (0x12<<8)^0x34 = 0x1234, the
			// XOR acting as OR since the low bits are zero.
			returnData=(returnData<<8)^getByte(address+b);
		}
		return returnData;
	}
	public void setStringData(int address, String stringData) {
		int data;
		String[] bytes=Pattern.compile(" ").split(stringData);
		for(int s=0;s<bytes.length;s++){
			data=Integer.parseInt(bytes[s],16);
			// Tokens split on single spaces, so "1A FF" writes 0x1A, then 0xFF at the next
			// address.
			if(data>255){
				throw new RuntimeException(bytes[s]+" is bigger than the MAXIMUM value(8 bits)");
			}
			setByte(address+s,data);		
		}
	}
	public String getStringData(int address, int range) {
		StringBuffer result=new StringBuffer();
		int data;
		String hex;
		for(int r=0;r<range;r++){
			data=getByte(address+r);
			hex=Integer.toHexString(data);
			// Pads to two digits, so 0x0A becomes "0a"; toHexString gives lower case.
			if(data<0x10){
				result.append("0"+hex);
			}else result.append(hex);
			result.append(" ");
		}
		return result.toString();
	}
	public void fillMemory(String address,String data){
		int addr=Integer.parseInt(address, 16);
		char[] toCharArray=data.toCharArray();
		// Digits are taken in pairs; an odd final digit is dropped by the integer division.
		String[] bytes=new String[toCharArray.length/2];	
		for(int b=0,s=0;b<bytes.length;b++,s+=2){
			bytes[b]=new String(toCharArray,s,2);
			dataArray[addr+b-startAddress]=(byte) Integer.parseInt(bytes[b],16);
		}
	}
	public Matcher lstMatcher(String listing) {
		// MULTILINE lets ^ match each line start; "   12 00001000 4E71" yields group 1 "00001000"
		// and group 2 "4E71".
		return Pattern.compile("^\\s+\\d+\\s"+"([[\\d][A-F]]{8})"+"\\s"+"([[\\d][A-F]]+)",
				Pattern.MULTILINE).matcher(listing);
	}
	private void setByte(int address,int data){
		// The cast keeps only the low 8 bits, so setWord and setLong can pass shifted values
		// unmasked.
		dataArray[address-startAddress]=(byte) (data);
	}
	private int getByte(int address){
		return dataArray[address-startAddress]&0xFF;
	}
	private void setLong(int address,int data){
		setWord(address, data>>16 );
		setWord(address+2, data );
	}
	private void setWord(int address,int data){
		setByte(address, data>>8);
		setByte(address+1, data);
	}
}
