/*
 * Works out an address relative to the program counter. A signed 16-bit displacement is read from
 * the extension word and added to the PC value at that word, and only then is the PC moved on by
 * 2. Reads and writes use the operand size at that fixed address.
 */
package weldefen.hi68k.mc68000.addressingmode;

import weldefen.hi68k.mc68000.Memory68000;
import weldefen.hi68k.mc68000.ProgrammingModel;

/** This is the <code>AddressingMode</code> class for <b>Program Counter Indirect with Displacement</b> addressing mode.
 */

class PCdisplacement extends AddressingMode {

	public static final int REGISTER = 2;
	public static final int MODE = 7;

	private Memory68000 memory;
	private int size;
	private int operandPointer;
	private int displacement;

	public PCdisplacement(ProgrammingModel m, Memory68000 memory, int operandSize) {
		super();
		this.memory = memory;
		this.size = operandSize;

		// FETCH 'EFFECTIVE ADDRESS'
		displacement = (short)memory.getData(m.getProgramCounter(), SIZE_WORD);
		// The base is the extension word's own address, so with PC = 0x1002 and a displacement of
		// 0x0010 the operand is at 0x1012.
		operandPointer = m.getProgramCounter() + displacement;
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
		return "Program Counter Indirect with Displacement";
	}
}
