/*
 * Works out a PC-relative address by adding together the address of the extension word at the
 * program counter, an index register and a signed 8-bit displacement, and then moves the PC past
 * that word. The extension word is decoded the same way as in IndirectIndex, and the address is
 * fixed at construction.
 */
package weldefen.hi68k.mc68000.addressingmode;

import weldefen.hi68k.mc68000.Memory68000;
import weldefen.hi68k.mc68000.ProgrammingModel;

/** This is the <code>AddressingMode</code> class for <b>Program Counter Indirect with Index</b> addressing mode.
 */

class PCindex extends AddressingMode {

	public static final int REGISTER = 3;
	public static final int MODE = 7;

	private Memory68000 memory;
	private int size;
	private int operandPointer;

	private int extensionWord;
	private int displacement;
	private int indexRegister;
	private byte indexSize;
	private int indexValue;


	public PCindex(ProgrammingModel m, Memory68000 memory, int operandSize) {
		super();
		this.memory = memory;
		this.size = operandSize;

		// FETCH 'EFFECTIVE ADDRESS'
		extensionWord = memory.getData(m.getProgramCounter(), SIZE_WORD);
		displacement = (byte) extensionWord;
		indexRegister = (extensionWord & 0x7000) >> 12;
		indexSize = ((extensionWord & 0x800) >> 8) == 0 ? SIZE_WORD : SIZE_LONG;
		// Bit 15 picks an address register instead of a data register. When bit 11 is clear, only
		// the low 16 bits of the register are used, sign-extended.
		indexValue = (extensionWord & 0x8000) == 0 ? m.getDataRegister(indexRegister, SIZE_LONG) : m.getAddressRegister(indexRegister, SIZE_LONG);
		indexValue = indexSize == SIZE_WORD ? (short) indexValue : indexValue;
		// Example: with PC = 0x1000, the word 0x1004 selects D1 as a word index with displacement
		// 4. If D1 = 0x00020010, the address is 0x1000 + 0x10 + 4 = 0x1014.
		operandPointer = m.getProgramCounter() + indexValue + displacement;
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
		return "Program Counter Indirect with Index";
	}
}
