package weldefen.hi68k.peripheral;

import java.io.File;
import java.io.IOException;

/**
 * Address-mapped storage; addresses are absolute, and byteSize is the access width in bytes.
 */
public interface Memoryable {
	public void setData(int address, int byteSize, int data);
	public int getData(int address, int byteSize);
	public int getStartAddress();
	public void setStringData(int address, String stringData);
	public String getStringData(int address,int range);
	public int length();
	public void loadMemory(String listing);
	public void loadMemory(File f)throws IOException;
}
