/*
 * Uses a data register as the operand. Reads pass the operand size to the programming model.
 * Writes merge the value into the low byte or low word of the full register, so the upper bits are
 * kept for byte and word operations.
 */
package weldefen.hi68k.mc68000.addressingmode;

import weldefen.hi68k.mc68000.ProgrammingModel;

/** This is the <code>AddressingMode</code> class for <b>Data Register Direct</b> addressing mode.
 */

public class DataRegisterDirect extends AddressingMode {

	public static final int MODE = 0;

	private ProgrammingModel progModel;
	private int size;
	private int register;

	public DataRegisterDirect(ProgrammingModel progModel, int register, int operandSize) {
		super();
		this.progModel = progModel;
		this.register = register;
		this.size = operandSize;
	}

	public int getAddress() {
		return 0;
	}

	public void setValue(int value) {
		long targetRegisterValue;
		// UNKNOWN SIZES ARE WRITTEN AS A BYTE
		switch (size) {
			default			:
			// With D0 = 0x12345678, a byte write of 0x9A gives 0x1234569A, and a word write of
			// 0x9ABC gives 0x12349ABC.
			case SIZE_BYTE		:	targetRegisterValue = (progModel.getDataRegister(register, SIZE_LONG) & 0xFFFFFF00) | (value & 0xFF); break;
			case SIZE_WORD		:	targetRegisterValue = (progModel.getDataRegister(register, SIZE_LONG) & 0xFFFF0000) | (value & 0xFFFF); break;
			case SIZE_LONG		:	targetRegisterValue = (value & 0xFFFFFFFF);
		}
		progModel.setDataRegister(register, (int)targetRegisterValue);
	}

	public int getValue() {
		return progModel.getDataRegister(register, size);
	}

	public String message() {
		return "Data Register, D" + register;
	}

	public String toString() {
		return "Data Register Direct Addressing";
	}
}
