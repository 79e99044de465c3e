package weldefen.hi68k.mc68000.addressingmode;

import weldefen.hi68k.mc68000.Memory68000;
import weldefen.hi68k.mc68000.ProgrammingModel;

/** This is the <code>AddressingMode</code> class for <b>Address Register Indirect with Pre-Decrement</b> addressing mode.
 */

public class IndirectPreDecrement extends AddressingMode {

	public static final int MODE = 4;

	private Memory68000 memory;
	private int size;
	private int operandPointer;

	/**
	 * The register is lowered before use, and both the operand and the register get the new value.
	 */
	public IndirectPreDecrement(ProgrammingModel m, Memory68000 memory, int register, int operandSize) {
		super();
		this.memory = memory;
		this.size = operandSize;

		// FETCH 'EFFECTIVE ADDRESS'
		operandPointer = m.getAddressRegister(register, SIZE_LONG) - (register == 7 && operandSize == SIZE_BYTE ? SIZE_WORD : operandSize);
		// With A7 = 0x1000 and size 4, both become 0x0FFC; a byte through A7 moves it by 2 to keep it even.
		m.setAddressRegister(register, operandPointer);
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
		return "Address Register Indirect with Pre-Decrement";
	}
}
