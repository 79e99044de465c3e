/*
 * Works out an address from an address register, an index register and an 8-bit displacement. All
 * three come from one extension word at the program counter, which is then skipped. Reads and
 * writes use the operand size at the fixed address.
 */
package weldefen.hi68k.mc68000.addressingmode;

import weldefen.hi68k.mc68000.Memory68000;
import weldefen.hi68k.mc68000.ProgrammingModel;

/** This is the <code>AddressingMode</code> class for <b>Address Register Indirect with Index</b> addressing mode.
 */

public class IndirectIndex extends AddressingMode {

	public static final int MODE = 6;

	private Memory68000 memory;
	private int size;
	private int operandPointer;
	private int extensionWord;
	private int displacement;
	private int indexRegister;
	private int indexSize;
	private int indexValue;

	public IndirectIndex(ProgrammingModel m, Memory68000 memory, int register, int operandSize) {
		super();
		this.memory = memory;
		this.size = operandSize;

		// FETCH 'EFFECTIVE ADDRESS'
		extensionWord = memory.getData(m.getProgramCounter(), SIZE_WORD);
		// The low byte is the signed displacement, so 0xF0 counts as -16.
		displacement = (byte) extensionWord;
		// Bits 12 to 14 give the index register number, and bit 11 chooses a word or long index.
		indexRegister = (extensionWord & 0x7000) >> 12;
		indexSize = ((extensionWord & 0x800) >> 8) == 0 ? SIZE_WORD : SIZE_LONG;
		// Bit 15 picks an address register; a word index is sign-extended.
		indexValue = (extensionWord & 0x8000) == 0 ? m.getDataRegister(indexRegister, SIZE_LONG) : m.getAddressRegister(indexRegister, SIZE_LONG);
		// A word index keeps only the sign-extended low 16 bits, so D1 = 0x0001FFFF used as a word
		// index gives -1.
		indexValue = indexSize == SIZE_WORD ? (short) indexValue : indexValue;
		operandPointer = m.getAddressRegister(register, SIZE_LONG) + indexValue + displacement;
		// INCREMENT PROGRAM COUNTER
		m.setProgramCounter(m.getProgramCounter() + 2);
	}

	public int getAddress() {
		return operandPointer;
	}

	public void setValue(int value) {
		memory.setData(operandPointer, size, value);
	}

	public int getValue() {
		return memory.getData(operandPointer, size);
	}

	public String message() {
		return "Memory(Address = $" + Integer.toHexString(operandPointer).toUpperCase() + ")";
	}

	public String toString() {
		return "Address Register Indirect with Index";
	}
}
