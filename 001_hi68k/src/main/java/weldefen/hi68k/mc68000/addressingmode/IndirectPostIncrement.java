package weldefen.hi68k.mc68000.addressingmode;

import weldefen.hi68k.mc68000.Memory68000;
import weldefen.hi68k.mc68000.ProgrammingModel;

/** This is the <code>AddressingMode</code> class for <b>Address Register Indirect with Post-Increment</b> addressing mode.
 */

public class IndirectPostIncrement extends AddressingMode {

	public static final int MODE = 3;

	private Memory68000 memory;
	private int size;
	private int operandPointer;

	/**
	 * Uses the register's value from before the increment, and raises the register right away, so
	 * build one instance per operand access.
	 */
	public IndirectPostIncrement(ProgrammingModel m, Memory68000 memory, int register, int operandSize) {
		super();
		this.memory = memory;
		this.size = operandSize;

		// FETCH 'EFFECTIVE ADDRESS'
		operandPointer = m.getAddressRegister(register, SIZE_LONG);
		// INCREMENT THE CORRESSPONDING ADDRESS REGISTER; A BYTE THROUGH A7 KEEPS IT EVEN
		m.setAddressRegister(register, operandPointer + (register == 7 && operandSize == SIZE_BYTE ? SIZE_WORD : operandSize));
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
		return "Address Register Indirect with Post-Increment";
	}
}
