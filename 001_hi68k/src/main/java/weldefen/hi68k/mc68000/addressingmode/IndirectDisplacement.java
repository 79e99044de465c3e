/*
 * Works out an address from an address register plus a signed 16-bit displacement, read from the
 * extension word at the program counter, and then moves the PC past that word. The address is
 * fixed at construction, and reads and writes use the operand size.
 */
package weldefen.hi68k.mc68000.addressingmode;

import weldefen.hi68k.mc68000.Memory68000;
import weldefen.hi68k.mc68000.ProgrammingModel;

/** This is the <code>AddressingMode</code> class for <b>Address Register Indirect with Displacement</b> addressing mode.
 */

public class IndirectDisplacement extends AddressingMode {

	public static final int MODE = 5;

	private Memory68000 memory;
	private int size;
	private int operandPointer;
	private int displacement;

	public IndirectDisplacement(ProgrammingModel m, Memory68000 memory, int register, int operandSize) {
		super();
		this.memory = memory;
		this.size = operandSize;

		// FETCH 'EFFECTIVE ADDRESS'
		displacement = (short)memory.getData(m.getProgramCounter(), SIZE_WORD);
		// The displacement is sign-extended first, so 0xFFFE with A0 = 0x2000 gives 0x1FFE.
		operandPointer = m.getAddressRegister(register, SIZE_LONG) + displacement;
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
		return "Address Register Indirect with Displacement";
	}
}
