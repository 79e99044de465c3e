package weldefen.hi68k.mc68000;

import com.bruceeckel.util.TextFile;

import weldefen.hi68k.main.DefinitionSimulator;
import weldefen.hi68k.util.Bit;
import weldefen.hi68k.util.Radix;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Description : Berisi representasi programming model yaitu address 
 * dan data register</p>
 */

public class ProgrammingModel implements DefinitionSimulator {

	public static final int MODE_USER = 2;
	public static final int MODE_SUPERVISOR = 4;
	public static final int BIT_SUPERVISOR = BIT_13;
	public static final int BIT_TRACE = BIT_15;
	
	/**
	 * Only A0 to A6 are stored here; A7 maps to one of the two stack pointers.
	 */
	private int[] addressRegister = new int[7];
	private int[] dataRegister = new int[8];
	private int programCounter;
	private int spSupervisor;
	private int spUser;
	private int statusRegister;
	
	public ProgrammingModel() {}

	/**
	 * Set data di dalam array addressRegister[index] 
	 * @param index
	 * @param value
	 */
	public void setAddressRegister(int index, int value) {
		// A7 follows the supervisor bit, so toggling that bit changes which stack pointer A7 reads
		// and writes. Indexes outside 0 to 7 throw.
		if (index == 7) {
		    if (Bit.value(BIT_SUPERVISOR, statusRegister) == 1) {
		        spSupervisor = value;
		    } else {
		        spUser = value;
		    }
		} else {
		    addressRegister[index] = value;
		}
	}

	/**
	 * Get data dari array addressRegister[index] 
	 * @param index
	 * @param size
	 * @return nilai data address register
	 */
	public int getAddressRegister(int index, int size) {
	    int ret;
	    if (index == 7) {
	        ret = spUser;
	        if (Bit.value(BIT_SUPERVISOR, statusRegister) == 1) {
	            ret = spSupervisor;
	        }
	    } else {
	        ret = addressRegister[index];
	    }
		// Word size sign-extends, so 0x00008000 reads as -32768. Every other size returns all 32
		// bits.
		if (size == SIZE_WORD) {
			ret = (short) ret;
		}
		return ret;
	}

	/**
	 * Set data di dalam array dataRegister[index] 
	 * @param index
	 * @param value
	 */
	public void setDataRegister(int index, int value) {
		dataRegister[index] = value;
	}

	/**
	 * Get data dari array dataRegister[index] 
	 * @param index
	 * @param size
	 * @return nilai data register sesuai size
	 */
	public int getDataRegister(int index, int size) {
		// Values are zero-extended, unlike address registers; for example, 0x12345680 as a byte
		// gives 0x80. Unknown sizes fall back to the byte mask.
		int ret = dataRegister[index];
		switch (size) {
			case SIZE_BYTE:
				ret = ret&MASK_BYTE;
				break;
			case SIZE_WORD:
				ret = ret&MASK_WORD;
				break;
			case SIZE_LONG:
				ret = ret&MASK_LONG;
				break;
			default:
				ret = ret&MASK_BYTE;
		}
		return ret;
	}

	/**
	 * Set program counter
	 * @param programCounter
	 */
	public void setProgramCounter(int programCounter) {
		this.programCounter = programCounter;
	}

	/**
	 * Returns the first org address in a listing; the line "2 00000040 org $40" gives 0x40. No org
	 * line makes parseInt throw; org lines past the tenth are not kept.
	 */
	public final static int getProgramCounter(File file) throws IOException {
		// Read file and provide segment start address
    	String contents = TextFile.read(file.getAbsolutePath());
    	Pattern pattern = Pattern.compile(
                "^\\s+\\d+\\s" + // 2
                "([[\\d][A-F]]{8})" + // 00000040
                "\\s+org", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE); // org $40
        Matcher m = pattern.matcher(contents);
        String[] offset = new String[10];
		int idx = 0;
        while (m.find()) {
        	if (idx < offset.length) offset[idx] = new String(m.group(1));
        	idx++;
        }
        
		return Integer.parseInt(offset[0], 16);
	}
	
	/**
	 * Set program counter
	 * @param file
	 */
	public void setProgramCounter(File file) throws IOException {
		setProgramCounter(getProgramCounter(file));
	}
	
	public int getProgramCounter() {
		return programCounter;
	}

	/**
	 * Set stack poniter untuk supervisor
	 * @param spSupervisor
	 */
	public void setSpSupervisor(int spSupervisor) {
		this.spSupervisor = spSupervisor;
	}
	
	/**
	 * Get stack pointer untuk supervisor
	 * @return spSupervisor
	 */
	public int getSpSupervisor() {
		return spSupervisor;
	}
	
	/**
	 * Set stack pointer untuk user
	 * @param spUser
	 */
	public void setSpUser(int spUser) {
		this.spUser = spUser;
	}
	
	/**
	 * Get stack poniter untuk user
	 */
	public int getSpUser() {
		return spUser;
	}
	
	/**
	 * Set status register (SR)
	 * @param statusRegister
	 */
	public void setStatusRegister(int statusRegister) {
		this.statusRegister = statusRegister;
	}
	
	/**
	 * Get status register (SR)
	 * @return statusRegister
	 */
	public int getStatusRegister() {
		return statusRegister;
	}
	
	/**
	 * Dapatkan nilai address register
	 */
	public String getStrAddressRegister(int index, int radix) {
		return Radix.prefix(getAddressRegister(index, SIZE_LONG), radix);
	}
	
	/**
	 * Dapatkan nilai data register
	 */
	public String getStrDataRegister(int index, int radix) {
		return Radix.prefix(getDataRegister(index, SIZE_LONG), radix);
	}
	
	/**
	 * Keeps only the low 5 bits (X, N, Z, V, C). Returns 1 if any requested bit is set; for
	 * example, SR 0x2704 with BIT_Z gives 1.
	 */
	public int getCcr(int bitCcr) {
		int ccr =  getStatusRegister() & 0x1f & bitCcr;
		int ret = 0;
		if (!(ccr == 0)) {
			ret = 1;
		}
		return ret;
	}
	
	/* general utility method*/
	/**
	 * Dapatkan isi program counter dalam bentuk huruf
	 */
	public String getStringProgramCounter() {
		// Uppercase hex with no prefix or zero padding.
		return Integer.toHexString(programCounter).toUpperCase();
	}
	
	public String getStringProgramCounter(int radix) {
		return Radix.prefix(programCounter, radix);
	}
	
	public String getStringStatusRegister(int radix) {
		return Radix.prefix(statusRegister, radix);
	}

}
