/*
 * Backs an address range with a byte array set to 0xFF and routes all reads, writes and listing
 * loads through a MemoryUtil sharing that array and start address, so callers pass absolute
 * addresses. Listing text is matched line by line and each line's bytes are stored.
 */
package weldefen.hi68k.peripheral;

import com.bruceeckel.util.TextFile;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;

public class Rom implements Memoryable{
	private MemoryUtil mu;
	private byte[] data;
	private int startAddress;
	public Rom(int start, int len){
		startAddress=start;
		data=new byte[len];	
		for(int d=0;d<len;d++){
			// Every byte starts as 0xFF until a write or load.
			data[d]=(byte) 0xFF;
		}
		mu=new MemoryUtil(data,startAddress);
	}
	/**
	 * byteSize means width in bytes, 1, 2 or 4, big-endian.
	 */
	public void setData(int address, int byteSize, int data) {
        mu.setData(address, byteSize, data);
	}
	public int getData(int address, int byteSize) {
		return mu.getData(address, byteSize);
	}
	public int getStartAddress() {
		return startAddress;
	}
	public void setStringData(int address, String stringData) {
		mu.setStringData(address, stringData);
	}
	public String getStringData(int address, int range) {
		return mu.getStringData(address, range);
	}
	public int length() {
		return data.length;
	}
	public void loadMemory(String listing) {
		Matcher listMatcher=mu.lstMatcher(listing);
		while(listMatcher.find()){
			// Group 1 carries the address, group 2 the bytes for one listing line.
			mu.fillMemory(listMatcher.group(1), listMatcher.group(2));
		}
	}
	public void loadMemory(File f)throws IOException{
		loadMemory(TextFile.read(f.getAbsolutePath()));
	}
    public String toString(){
    	return "Rom";
    }
}
