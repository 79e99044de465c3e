package weldefen.hi68k.mc68000.addressingmode;

import weldefen.hi68k.mc68000.Memory68000;
import weldefen.hi68k.mc68000.ProgrammingModel;

/** This is the <code>AddressingMode</code> class for <b>Absolute Short</b> addressing mode.
 */

public class AbsoluteShort extends AddressingMode {

	public static final int REGISTER = 0;
	public static final int MODE = 7;

	private Memory68000 memory;
	private int size;
	private int operandPointer;
	private int extensionWord;

	/**
	 * Reads one extension word as the address and moves the PC past it.
	 */
	public AbsoluteShort(ProgrammingModel m, Memory68000 memory, int operandSize) {
		super();
		this.memory = memory;
		this.size = operandSize;

		// FETCH 'EFFECTIVE ADDRESS'
		extensionWord = memory.getData(m.getProgramCounter(), SIZE_WORD);
		// The word is sign-extended: 0xFF00 gives the address 0xFFFFFF00.
		operandPointer = (short) extensionWord;
		// INCREMENT PROGRAM COUNTER
		m.setProgramCounter(m.getProgramCounter() + 2);
	}

	public int getAddress() {
		return operandPointer;
	}

	/**
	 * Reads and writes go to memory at the fixed address, using the operand size.
	 */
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
		return "Absolute Short Addressing";
	}
}
