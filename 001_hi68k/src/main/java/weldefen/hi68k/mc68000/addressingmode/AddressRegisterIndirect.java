/*
 * Uses as its operand the memory at the address held in an address register. The full 32-bit
 * register is read once in the constructor, so later changes to that register do not move the
 * operand. Reads and writes use the size given at construction. Unlike the extension-word modes,
 * it leaves the program counter untouched.
 */
package weldefen.hi68k.mc68000.addressingmode;

import weldefen.hi68k.mc68000.Memory68000;
import weldefen.hi68k.mc68000.ProgrammingModel;

/** This is the <code>AddressingMode</code> class for <b>Address Register Indirect</b> addressing mode.
 */

public class AddressRegisterIndirect extends AddressingMode {

	public static final int MODE = 2;

	private Memory68000 memory;
	private int size;
	private int operandPointer;

	public AddressRegisterIndirect(ProgrammingModel m, Memory68000 memory, int register, int operandSize) {
		super();
		this.memory = memory;
		this.size = operandSize;

		// FETCH 'EFFECTIVE ADDRESS'
		operandPointer = m.getAddressRegister(register, SIZE_LONG);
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
		return "Address Register Indirect Addressing";
	}
}
