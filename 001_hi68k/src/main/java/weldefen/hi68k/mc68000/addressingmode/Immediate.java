/*
 * Reads an immediate operand that is stored in the instruction stream at the program counter. The
 * constructor records where the data starts and moves the PC past it: by a long for long operands
 * and by a word for every other size. This lets the next operand's extension words be read from
 * the right place.
 */
package weldefen.hi68k.mc68000.addressingmode;

import weldefen.hi68k.mc68000.Memory68000;
import weldefen.hi68k.mc68000.ProgrammingModel;

/** This is the <code>AddressingMode</code> class for <b>Immediate</b> addressing mode.
 */

public class Immediate extends AddressingMode {
	public static final int REGISTER = 4;
	public static final int MODE = 7;

	private Memory68000 memory;
	private int size;
	private int operandPointer;

	public Immediate(ProgrammingModel m, Memory68000 memory, int operandSize) {
		super();
		this.memory = memory;
		this.size = operandSize == SIZE_LONG ? SIZE_LONG : SIZE_WORD;

		// FETCH 'IMMEDIATE'
		operandPointer = m.getProgramCounter();
		// INCREMENT PROGRAM COUNTER
		m.setProgramCounter(m.getProgramCounter() + size);
	}

	public int getAddress() {
		return 0;
	}

	public void setValue(int value) {
	}

	public int getValue() {
		return memory.getData(operandPointer, size);
	}

	public String message() {
		return "Immediate Data";
	}

	public String toString() {
		return "Immediate Addressing";
	}
}
