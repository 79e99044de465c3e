/*
 * Resolves an absolute long operand. The constructor reads the two extension words at the program
 * counter, joins them into one 32-bit address and moves the PC past both words, so it must be
 * built while the PC points at them. Reads and writes then go to memory at that address, using the
 * size given at construction.
 */
package weldefen.hi68k.mc68000.addressingmode;

import weldefen.hi68k.mc68000.Memory68000;
import weldefen.hi68k.mc68000.ProgrammingModel;

/** This is the <code>AddressingMode</code> class for <b>Absolute Long</b> addressing mode.
 */

public class AbsoluteLong extends AddressingMode {

	public static final int REGISTER = 1;
	public static final int MODE = 7;

	private Memory68000 memory;
	private int size;
	private int operandPointer;
	private int firstExtWord;
	private int secondExtWord;

	public AbsoluteLong(ProgrammingModel m, Memory68000 memory, int operandSize) {
		super();
		this.memory = memory;
		this.size = operandSize;

		// FETCH 'EFFECTIVE ADDRESS'
		firstExtWord = memory.getData(m.getProgramCounter(), SIZE_WORD);
		secondExtWord = memory.getData(m.getProgramCounter() + 2, SIZE_WORD);
		// The first word becomes the high half, so the words 0x0001 and 0x2000 give the address
		// 0x00012000.
		operandPointer = (firstExtWord << 16) | secondExtWord;
		// INCREMENT PROGRAM COUNTER
		m.setProgramCounter(m.getProgramCounter() + 4);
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
		return "Absolute Long Addressing";
	}
}
