package weldefen.hi68k.mc68000;

import weldefen.hi68k.main.DefinitionSimulator;
import weldefen.hi68k.peripheral.Memoryable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Merupakan alamat memory. Gabungan ram, duart, pit, rom 
 */
public class Memory68000 extends ArrayList
    implements DefinitionSimulator, Memoryable {

	/**
	 * Method setData memanggil method yang sesuai, 
	 * berdasarkan address dimasukkan
	 */
    public void setData(int address, int size, int data) {
		// Every peripheral whose range holds the address receives the write, so overlapping ranges
		// are all written.
		for (Iterator it = iterator(); it.hasNext(); ) {
			Memoryable memoryable = (Memoryable)it.next();
			if (isInRange(address, memoryable)) {
				memoryable.setData(address, size, data);
			}
		}
    }

    /**
     * Ambil data dari memory yang telah disimpan di dalam array
     */
	public int getData(int address, int size) {
	    // Unmapped addresses read as 0. When ranges overlap, the last matching peripheral in the
	    // list wins.
	    int ret = 0;
		for (Iterator it = iterator(); it.hasNext(); ) {
			Memoryable memoryable = (Memoryable)it.next();
			if (isInRange(address, memoryable)) {
			    ret = memoryable.getData(address, size);
			}
		}
		return ret;
	}

	/**
	 * Start 0 and length 0 give the range (-1, -1), so a Memory68000 nested inside another never
	 * matches any address.
	 */
	public int getStartAddress() {
		return 0;
	}

	/**
	 * Set data dalam bentuk angka atau huruf dalam ASCII
	 */
    public void setStringData(int address, String data) {
		for (Iterator it = iterator(); it.hasNext(); ) {
			Memoryable memoryable = (Memoryable)it.next();
			if (isInRange(address, memoryable)) {
				memoryable.setStringData(address, data);
			}
		}
	}
	
    /**
     * Get data dalam bentuk angka atau huruf dalam ASCII
     */
	public String getStringData(int address, int length) {
	    // Returns null when no peripheral holds the address.
	    String ret = null;
		for (Iterator it = iterator(); it.hasNext(); ) {
			Memoryable memoryable = (Memoryable)it.next();
			if (isInRange(address, memoryable)) {
			    ret = memoryable.getStringData(address, length);
			}
		}
		return ret;
	}

	public int length() {
		return 0;
	}
	
	/**
	 * Program objek file (*.o) untuk ram
	 * contoh hasil tampilan dari suatu objek file
     *  2            00000040        org $40
     *  3 00000040   0001            move.b d1,d0
     *  4 00000042   ffff            dc.w 8191
	 */
	public void loadMemory(String contents) {
        // Matches listing lines whose address column is followed by org and captures the 8-digit
        // address. Case-insensitive matching lets a to f match too.
        Pattern pattern = Pattern.compile(
                "^\\s+\\d+\\s" + // 2
                "([[0-9][A-F]]{8})" + // 00000040
                "\\s+org", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE); // org $40
        Matcher m = pattern.matcher(contents);
        String[] offset = new String[m.groupCount()];
        
		int idx = 0;	
        while (m.find()) {
        	// Only the first org address is kept; the array holds one.
        	if (idx < offset.length) offset[idx] = new String(m.group(1));
        	idx++;
        }
      
    	for (Iterator it = iterator(); it.hasNext(); ) {
			Memoryable memoryable = (Memoryable)it.next();
			if (offset[0] != null) {
					int address = Integer.parseInt(offset[0], 16);
				
				if (isInRange(address, memoryable)) {
					memoryable.loadMemory(contents);
				}
			} else {
				memoryable.loadMemory(contents);
			}
    	}
	}
	
	/**
	 * The whole file goes to each peripheral holding its first org address; if none holds it,
	 * nothing is loaded.
	 */
	public void loadMemory(File file) throws IOException {
		int progCounter = ProgrammingModel.getProgramCounter(file);
    	for (Iterator it = iterator(); it.hasNext(); ) {
			Memoryable memoryable = (Memoryable)it.next();
			if (isInRange(progCounter, memoryable)) {
				memoryable.loadMemory(file);
			}
    	}
	}
	
	/**
	 * Untuk memeriksa apakan address pada range memoryable
	 * @param address
	 * @param memoryable
	 * @return ada apa tidak
	 */
	private boolean isInRange(int address, Memoryable memoryable) {
		int startAddress = memoryable.getStartAddress() - 1;
		int endAddress = startAddress + memoryable.length();
		if (address > startAddress && address <= endAddress) {
			return true;
		}
		return false;
	}
	
}
